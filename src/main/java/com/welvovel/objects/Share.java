/*
 * Holds the title, image and link used for sharing.
 */
package com.welvovel.objects;

public class Share {
    //分享的标题
    public String shareContent;
    //分享的图片
    public String shareImage;
    //分享的url
    public String shareUrl;
}
