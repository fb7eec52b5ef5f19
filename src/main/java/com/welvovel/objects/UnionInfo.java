package com.welvovel.objects;

/**
 * 分享的信息
 */
public class UnionInfo {
    /** 分享内容 */
    public String description;
    /** 分享图标 */
    public String thumbnail;
    /** 分享标题 */
    public String title;
    /** 分享连接 */
    public String url;
}
