/*
 * Holds one fee tier: a price string and its sign-up window.
 */
package com.welvovel.objects;

public class EventFee {
	/**
	 * 费用
	 */
	public String price;
	/**
	 * 报名时间从
	 */
	public String from;
	/**
	 * 报名时间到
	 */
	public String to;

}
