/*
 * Holds one content item used in the article and video lists of HomePage and InformationObject.
 * Most values arrive as strings, including ids, dates and counts; isLive is the only int. extend
 * carries extra data such as experts and sign-up flags.
 */
package com.welvovel.objects;

public class Information {
    //直播 视频才有的url 用于webview 跳转
    public String commenturl;
    //状态：1-在分享、点赞、评论的地方显示直播状态，且在直播视频点击这个item的时候跳到直播页。0-在直播的union页面显示直播状态且当点击直播item的时候跳到直播的h5页面
    public int isLive;
	public String url;
	public String cat_name;
	public String articleId;
	public String title;
	public String summary;
	//封面图片
	public String coverUrl;
    public String publishDate;
    public String conversationType;
    public String isReservation;
    public String limitCount;
	//字体颜色
	public String bgColor;
	//头像的url
	public String face;
	//昵称
	public String name;
	//专家页面的url
	public String experturl;
	public String shareUrl;
    //该美文属于喜怒哀惧哪一类标签
	public String isShow;
	/** 文章显示的是专家还是文章发布者**/
	public String user_id;
    public Extend extend;
}
