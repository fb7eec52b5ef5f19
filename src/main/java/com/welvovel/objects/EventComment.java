package com.welvovel.objects;

import java.io.Serializable;

/**
 * @Description: 活动留言
 */
public class EventComment implements Serializable{
	
	/**留言是否回复**/
	/** 活动留言-可以留言 isComment=1**/
	public static final int IS_COMMENT = 1;  
	/** 活动留言-可以回复  isComment=0**/
	public static final int IS_REPLY = 0; 
	
	/** 留言id**/
	public String id;
	/** 活动id **/
	public String eId;
	/** 用户id **/
	public String uId;
	/** 用户名 **/
	public String uName;
	/** 内容 **/
	public String content;
	/** 留言时间 **/
	public String cTime;
	/**用户头像**/
	public String uHead;
	/**
	 * Compare with IS_COMMENT (1) or IS_REPLY (0); left unset it reads 0, the reply case.
	 */
	public int isComment;
	/** 回复用户的id**/
	public String replyId;
	/** 回复用户的name**/
	public String replyName;
}
