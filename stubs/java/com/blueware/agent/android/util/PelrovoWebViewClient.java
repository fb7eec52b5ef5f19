/* Stand-in for the PelroVo/blueware APM agent's PelrovoWebViewClient: a plain WebViewClient whose
 * subclasses keep the agent's page hook in the inherited webViewClientApi field. */
package com.blueware.agent.android.util;

import android.webkit.WebViewClient;

public class PelrovoWebViewClient extends WebViewClient {

    protected PelrovoWebViewClientApi webViewClientApi;
}
