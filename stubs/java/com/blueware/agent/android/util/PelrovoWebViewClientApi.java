/* Stand-in for the PelroVo/blueware APM agent's PelrovoWebViewClientApi: the agent's per-WebView
 * page hook. It never takes over a link and records nothing when a page finishes. */
package com.blueware.agent.android.util;

import android.webkit.WebView;

public class PelrovoWebViewClientApi {

    public PelrovoWebViewClientApi(WebView webView) {
    }

    public boolean shouldOverrideUrlLoading(String url) {
        return false;
    }

    public void onPageFinished() {
    }
}
