/* Stand-in for the LeCloud player SDK's JavaJsProxy: the SDK runs its statistics and reply filters
 * as JavaScript. The stand-in has no script: events are logged, and a filter request gets its own
 * "data" back unchanged. */
package com.lecloud.js.webview;

import com.lecloud.js.webview.entity.JavaJsResult;
import com.lecloud.leutils.LeLog;

import org.json.JSONObject;

public class JavaJsProxy {

    private static final String TAG = "JavaJsProxy";

    public void postEvent(String event, Object params, boolean now) {
        LeLog.d(TAG, "event " + event + ": " + params);
    }

    public JavaJsResult response(String tag, JSONObject request, Object callback) {
        JSONObject data = request.optJSONObject("data");
        return new JavaJsResult(data != null, false, data == null ? null : data.toString());
    }
}
