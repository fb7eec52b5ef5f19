package com.welvovel.utils;

/**
 * 分享链接
 */
public class ShareUtil {

    private static final String EVENT_SHARE_URL = "http://c.appsite.example/index.php?app=home&mod=Event&act=detail&event_id=";

    /**
     * The H5 page of the event with this id, e.g. "...&event_id=12" for "12".
     */
    public static String getEventShareLink(String eventId) {
        return EVENT_SHARE_URL + eventId;
    }
}
