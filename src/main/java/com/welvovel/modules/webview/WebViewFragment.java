/*
 * Shows a web page inside a tab fragment, with an optional title bar holding back, close, refresh
 * and share controls. The factories store url, title, request method and the title-bar flag in the
 * arguments, and onCreate reads them. onCreateView binds the views, then onActivityCreated runs
 * bindListener, init and load in that order. The web view client intercepts navigation to route
 * special links to native screens or other apps. The chrome client drives the progress bar, script
 * dialogs, file picking and fullscreen views, and onActivityResult hands picked files back to the
 * page. Closing is left to the host activity through OnFragmentInteractionListener.
 */
package com.welvovel.modules.webview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.blueware.agent.android.util.PelrovoWebViewClient;
import com.blueware.agent.android.util.PelrovoWebViewClientApi;
import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.welvovel.modules.event.EventAllDetailActivity;
import com.welvovel.objects.ArticleShareInfo;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.utils.DownloadImpl;
import com.welvovel.utils.ShareSDKUtil;
import com.welvovel.utils.Statistics;
import com.welvovel.widget.CustomDialog;
import com.zalritor.utils.Preferences;
import com.zalritor.utils.ToastUtil;
import com.zalritor.utils.VolleyLog;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.util.HashMap;
import java.util.Map;

public class WebViewFragment extends TabFragment {
    public static final int TYPE_NORMAL = 0;

    public static final int TYPE_CHARGE = 1;

    public static final int TYPE_SHOP = 2;

    /**
     * Argument key read in onCreate. When it is present and true, init switches the web view to
     * LOAD_NO_CACHE.
     */
    private static final String ARG_LOAD_NO_CACHE = "LOAD_NO_CACHE";

    private static final String ARG_TITLE = "title";

    private static final String ARG_SHOW_TITLE = "showTitle";
    private static final String ARG_REQUEST_METHOD = "requestMethod";

    private static final String ARG_URL = "url";


    /**
     * url and title come from the arguments and can be replaced by setUrl and setTitle. load reads
     * them, so a change only shows on the next load call.
     */
    private String url = null;
    private String title = null;
    /**
     * When this equals POST (ignoring case), load posts the session tokens; any other value,
     * including null, means a plain GET.
     */
    private String requestMethod = null;
    /**
     * Set in onAttach and cleared in onDetach, so it is null whenever the fragment is detached;
     * several callbacks skip their work in that case.
     */
    private Activity mActivity = null;
    /**
     * Cleared when a page starts or refresh is pressed, set by onReceivedError, and read in
     * onPageFinished to show or hide the timeout view.
     */
    private boolean isLoadingError = false;
    private boolean isNoCache = false;

