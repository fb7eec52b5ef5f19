/*
 * Shows a short toast at the bottom centre, lifted 100 pixels off the edge; a null context or
 * message shows nothing.
 */
package com.zalritor.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示工具
 */
public class ToastUtil {

	/**
	 * 在屏幕底部显示短提示
	 */
	public static void ToastBottomMsg(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);
		toast.show();
	}
}
