/*
 * Connects the fragment's view fields to the views in its inflated layout, and later disconnects
 * them. bind looks up each id in the source with findRequiredView, which fails with the given
 * field description when the id is missing, then casts the view to the field's type. unbind sets
 * the same eleven fields back to null, so the fragment keeps no view references once its view is
 * gone.
 */
package com.welvovel.modules.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup reuses the one local view variable. The string passed with each id names the field
   * and only appears in the error raised when that view is absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = finder.castView(view, R.id.rl_title, "field 'rlTitle'");
    view = finder.findRequiredView(source, R.id.txvTitle, "field 'txvTitle'");
    target.txvTitle = finder.castView(view, R.id.txvTitle, "field 'txvTitle'");
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.imgClose, "field 'imgClose'");
    target.imgClose = finder.castView(view, R.id.imgClose, "field 'imgClose'");
    view = finder.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btnRefresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, R.id.btnShare, "field 'btnShare'");
    target.btnShare = finder.castView(view, R.id.btnShare, "field 'btnShare'");
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    // emptyView and timeoutView are declared as plain View, so they are assigned without a cast.
    view = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.emptyView = view;
    view = finder.findRequiredView(source, R.id.timeoutView, "field 'timeoutView'");
    target.timeoutView = view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.rl_webview, "field 'rlWebview'");
    target.rlWebview = finder.castView(view, R.id.rl_webview, "field 'rlWebview'");
  }

  /**
   * After this runs every bound field is null, so code that touches them must check for null or
   * run only between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.rlTitle = null;
    target.txvTitle = null;
    target.imgBack = null;
    target.imgClose = null;
    target.btnRefresh = null;
    target.btnShare = null;
    target.mWebView = null;
    target.emptyView = null;
    target.timeoutView = null;
    target.progressbar = null;
    target.rlWebview = null;
  }
}
