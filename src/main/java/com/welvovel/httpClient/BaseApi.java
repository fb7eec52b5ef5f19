package com.welvovel.httpClient;

import android.content.Context;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.welvovel.ormliteDB.Cache;
import com.welvovel.ormliteDB.CacheDbHelper;
import com.zalritor.utils.VolleyLog;

import cz.msebera.android.httpclient.Header;

/**
 * Turns each reply envelope {"status":int,"msg":string,"data":any} into CallBack calls.
 * data reaches the callback as JSON text for an object or array, as plain text for a string or
 * number, and as null when absent.
 * <p>
 * Order: when the request starts, a cached copy of the same request (Cache row named by the
 * handler tag that Client sets) goes to onResponse(..., true, null). A live reply goes to
 * onSuccess, then onResponse(..., false, null); a status 1 reply is stored as the new cached copy.
 * A network error, a non-2xx reply or a body that is not an envelope goes to onFailure(text),
 * then onResponse(httpStatus, null, null, false, text). The callback may be null.
 */
public class BaseApi {

	protected Context mContext;
	protected AsyncHttpResponseHandler handler;
	private CallBack mCallBack;

	public BaseApi(CallBack callback, Context context) {
		mCallBack = callback;
		mContext = context;
		// Replies are delivered on the main thread, wherever the Api was built.
		handler = new ResponseHandler(Looper.getMainLooper());
	}

	/**
	 * 解析后的返回数据
	 */
	private static class Envelope {
		int status;
		String msg;
		String data;
	}

	/**
	 * Returns null when the body is not a JSON object.
	 */
	private static Envelope parse(String body) {
		try {
			JsonElement root = JsonParser.parseString(body);
			if (!root.isJsonObject()) {
				return null;
			}
			JsonObject obj = root.getAsJsonObject();
			Envelope envelope = new Envelope();
			envelope.status = obj.has("status") && !obj.get("status").isJsonNull() ? obj.get("status").getAsInt() : 0;
			envelope.msg = text(obj.get("msg"));
			envelope.data = text(obj.get("data"));
			return envelope;
		} catch (Exception e) {
			VolleyLog.e(e, "parse: %s", body);
			return null;
		}
	}

	private static String text(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonPrimitive()) {
			return element.getAsString();
		}
		return element.toString();
	}

	private class ResponseHandler extends AsyncHttpResponseHandler {

		/**
		 * The library keeps its tag only weakly; the cache name is kept here too.
		 */
		private String cacheName;

		ResponseHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void setTag(Object TAG) {
			super.setTag(TAG);
			cacheName = TAG == null ? null : TAG.toString();
		}

		@Override
		public void onStart() {
			super.onStart();
			if (mCallBack == null || cacheName == null) {
				return;
			}
			CacheDbHelper helper = CacheDbHelper.getHelper(mContext);
			Cache cache = helper.query(cacheName);
			helper.close();
			if (cache == null) {
				return;
			}
			Envelope envelope = parse(cache.content);
			if (envelope != null) {
				mCallBack.onResponse(envelope.status, envelope.msg, envelope.data, true, null);
			}
		}

		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			String body = "";
			try {
				body = responseBody == null ? "" : new String(responseBody, getCharset());
			} catch (Exception e) {
				e.printStackTrace();
			}
			VolleyLog.d("response: %s", body);
			Envelope envelope = parse(body);
			if (envelope == null) {
				fail(statusCode, "数据解析失败");
				return;
			}
			if (envelope.status == 1 && cacheName != null) {
				Cache cache = new Cache(cacheName, body);
				cache.time = String.valueOf(System.currentTimeMillis());
				CacheDbHelper helper = CacheDbHelper.getHelper(mContext);
				helper.save(cache);
				helper.close();
			}
			if (mCallBack != null) {
				mCallBack.onSuccess(envelope.status, envelope.msg, envelope.data);
				mCallBack.onResponse(envelope.status, envelope.msg, envelope.data, false, null);
			}
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
			VolleyLog.e(error, "failure: %d", statusCode);
			if (statusCode == 0) {
				fail(statusCode, "网络连接失败，请检查网络");
			} else {
				fail(statusCode, "服务器错误(" + statusCode + ")");
			}
		}

		private void fail(int statusCode, String text) {
			if (mCallBack != null) {
				mCallBack.onFailure(text);
				mCallBack.onResponse(statusCode, null, null, false, text);
			}
		}
	}
}
