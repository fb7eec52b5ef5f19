/*
 * Holds the signed-in user's identity, OAuth token pair, role values and chat token.
 */
package com.welvovel.objects;

import android.text.TextUtils;

/**
 * 
 * <pre class="prettyprint">8大属性</pre>
 */
public class Token {
	
	/** 无权限 ： 1--游客、0--注册用户、2和3--企业家、4--专家、5--移动医生、6管理员**/
	public String uid;
	public String oauth_token;
	public String uname;
	public String authority;
	public String face;
	// 用户默认为0， //1：医生
	public int is_expert;
	public String oauth_token_secret;
	/* 融云token */
	public String rongyunToken;
	public String getUid() {
		// Never returns null; a missing uid comes back as "".
		return null == uid ? "" : uid;
	}

	public boolean isEmpty() {
		// True when either half of the OAuth pair is null or empty.
		return TextUtils.isEmpty(oauth_token) || TextUtils.isEmpty(oauth_token_secret);
	}

}
