/*
 * Groups app-wide constants in nested holder classes: an intent action string, consecutive int
 * request codes from 990 to 995, and a key string for a local token.
 */
package com.zalritor.utils;

/**
 * App 共用数据管理类
 */
public class Preferences {
	
	public static class INTENT_ACTION{
		public static final String REFRESH = "action.refresh";
	}
	
	public static class INTENT_EXTRA{
	}
	
    /**
     * The codes are distinct so one result handler can tell the requests apart; a new code must
     * not reuse one.
     */
    public static class REQUEST_CODE{
    	public static final int TAKE_PHOTO = 990;
    	public static final int GET_PHOTO = 991;
    	public static final int FEED = 992;
    	public static final int CROP = 993;
    	public static final int SELECTED_TA_SHOW = 994;
    	public static final int FILE_CHOOSER = 995;
	}
    
    public static class LOCAL{
    	public static final String TOKEN = "local.token";
    }
    
}
