/*
 * Wraps one shared Gson instance in two parse methods, one taking a Class and one a TypeToken for
 * generic types. Any parse exception is logged through VolleyLog with the input text and becomes a
 * null result.
 */
package com.zalritor.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Gson 解析工具：null 或无法解析的 JSON 返回 null，不抛异常。
 */
public class JSONUtils {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			VolleyLog.e(e, "fromJson: %s", json);
			return null;
		}
	}

	public static <T> T fromJson(String json, TypeToken<T> typeToken) {
		try {
			return gson.fromJson(json, typeToken.getType());
		} catch (Exception e) {
			VolleyLog.e(e, "fromJson: %s", json);
			return null;
		}
	}
}
