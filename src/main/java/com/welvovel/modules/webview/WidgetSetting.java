package com.welvovel.modules.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 网页控件的默认设置
 */
public class WidgetSetting {

    /**
     * The pages call window.Mobile and keep their state in local storage, so script and DOM
     * storage are on; the page's own cache rules decide what is loaded again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebViewDefaultSetting(Activity activity, WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }
}
