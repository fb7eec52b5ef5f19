/* Stand-in for the LeCloud player SDK's JavaJsResult: what a JavaScript filter answered. */
package com.lecloud.js.webview.entity;

public class JavaJsResult {

    private boolean avaliable;
    private JsResponse jsResponse;

    public JavaJsResult(boolean avaliable, boolean needRetry, String data) {
        this.avaliable = avaliable;
        this.jsResponse = new JsResponse(needRetry, data);
    }

    public boolean isAvaliable() {
        return avaliable;
    }

    public JsResponse getJsResponse() {
        return jsResponse;
    }
}