    /**
     * Pending upload callbacks: mUploadMessage for the openFileChooser path,
     * filePathCallbackLollipop for onShowFileChooser. Each holds at most one request, which
     * onActivityResult answers and then clears.
     */
    private ValueCallback<Uri> mUploadMessage = null;
    private ValueCallback<Uri[]> filePathCallbackLollipop = null;

    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.txvTitle)
    TextView txvTitle;
    @Bind(R.id.imgBack)
    ImageView imgBack;
    @Bind(R.id.imgClose)
    ImageView imgClose;
    @Bind(R.id.btnRefresh)
    Button btnRefresh;

    @Bind(R.id.btnShare)
    ImageView btnShare;
    @Bind(R.id.webView)
    WebView mWebView;
    @Bind(R.id.emptyView)
    View emptyView;
    @Bind(R.id.timeoutView)
    View timeoutView;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.rl_webview)
    RelativeLayout rlWebview;

    /**
     * Stays null when the host does not implement the interface. Every close path checks for null,
     * so such a host is simply never asked to close from here.
     */
    private OnFragmentInteractionListener mListener = null;

    /**
     * Stays true when no flag was passed in the arguments; onCreateView hides the title bar when
     * it is false.
     */
    private boolean isShowTitle = true;

    /**
     * Leaves the title-bar flag out of the arguments, so onCreate falls back to showing the bar.
     */
    public static WebViewFragment newInstance(String url, String title, String requestMethod) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_REQUEST_METHOD, requestMethod);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every overload that takes isShowTitle ends here, with empty strings filled in for an omitted
     * title or method.
     */
    public static WebViewFragment newInstance(String url, String title, String requestMethod, boolean isShowTitle) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_REQUEST_METHOD, requestMethod);
        args.putBoolean(ARG_SHOW_TITLE, isShowTitle);

        fragment.setArguments(args);
        return fragment;
    }

    public static WebViewFragment newInstance(String url, String title, boolean isShowTitle) {
        return newInstance(url, title, "", isShowTitle);
    }

    public static WebViewFragment newInstance(String url, String title) {
        return newInstance(url, title, "");
    }

    public static WebViewFragment newInstance(String url, boolean isShowTitle) {
        return newInstance(url, "", isShowTitle);
    }

    public static WebViewFragment newInstance(String url) {
        return newInstance(url, "");
    }

    /**
     * The framework recreates fragments through this public no-argument constructor, which is why
     * all inputs travel in the arguments Bundle.
     */
    public WebViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, url stays null, so load later shows the empty view.
        if (getArguments() != null) {
            url = getArguments().getString(ARG_URL);
            title = getArguments().getString(ARG_TITLE);
            requestMethod = getArguments().getString(ARG_REQUEST_METHOD);

            isShowTitle = getArguments().getBoolean(ARG_SHOW_TITLE, true);
            // the web view is bound later, so the cache mode is applied in init()
            if(getArguments().containsKey(ARG_LOAD_NO_CACHE) && getArguments().getBoolean(ARG_LOAD_NO_CACHE)) {
                isNoCache = true;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Because both references are cleared here, callbacks that outlive the attachment check
        // them for null.
        mActivity = null;
        mListener = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        mActivity = activity;
        try {
            // A host that does not implement the listener leaves mListener null; the failed cast
            // is swallowed on purpose.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        // Binding must come first: the title-bar visibility below and every later lifecycle step
        // use the bound fields.
        ButterKnife.bind(this, view);

        if (isShowTitle) {
            rlTitle.setVisibility(View.VISIBLE);
        } else {
            rlTitle.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // bindListener installs the clients before load, so they receive callbacks for the very
        // first page. init applies settings and the script bridge before load starts that page.
        bindListener();
        init();
        load();
    }

    public void bindListener() {
        // Back steps through the page history first and only asks the host to close when there is
        // nothing left to go back to, as onKeyDown does.
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    if(mListener != null) mListener.closeActivity();
                }
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.closeActivity();
            }
        });
        btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the flag lets onPageFinished hide the timeout view unless the new load
                // fails too. clearCache(true) also drops disk-cached files, so the page is fetched
                // again.
                isLoadingError = false;
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });
        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Share data comes only from a WebViewActivity host. In any other host, or when
                // that host has no info, a toast appears instead.
                ArticleShareInfo articleShareInfo = null;
                if (getActivity() instanceof WebViewActivity) {
                    WebViewActivity webViewActivity = (WebViewActivity) getActivity();
                    articleShareInfo = webViewActivity.getArticleShareInfo();
                }
                if (articleShareInfo != null) {
                    // The shared text is shareContent, a space and shareUrl; shareUrl and
                    // shareImage are also passed on their own.
                    ShareSDKUtil.showShare(getActivity(), false, articleShareInfo.shareContent + " " + articleShareInfo.shareUrl, articleShareInfo.shareUrl, null, articleShareInfo.shareImage);
                } else {
                    ToastUtil.ToastBottomMsg(mActivity, "\u6682\u65f6\u4e0d\u80fd\u5206\u4eab");
                }
            }
        });
        mWebView.setWebViewClient(new PelrovoWebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // webViewClientApi is not declared in this fragment. It is created from the first
                // web view seen and reused for every later link and for onPageFinished.
                if (webViewClientApi == null) {
                    webViewClientApi = new PelrovoWebViewClientApi(view);
                }
                // If the helper already takes the link, the routing below is skipped and true is
                // returned. Otherwise each branch that handles the link itself sets needForward so
                // the web view does not load it; false lets the web view load it normally.
                boolean needForward = webViewClientApi.shouldOverrideUrlLoading(url);
                if (!needForward) {
                    super.shouldOverrideUrlLoading(view, url);
                    // game pages talk to the app through meiriq:// links
                    if ("meiriq://share".equals(url)) {
                        // Asks the page's own script to call back into the app with its game
                        // globals; the values are read on the page side.
                        mWebView.loadUrl("javascript:window.Android.shareGame(gameID,gameTitle,gameIconUrl,gameDetail,gameResult,gameLink)");
                        needForward = true;
                    } else if (url.startsWith("meiriq://gameover?score=")) {
                        // The score is the text after the prefix, so a trailing 42 gives 42, while
                        // anything that is not an integer, such as 42abc, is uploaded as 0.
                        int score = 0;
                        try {
                            score = Integer.parseInt(url.substring("meiriq://gameover?score=".length()));
                        } catch (NumberFormatException e) {
                        }
                        mWebView.loadUrl("javascript:window.Android.uploadGameScore(gameID," + score + ")");
                        needForward = true;
                    } else if (url.startsWith("meiriq")) {
                        // Any other link with this scheme prefix is swallowed without action.
                        needForward = true;
                    }else if(url.contains("index.php?app=home&mod=Event&act=courseDetail&id=")){
                        // Course links open a native screen with the link instead of loading in
                        // place; the detail screen is started for a result through this fragment.
                        Intent intent = new Intent();
                        intent.setClass(getActivity().getBaseContext(), EventAllDetailActivity.class);
                        intent.putExtra("intent.event.name", "\u8bfe\u7a0b\u8be6\u60c5");
                        intent.putExtra("intent.event.url", url);
                        startActivityForResult(intent, 0);
                        needForward = true;
                    } else if(url.contains("index.php?app=home&mod=Event&act=courseList")){
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), EventAllDetailActivity.class);
                        intent.putExtra("intent.event.name", "\u8bfe\u7a0b\u5217\u8868");
                        intent.putExtra("intent.event.url", url);
                        startActivity(intent);
                        needForward = true;
                    }else if(url.contains("index.php?app=home&mod=Public&act=bespeakDetail")){
                        // Opens a new WebViewActivity with type 5 and a fixed title and title
                        // color. It is started for a result on the activity, not on this fragment.
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        intent.putExtra("intent.webview.url", url);
                        intent.putExtra("intent.webview.type", 5);
                        intent.putExtra("intent.webview.title", "\u9884\u7ea6\u7ba1\u7406");
                        intent.putExtra("intent.webview.titleBg", "#da444f");
                        getActivity().startActivityForResult(intent, 0);
                        needForward = true;
                    }else {
                        // non-web schemes are handed to other apps
                        if (!"http".equalsIgnoreCase(Uri.parse(url).getScheme()) && !"https".equalsIgnoreCase(Uri.parse(url).getScheme()) && !"ftp".equalsIgnoreCase(Uri.parse(url).getScheme())) {
                            VolleyLog.v(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            try {
                                startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    if(mActivity != null) mActivity.sendBroadcast(intent);
                                } catch (Exception e1) {}
                            }
                        }
                        // A same-host link carrying app=home gets the session tokens appended and
                        // is loaded by hand. For example, a link ending in ?app=home&mod=X becomes
                        // ?app=home&mod=X&oauth_token=T&oauth_token_secret=S.
                        if(url.contains("app=home") && isSameHostAsPage(url)) {
                            mWebView.loadUrl(url+"&"+String.format("%s=%s&%s=%s",
                                    "oauth_token",
                                    WelvoVelSession.getUserTokenSession().oauth_token,
                                    "oauth_token_secret",
                                    WelvoVelSession.getUserTokenSession().oauth_token_secret));
                            needForward = true;
                        } else if(mWebView.getOriginalUrl() != null && mWebView.getOriginalUrl().equals("http://portal.example/happy")
                                && url.startsWith("http://autobox.meiriq.com/source/") && url.endsWith("/partner")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), WebViewActivity.class);
                            intent.putExtra("intent.webview.title", "\u5a31\u4e50");
                            intent.putExtra("intent.webview.url", url);
                            getActivity().startActivity(intent);
                            needForward = true;
                        }
                    }
                }
                return needForward;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                    // The helper hears about a finished page only once a link has created it and
                    // the url is not empty.
                    if (!TextUtils.isEmpty(url) && webViewClientApi != null) {
                        webViewClientApi.onPageFinished();
                    }
                    // Refresh stays disabled while a page loads and is re-enabled here; the
                    // timeout view shows only if onReceivedError fired during this load.
                    btnRefresh.setEnabled(true);
                    timeoutView.setVisibility(isLoadingError ? View.VISIBLE : View.GONE);
                    super.onPageFinished(view, url);
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                VolleyLog.d("--------------------------onPageStarted--------------------------");
                // Views added over the web view are dropped on each new page. The error flag is
                // reset so an earlier failure does not carry over.
                mWebView.removeAllViews();
                btnRefresh.setEnabled(false);
                isLoadingError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                VolleyLog.d("--------------------------onReceivedError--------------------------");
                isLoadingError = true;
            }

        });

        mWebView.setWebChromeClient(new MyWebChromeClient());

    }

    /**
     * Keeps the fullscreen view and its callback between onShowCustomView and onHideCustomView.
     */
    class MyWebChromeClient extends WebChromeClient {
        private View customView = null;
        private CustomViewCallback customViewCallback = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // At 100 the bar hides. Any lower value shows it again if it was hidden and sets its
            // progress, so each new load brings it back.
            if(newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                if(progressbar.getVisibility() == View.GONE) {
                    progressbar.setVisibility(View.VISIBLE);
                }
                progressbar.setProgress(newProgress);
            }

            super.onProgressChanged(view, newProgress);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
            super.onJsAlert(view, url, message, result);
            // Returning false when detached leaves the alert to the web view's default handling.
            if(mActivity == null) return false;

            CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
            builder.setMessage(message)
                    .setNeutralButton("\u786e\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {}
                    })
                    .show();
            // The JsResult is cancelled right after the dialog appears, so the script continues
            // without waiting; the button does nothing.
            result.cancel();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            super.onJsConfirm(view, url, message, result);

            // Built on the web view's context rather than mActivity. Confirm, cancel and dismissal
            // each settle the JsResult, and returning true tells the web view the dialog is
            // handled.
            new CustomDialog.Builder(view.getContext()).setTitle("\u63d0\u793a\u4fe1\u606f").setMessage(message)
                    .setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                        public void onClick(View view) {
                            result.confirm();
                        }
                    })
                    .setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                        public void onClick(View view) {
                            result.cancel();
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    result.cancel();
                }
            }).show();
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
            // A request still pending is answered with null before the new one is stored, so the
            // page is not left waiting. Returning true means the app handles the pick.
            if (filePathCallbackLollipop != null) {
                filePathCallbackLollipop.onReceiveValue(null);
            }
            filePathCallbackLollipop = filePathCallback;

            selectFile();

            return true;
        }

        /**
         * These three openFileChooser variants share one body and replace the pending callback the
         * same way onShowFileChooser does.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = uploadMsg;

            selectFile();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = uploadMsg;

            selectFile();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }

            mUploadMessage = uploadMsg;

            selectFile();
        }

        // the result comes back in onActivityResult with request code FILE_CHOOSER
        private void selectFile() {
            // Only openable images are offered. When detached, no chooser opens and the stored
            // callback waits until the next request replaces it.
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("image/*");
            if(mActivity != null) {
                mActivity.startActivityForResult(Intent.createChooser(i, "\u5b8c\u6210\u64cd\u4f5c\u9700\u8981\u4f7f\u7528"), Preferences.REQUEST_CODE.FILE_CHOOSER);
            }
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            super.onShowCustomView(view, callback);

            // If a callback is already stored, this call only reports that view hidden, clears the
            // callback and returns, leaving the new view unused.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
                customViewCallback = null;
                return;
            }

            // The fullscreen view takes the web view's place in the same parent; onHideCustomView
            // reverses the swap.
            ViewGroup parent = (ViewGroup) mWebView.getParent();

            parent.removeView(mWebView);
            parent.addView(view);
            customView = view;
            customViewCallback = callback;
        }

        @Override
        public void onHideCustomView() {
            super.onHideCustomView();

            // Only acts while a custom view is showing. The web view is added back at the end of
            // whatever parent holds the custom view.
            if (customView != null) {

                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                    customViewCallback = null;
                }

                ViewGroup parent = (ViewGroup) customView.getParent();
                parent.removeView(customView);
                parent.addView(mWebView);
                customView = null;
            }
        }
    }

    /**
     * The file name is the last path segment of the url, so a url ending in /files/x.pdf?v=1 gives
     * x.pdf?v=1, while a url without a slash keeps a fixed default name. The download starts only
     * after confirmation in a dialog that cannot be cancelled, and nothing happens while detached.
     */
    private DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            String[] urlParts = url.split("/");
            String fileName = "\u6587\u4ef6";
            if(urlParts != null && urlParts.length > 1) {
                fileName = urlParts[urlParts.length-1].trim();
            }

            if(mActivity != null) {
                final String savedFileName = fileName;
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity);
                builder.setMessage("\u70b9\u51fb\u786e\u5b9a\u5f00\u59cb\u4e0b\u8f7d" + fileName)
                    .setPositiveButton("\u786e\u5b9a", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new DownloadImpl(mActivity, url, savedFileName, savedFileName).startDownload();
                        }
                    })
                    .setNegativeButton("\u53d6\u6d88", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    })
                    .setCancelable(false)
                    .show();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The picked Uri goes to the callback that matches the running API level, wrapped in a
        // one-element array on Lollipop and later. A cancelled pick or missing data sends null,
        // and the callback is cleared either way.
        if(Preferences.REQUEST_CODE.FILE_CHOOSER == requestCode) {
            Uri result = null;
            if(intent != null && resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                if(filePathCallbackLollipop != null) {
                    filePathCallbackLollipop.onReceiveValue(result == null ? null : new Uri[]{result});
                }
                filePathCallbackLollipop = null;

            } else {
                if(mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(result);
                }
                mUploadMessage = null;
            }
        } else if(requestCode == Activity.RESULT_OK) {
            mWebView.reload();
        } else if(resultCode == Activity.RESULT_OK){
            mWebView.reload();
        }
    }

    @SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void init() {
        // Refresh starts hidden and disabled; onPageFinished enables it, and
        // setTopBarRefreshVisibility can show it.
        timeoutView.setVisibility(View.GONE);
        btnRefresh.setVisibility(View.GONE);
        btnRefresh.setEnabled(false);
        // Default settings are applied first, so the no-cache mode set next overrides their cache
        // mode.
        WidgetSetting.setWebViewDefaultSetting(mActivity, mWebView);
        if (isNoCache) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }

        // Registers the bridge under WebViewJSInterface.NAME so page scripts can set the title and
        // close the host, with or without a refresh; closing does nothing when no host listener
        // exists.
        mWebView.addJavascriptInterface(new WebViewJSInterface(mActivity, mWebView, new WebViewJSInterface.WebViewListener() {
            @Override
            public void setTitle(final String title) {
                txvTitle.setText(title);
            }

            @Override
            public void close() {
                VolleyLog.d("closeWeb On Fragment");
                if(mListener != null) mListener.closeActivity();
            }

            @Override
            public void closeAndRefresh() {
                VolleyLog.d("closeWeb On Fragment");
                if(mListener != null) mListener.closeActivityAndRefresh();
            }
        }), WebViewJSInterface.NAME);


        mWebView.setDownloadListener(downloadListener);
    }

    public void load() {
        // An empty title leaves the title view as it is, which the page bridge may set later.
        if(!TextUtils.isEmpty(title)) {
            txvTitle.setText(title);
        }

        if(!TextUtils.isEmpty(url)) {
            emptyView.setVisibility(View.GONE);
            Map<String, String> extraHeaders = new HashMap<>();
            // GET loads carry this FROM header. postUrl takes no header map, so POST loads go
            // without it.
            extraHeaders.put("FROM", "App-Android");

            if ("POST".equalsIgnoreCase(requestMethod)) {
                // The body is the two session tokens in form encoding, for example
                // oauth_token=T&oauth_token_secret=S, sent as UTF-8 bytes.
                String postData = String.format("%s=%s&%s=%s",
                        "oauth_token",
                        WelvoVelSession.getUserTokenSession().oauth_token,
                        "oauth_token_secret",
                        WelvoVelSession.getUserTokenSession().oauth_token_secret);

                byte[] content = EncodingUtils.getBytes(postData, "UTF-8");


                mWebView.postUrl(url, content);
            } else {
                mWebView.loadUrl(url, extraHeaders);
            }

            // Taking focus lets the page receive key events.
            mWebView.setFocusableInTouchMode(true);
            mWebView.setFocusable(true);
            mWebView.requestFocus();
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The host calls this itself. It returns true only when it went back in history; at the root
     * it asks the host to close but still returns false, so the host's own back handling also
     * runs.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode && !mWebView.canGoBack()) {
            if(mListener != null) mListener.closeActivity();
        } else if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Statistics use the title as the page name, pairing onPageStart here with onPageEnd in
        // onPause.
        Statistics.onPageStart(mActivity, title);

        // WebView.onResume exists from Honeycomb on, so older devices skip it.
        if(mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        Statistics.onPageEnd(mActivity, title);
        if(mWebView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mWebView.onPause();
        }
        super.onPause();
    }



    @Override
    public void onDestroyView() {
        if(mWebView != null) {
            // The page is replaced with an empty document so its content is released before the
            // web view is destroyed.
            mWebView.loadData("", "text/html", "utf-8");
            mWebView.destroy();
        }

        super.onDestroyView();
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // Only updates the stored url; nothing loads until load is called again.
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        // The stored title feeds load and the statistics page name.
        this.title = title;
    }

    public void setTopBarVisibility(int visibility) {
        // This and the other top-bar setters do nothing until onCreateView has bound the views.
        if(rlTitle != null) rlTitle.setVisibility(visibility);
    }

    public void setTopBarBackground(int color) {
        if(rlTitle != null) rlTitle.setBackgroundColor(color);
    }

    public void setTopBarBackVisibility(int visibility) {
        if(imgBack != null) imgBack.setVisibility(visibility);
    }

    public void setTopBarCloseVisibility(int visibility) {
        if(imgClose != null) imgClose.setVisibility(visibility);
    }

    public void setNoCache(boolean noCache) {
        // Unlike the top-bar setters, this needs the web view already bound, and passing false
        // never restores an earlier cache mode.
        if (noCache) {
            mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
    }

    public void setTopBarRefreshVisibility(int visibility) {
        if(btnRefresh != null) btnRefresh.setVisibility(visibility);
    }

    public void setTopBarTitleVisibility(int visibility) {
        if(txvTitle != null) txvTitle.setVisibility(visibility);
    }

    public void setTopBarShareVisibility(int visibility) {
        if(btnShare != null) btnShare.setVisibility(visibility);
    }

    private boolean isSameHostAsPage(String link) {
        // True only when both urls are non-empty and share a host, compared without regard to
        // case, so hosts H and h match; a page url without a host never matches.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(link)) return false;
        String host = Uri.parse(url).getHost();
        return !TextUtils.isEmpty(host) && host.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    public void loadUrl(String url) {
        // Loads another url with the FROM header. Unlike load, it ignores requestMethod and leaves
        // the stored url and title unchanged.
        if(mWebView != null && !TextUtils.isEmpty(url)) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("FROM", "App-Android");
            mWebView.loadUrl(url, extraHeaders);
        }
    }

    /**
     * Implemented by the host to close the screen, optionally asking its caller to refresh;
     * closeActivityAndRefresh is reached only from the page bridge.
     */
    public interface OnFragmentInteractionListener {
        void closeActivity();
        void closeActivityAndRefresh();
    }

}
