/* Stand-in for the LeCloud player SDK's JavaScript filter answer: the filtered text, and whether
 * the script asks for the request to be sent again. */
package com.lecloud.js.webview.entity;

public class JsResponse {

    private boolean needRetry;
    private String data;

    public JsResponse(boolean needRetry, String data) {
        this.needRetry = needRetry;
        this.data = data;
    }

    public boolean needRetry() {
        return needRetry;
    }

    public String getData() {
        return data;
    }
}
