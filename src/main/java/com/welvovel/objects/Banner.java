/*
 * Base type for banners; it only defines the big-event type code.
 */
package com.welvovel.objects;

/**
 * 广告banner
 */
public class Banner {
	
	public static final String TYPE_EVENT_BIG = "0"; //大活动
	
}
