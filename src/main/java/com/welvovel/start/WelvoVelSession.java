/*
 * Caches the logged-in user's token and profile in static fields. Each is loaded lazily from the
 * Cache table on first read, and each new JSON value is written through to that table. Values are
 * stored as raw JSON under a fixed row name and parsed with JSONUtils into Token or UserInfo.
 * clearSession drops only the in-memory copies and leaves the database rows in place.
 */
package com.welvovel.start;

import android.text.TextUtils;

import com.welvovel.objects.Token;
import com.welvovel.objects.UserInfo;
import com.welvovel.ormliteDB.Cache;
import com.welvovel.ormliteDB.CacheDbHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.VolleyLog;

/**
 * 保持Session，当Session不存在就会自动从app的Cache数据库加载
 */
public class WelvoVelSession {
	private static UserInfo userInfoSession = null;

	public static UserInfo getUserInfoSession() {
		if (userInfoSession == null) {
			userInfoSession = getUserInfoSessionFromDB();
		}
		return userInfoSession;
	}

	/**
	 * The raw string is saved before parsing, so the row is written even when parsing fails and
	 * the method returns false.
	 */
	public static boolean setUserInfoSession(String sessionUserInfoJsonString) {
		CacheDbHelper mCacheDbHelper = CacheDbHelper.getHelper(MyApplication.get());
		Cache cache = new Cache();
		cache.name = Cache.CACHE_USER_INFO;
		cache.content = sessionUserInfoJsonString;
		mCacheDbHelper.save(cache);
		mCacheDbHelper.close();
		try {
			userInfoSession = JSONUtils.fromJson(sessionUserInfoJsonString, UserInfo.class);
			return true;
		} catch (Exception e) {
			VolleyLog.e("WelvoVelSession--setUserInfoSession", "e:" + e.toString());
			return false;
		}
	}

	/**
	 * Any exception, including one raised by an absent query result, is logged and yields null, so
	 * the getter queries the table again on its next call.
	 */
	private static UserInfo getUserInfoSessionFromDB() {
		CacheDbHelper mCacheDbHelper = CacheDbHelper.getHelper(MyApplication.get());
		Cache cache = mCacheDbHelper.query(Cache.CACHE_USER_INFO);
		mCacheDbHelper.close();
		try {
			return JSONUtils.fromJson(cache.content, UserInfo.class);
		} catch (Exception e) {
			VolleyLog.e("WelvoVelSession--getUserInfoSessionFromDB", "e:" + e.toString());
			return null;
		}
	}

	private static Token userToken = null;

	/**
	 * Synchronized, unlike the user-info pair, so loading and replacing the token do not
	 * interleave across threads.
	 */
	public synchronized static Token getUserTokenSession() {
		if (userToken == null) {
			userToken = getUserTokenSessionFromDB();
		}
		return userToken;
	}

	public synchronized static boolean setUserTokenSession(String sessionUserTokenJsonString) {
		CacheDbHelper mCacheDbHelper = CacheDbHelper.getHelper(MyApplication.get());
		Cache cache = new Cache();
		cache.name = Cache.CACHE_USER_TOKEN;
		cache.content = sessionUserTokenJsonString;
		mCacheDbHelper.save(cache);
		mCacheDbHelper.close();
		try {
			userToken = JSONUtils.fromJson(sessionUserTokenJsonString, Token.class);
			return true;
		} catch (Exception e) {
			VolleyLog.e("WelvoVelSession--setToken", "e:" + e.toString());
			return false;
		}
	} 

	private static Token getUserTokenSessionFromDB() {
		// Token Session 数据在Cache Table的name为token，具体内容可参照Token的属性
		CacheDbHelper mCacheDbHelper = CacheDbHelper.getHelper(MyApplication.get());
		Cache cache = mCacheDbHelper.query(Cache.CACHE_USER_TOKEN);
		mCacheDbHelper.close();
		try {
			// An empty stored string counts as no token and is not parsed.
			if (!TextUtils.isEmpty(cache.content)) {
				return JSONUtils.fromJson(cache.content, Token.class);
			} else {
				return null;
			}
		} catch (Exception e) {
			VolleyLog.e("WelvoVelSession--getUserTokenSessionFromDB", "e:" + e.toString());
			return null;
		}
		
	}

	public static void clearSession() {
		userToken = null;
		userInfoSession = null;
	}
}
