/* Stand-in for the LeCloud SDK's BaseJsonParser: turns a reply's text into a ResultJson, knowing
 * the request URL and reply body. */
package com.lecloud.base.net;

import com.lecloud.base.net.json.ResultJson;

public abstract class BaseJsonParser {

    protected String url;
    protected String body;

    public BaseJsonParser() {
    }

    public abstract ResultJson parseModel(String response);

    public void setUrl(String url) {
        this.url = url;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
