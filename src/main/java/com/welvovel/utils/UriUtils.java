package com.welvovel.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * URL 工具
 */
public class UriUtils {

    /**
     * 解析 URL 中的参数。For example "http://h/index.php?type=grab&id=7&isapply" gives
     * {type=grab, id=7, isapply=""}. Values are kept as written (not decoded); a "#fragment" is
     * dropped. A null URL or one without "?" gives an empty map.
     */
    public static Map<String, String> URLRequest(String url) {
        Map<String, String> mapRequest = new HashMap<String, String>();
        if (url == null) {
            return mapRequest;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return mapRequest;
        }
        String query = url.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            if (pair.length() == 0) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                mapRequest.put(pair, "");
            } else {
                mapRequest.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return mapRequest;
    }
}
