/*
 * Holds what sharing an article needs, alongside the article's id, title, cover and page url.
 */
package com.welvovel.objects;

public class ArticleShareInfo {
	public String shareContent;
	public String shareImage;
	public String shareUrl;
	/** 封面图片 */
	public String coverUrl;
	/** 美文titile */
	public String title;
	/** 美文id */
	public String articleId;
	/** 美文页面url */
	public String url;

}
