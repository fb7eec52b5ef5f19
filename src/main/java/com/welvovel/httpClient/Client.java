/*
 * Wraps one static AsyncHttpClient that all requests share, set up once by init() from the static
 * initializer with timeouts, a user agent, a From header, a cached thread pool and a persistent
 * cookie store. get() and post() add the app, mod and act fields for the index.php API and tag the
 * response handler with an MD5 of the request string. getVolunteer() and getGame() call fixed
 * external URLs. resetHttpClient() swaps in a fresh client, at most once a minute.
 */
package com.welvovel.httpClient;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.welvovel.start.MyApplication;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.zalritor.utils.MD5;
import com.zalritor.utils.VolleyLog;

import cz.msebera.android.httpclient.client.CookieStore;

import java.text.SimpleDateFormat;
import java.util.concurrent.Executors;

/**
 * 网络请求公共类
 */
public class Client {
	private static final String TAG = "Client";
	
	public static final String BANNER_URL_PREFIX = "http://app.server.example/thumb.php?w=480&h=270&url=";
	public static final String UPLOAD_URL = "http://app.server.example/thumb.php?w=80&h=80&url=./data/uploads/";
	public static final String REAL_UPLOAD_URL = "http://app.server.example/data/uploads/";

	public static final String HOST = "app.server.example";
	public static final String PROTOCOL_HOST = "http://" + HOST;
	public static final String BASE_URL = PROTOCOL_HOST + "/index.php";
	public static final String VOLUNTEER_UPDATE_URL = "http://volunteer.service.example/services/search-android-version.action";
	public static final String GAME_LIST_URL = "http://games.service.example/invoke/Game.ashx?method=listgame";
	
	/**
	 * Not final, because resetHttpClient() replaces it, so every method reads this field at call
	 * time rather than keeping a reference.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();
	private static CookieStore cookieStore;
	/**
	 * Starts at 0, so the first resetHttpClient() call always passes the one-minute check.
	 */
	private static long lastChangeTime = 0;
	private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");

	static{
		init();
	}
	
	/**
	 * 初始化网络客户端
	 */
	private static void init(){
		client.setTimeout(15000);
		client.setConnectTimeout(15000);
		client.getHttpClient().getParams().setParameter("http.protocol.allow-circular-redirects", true);
		client.setUserAgent("version:" + MyApplication.getAppVersion() + " Product:" + android.os.Build.MODEL + " OsVersion:" + Build.VERSION.RELEASE);
		client.addHeader("From", "App-Android");
		client.setThreadPool(Executors.newCachedThreadPool());
		// Cookies are stored through the application context. Each init() run builds a new store,
		// and getCookieStore() returns the latest one.
		cookieStore = new PersistentCookieStore(MyApplication.getContext());
		client.setCookieStore(cookieStore);
		// A failed request is retried up to two times, with 500 ms between tries.
		client.setMaxRetriesAndTimeout(2, 500);
	}

	/**
	 * 重置httpClient
	 */
	private synchronized static void resetHttpClient(){
		long now = System.currentTimeMillis();
		// The elapsed time, in whole seconds, must exceed 60: 61000 ms gives 61 and resets, while
		// 60999 ms gives 60 and does not. abs also counts a clock set backwards as elapsed time.
		if (Math.abs(now - lastChangeTime) / 1000 > 60){
			// 距上次重置超过1分钟才重置client
			lastChangeTime = now;
			
			client = new AsyncHttpClient();
			init();
			Log.i(TAG, "resetHttpClient() " + lastChangeTime);
		}
	}

	/**
	 * 取消所有请求
	 */
	public static void cancelAllRequests() {
		client.cancelAllRequests(true);
	}

	/**
	 * 取消与context有关的所有请求
	 * @param context 上下文
	 */
	public static void cancelRequests(Context context) {
		client.cancelRequests(context, true);
	}
	
	/**
	 * 获取Cookie
	 * @return
	 * 		Cookie
	 */
	public static CookieStore getCookieStore(){
		return Client.cookieStore;
	}

	/**
	 * 进行get请求
	 * @param context 上下文
	 * @param mod 模块
	 * @param act 行为
	 * @param params 参数
	 * @param responseHandler 返回响应
	 */
	public static void get(Context context, String mod, String act, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		// Writes into the caller's params, so a reused RequestParams carries these fields into the
		// next call.
		params.put("app", "api");
		params.put("mod", mod);
		params.put("act", act);
		// url only feeds the MD5 tag and the log. The library builds the actual request from
		// BASE_URL and params.
		String url = BASE_URL + "?" + params.toString();
		String md5 = MD5.MD5Encode(url);
		responseHandler.setTag(md5);
		VolleyLog.d("md5: %s url: %s", md5, url);
		client.get(context, BASE_URL, params, responseHandler);
	}

	/**
	 * 进行post请求
	 * @param context 上下文
	 * @param mod 模块
	 * @param act 行为
	 * @param params 参数
	 * @param responseHandler 返回响应
	 */
	public static void post(Context context, String mod, String act, RequestParams params, AsyncHttpResponseHandler responseHandler) {
		RequestParams info = new RequestParams();
		info.put("app", "api");
		info.put("mod", mod);
		info.put("act", act);
		// In post, app, mod and act go in the query string while params go in the body, so the tag
		// below hashes both together.
		String url = BASE_URL + "?" + info.toString();
		String md5 = MD5.MD5Encode(url + params.toString());
		responseHandler.setTag(md5);
		VolleyLog.d("md5: %s url: %s params: %s", md5, url, params.toString());
		client.post(context, url, params, responseHandler);
	}
	
	/**
	 * 获取志愿者更新信息
	 * @param context
	 * @param responseHandler
	 */
	public static void getVolunteer(Context context, AsyncHttpResponseHandler responseHandler){
		// Sent as is, without the app, mod and act fields or an MD5 tag.
		client.get(context, VOLUNTEER_UPDATE_URL, null, responseHandler);
	}

	/**
	 * 获取game
	 * @param context
	 * @param responseHandler
	 */
	public static void getGame(Context context, AsyncHttpResponseHandler responseHandler){
		client.get(context, GAME_LIST_URL, null, responseHandler);
	}
}
