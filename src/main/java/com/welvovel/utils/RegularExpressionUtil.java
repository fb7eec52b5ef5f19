package com.welvovel.utils;

import java.util.regex.Pattern;

/**
 * 正则校验
 */
public class RegularExpressionUtil {

    /** 中国大陆手机号：1 开头，第二位 3-9，共 11 位数字 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * True for an 11-digit mainland mobile number such as "13800138000"; spaces, a "+86"
     * prefix or any other character make it false.
     */
    public static boolean isMobileNO(String mobile) {
        return MOBILE.matcher(mobile).matches();
    }
}
