/*
 * Holds a titled, colored link with a message and a show flag.
 */
package com.welvovel.objects;

public class URL {

    public String title;
    public String color;
    public String url;
    public String msg;
    //是否显示1显示，0表示隐藏
    public String status;

}
