package com.welvovel.objects;

/**
 * @Description: 活动人员信息
 */
public class EventMember {
	
	/** 用户id**/
	public String uId;
	/**报名状态，1：报名未确认状态，2：确认状态 **/
	public String state;
	/** 用户名 **/
	public String uName;
	/**用户头像**/
	public String uHead;
}
