/* Stand-in for UTDID's StringUtils (the device-id library shipped with the Alipay SDK). */
package com.ta.utdid2.android.utils;

public class StringUtils {

    /**
     * True for null or "".
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() <= 0;
    }
}
