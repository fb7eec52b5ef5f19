package com.welvovel.objects;

/**
 * followed holds UNFOLLOW, EACH_FOLLOW or HAVE_FOLLOW; compare with equals since they are strings.
 */
public class UserInfo {

	/** 无关注 */
	public static final String UNFOLLOW = "unfollow";
	/** 彼此关注 */
	public static final String EACH_FOLLOW="eachfollow";
	/** 已关注 */
	public static final String HAVE_FOLLOW="havefollow";
	/** 关注状态 */
	public String followed;
	/** 用户id */
	public String userId;
	/** 昵称 */
	public String nickname;
	/**0,未知, 1,男, 2,女*/
	public int sex;
	/** 真实姓名**/
	public String realname;
	/** 签名 */
	public String sign;
	public String face;
}
