/*
 * Plain data holder for one comment, with the posting user and a status value kept as an unparsed
 * Gson JsonElement.
 */
package com.welvovel.objects;

import com.google.gson.JsonElement;

public class WeiboComment {

	public String comment_id;
	public UserInfo user;
	public String uid;
	public String uname;
	public String ctime;
	public String timestamp;
	public String type;
	public String isdel;
	public String content;
	public JsonElement status;
	public String reply_comment_id;
}
