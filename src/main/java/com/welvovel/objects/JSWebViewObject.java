/*
 * Holds title bar settings passed in from a web page; the bar is visible by default.
 */
package com.welvovel.objects;

public class JSWebViewObject {
    //导航栏是否在h5端控制
    public boolean isTitleBarVisibility = true;
    //导航栏的名字在h5中控制
    public String titleName;
    //导航栏的背景色在h5中传递
    public String bgColor;
}
