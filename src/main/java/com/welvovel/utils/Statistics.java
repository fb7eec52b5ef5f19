package com.welvovel.utils;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 百度统计的封装：screens report through here instead of calling StatService themselves.
 */
public class Statistics {

    /** 渠道 */
    private static final String CHANNEL = "official";

    /**
     * Called once from the Application.
     */
    public static void init(Context context) {
        StatService.setAppChannel(context, CHANNEL, true);
    }

    public static void onResume(Activity activity) {
        StatService.onResume(activity);
    }

    public static void onPause(Activity activity) {
        StatService.onPause(activity);
    }

    /**
     * Starts timing the named page; pair with onPageEnd under the same name.
     */
    public static void onPageStart(Context context, String pageName) {
        StatService.onPageStart(context, pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        StatService.onPageEnd(context, pageName);
    }

    /**
     * Counts one occurrence of the event; the label is used as event id and label.
     */
    public static void onEvent(Context context, String label) {
        StatService.onEvent(context, label, label);
    }
}
