/*
 * Holds one pass-through push message: an id, a numeric type checked against the constants below,
 * and two string arguments.
 */
package com.welvovel.objects;

/**
 * 
 * <pre class="prettyprint">透传消息</pre> 
 */
public class JPushMessage {
	
	public static final int ALARM_CONVERSATION = 7;
	public static final int ALARM_EVENT = 8;

	public static final int PRIVATE_MESSAGE = 3; //私信
	public static final int ATTENTION = 4;//关注
	public static final int SYSTEM = 5;//系统消息
	public String id;//推送生成的id
	/**
	 * Defaults to 0, which none of the type constants here uses.
	 */
	public int type=0;
	public String arg1; 
	public String arg2;
}
