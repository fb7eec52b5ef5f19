package com.welvovel.objects;

/**
 * @Description: 留言
 */
public class Comment {
	
	/** 评论id**/
	public String commentId;
	/** 用户id **/
	public String userId;
	/** 用户名 **/
	public String uname;
	/**
	 * Defaults to 1, so isComment() is true unless the payload sets another value.
	 */
	public int isComment = 1;
	public boolean isComment(){
		return 1 == isComment;
	}
	public String replyId;
	public String replyName;
	/** 内容 **/
	public String content;
	/**用户头像**/
	public String face;
	/**留言时间**/
	public String cTime;
}
