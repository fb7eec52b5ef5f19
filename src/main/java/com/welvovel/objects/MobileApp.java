/*
 * Plain holder: the constructor fills three public fields, which callers may still reassign.
 */
package com.welvovel.objects;

/**
 * 外部手机应用：名称、下载地址、包名。
 */
public class MobileApp {
	public String mName;
	public String mUrl;
	public String mPkgName;

	public MobileApp(String name, String url, String pkgName) {
		mName = name;
		mUrl = url;
		mPkgName = pkgName;
	}
}
