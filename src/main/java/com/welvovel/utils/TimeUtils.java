package com.welvovel.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式工具
 */
public class TimeUtils {

    /**
     * Turns a timestamp in epoch seconds into local "yyyy-MM-dd HH:mm" text, e.g. "1462060800"
     * becomes "2016-05-01 08:00" in UTC+8. An empty or missing value gives "".
     */
    public static String timeStamp2DateMinute(String seconds) {
        if (seconds == null || seconds.length() == 0 || seconds.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(Long.valueOf(seconds) * 1000));
    }
}
