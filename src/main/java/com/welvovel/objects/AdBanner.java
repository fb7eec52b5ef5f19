/*
 * Extends Banner with the fields of one ad entry, including an App to open.
 */
package com.welvovel.objects;

public class AdBanner extends Banner {
	
	public String id;
	public String name;
	public String cover;
	public String url;
	public String title;
	public int type;
	public String code;
	public String packageName;
	public String jumpId;
	public App app;
}
