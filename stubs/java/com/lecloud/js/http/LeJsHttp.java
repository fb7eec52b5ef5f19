/* Stand-in for the LeCloud player SDK's LeJsHttp: one SDK request whose reply goes through the
 * reply parser LeJsHttp$2. The stand-in sends nothing: a reply is handed in through onResponse. */
package com.lecloud.js.http;

import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.webview.JavaJsProxy;

public class LeJsHttp {

    private static final int MAX_RETRY = 3;

    BaseJsonParser parser;
    String tagTodo;
    String jsType;
    JavaJsProxy jsProxy;
    String responseBody;
    String requestUrl;

    private int retryCount;

    public LeJsHttp(String tagTodo, String requestUrl, String jsType, JavaJsProxy jsProxy, BaseJsonParser parser) {
        this.tagTodo = tagTodo;
        this.requestUrl = requestUrl;
        this.jsType = jsType;
        this.jsProxy = jsProxy;
        this.parser = parser;
    }

    public ResultJson onResponse(String response) {
        return new LeJsHttp$2(this).parseModel(response);
    }

    /**
     * True while the request may still be sent again.
     */
    boolean checkRequestQueen() {
        return retryCount < MAX_RETRY;
    }

    /**
     * Counts one more try; with no network layer here nothing is sent again.
     */
    void retryDelay() {
        retryCount++;
    }
}
