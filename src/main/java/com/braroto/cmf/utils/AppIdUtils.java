/*
 * Holds a fixed table that maps app ID strings to key strings. The table is filled once when the
 * class loads and is handed out through a static getter.
 */
package com.braroto.cmf.utils;

import java.util.HashMap;

public class AppIdUtils {
    /** appId 0是默认 ID. */
    public static final String APP_ID_DEFAULT = "0";
    /** appId -1是测试ID. */
    public static final String APP_ID_TEST = "-1";
    /** appId -2是测试Sv ID. */
    public static final String APP_ID_TEST_SV = "-2";

    /**
     * Keyed by app ID as a string, including the default and test IDs above; each value is two
     * parts joined by '|'.
     */
    private static HashMap<String, String> sAppIdKeyMap = new HashMap<String, String>();

    static {
        sAppIdKeyMap.put("-1", "APP_KEY_PLACEHOLDER_01|APP_KEY_PLACEHOLDER_02");
        sAppIdKeyMap.put("-2", "APP_KEY_PLACEHOLDER_03|APP_KEY_PLACEHOLDER_04");
        sAppIdKeyMap.put("0", "APP_KEY_PLACEHOLDER_05|APP_KEY_PLACEHOLDER_06");
        sAppIdKeyMap.put("600", "APP_KEY_PLACEHOLDER_07|APP_KEY_PLACEHOLDER_08");
        sAppIdKeyMap.put("751", "APP_KEY_PLACEHOLDER_09|APP_KEY_PLACEHOLDER_10");
        sAppIdKeyMap.put("2020", "APP_KEY_PLACEHOLDER_11|APP_KEY_PLACEHOLDER_12");
        sAppIdKeyMap.put("2021", "APP_KEY_PLACEHOLDER_13|APP_KEY_PLACEHOLDER_14");
        sAppIdKeyMap.put("2040", "APP_KEY_PLACEHOLDER_15|APP_KEY_PLACEHOLDER_16");
    }

    /**
     * Returns the map itself rather than a copy, so a caller's put or remove changes what every
     * later caller sees.
     */
    public static HashMap<String, String> getAppIdKeyMap() {
        return sAppIdKeyMap;
    }
}
