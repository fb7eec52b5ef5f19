package com.zalritor.utils;

import android.util.Log;

import java.util.Locale;

/**
 * 日志工具。The text is formatted only when arguments are given; a text that does not fit its
 * arguments is logged as it is.
 */
public class VolleyLog {

	public static final String TAG = "VolleyLog";

	public static void v(String format, Object... args) {
		Log.v(TAG, buildMessage(format, args));
	}

	public static void d(String format, Object... args) {
		Log.d(TAG, buildMessage(format, args));
	}

	public static void e(String format, Object... args) {
		Log.e(TAG, buildMessage(format, args));
	}

	public static void e(Throwable tr, String format, Object... args) {
		Log.e(TAG, buildMessage(format, args), tr);
	}

	private static String buildMessage(String format, Object... args) {
		String msg = String.valueOf(format);
		if (args != null && args.length > 0) {
			try {
				msg = String.format(Locale.US, msg, args);
			} catch (Exception e) {
				// keep the unformatted text
			}
		}
		return String.format(Locale.US, "[%d] %s", Thread.currentThread().getId(), msg);
	}
}
