/*
 * Holds one system message with its sender, read flag, time and content.
 */
package com.welvovel.objects;

public class SystemMsg {
	public String id;
	public String nickname;
	public String face;
	public String is_read;
	/**留言时间**/
	public String cTime;
	public String content;
}
