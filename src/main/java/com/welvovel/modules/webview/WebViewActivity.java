/*
 * Hosts a WebViewFragment that shows the URL, title and request method passed in the launching
 * intent, and styles its top bar by a type code also read from the intent. For the information and
 * live types it asks the server for share info. The shared callback stores the parsed
 * ArticleShareInfo and shows or hides the fragment's share button. Each time the screen resumes,
 * onResume reapplies the close button, the optional background colour and the per-type bar layout.
 * Key presses and activity results go to the fragment, and the fragment calls back to close this
 * screen, optionally with RESULT_OK.
 */
package com.welvovel.modules.webview;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.ArticleShareInfo;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

public class WebViewActivity extends FLActivity implements WebViewFragment.OnFragmentInteractionListener {

    /**
     * Created in ensureUi. onResume, the callback and the forwarding methods all dereference it
     * without a null check, so they rely on ensureUi having run first.
     */
    private WebViewFragment fragment = null;

    //标题栏样式：0：普通标题栏，1：资讯标题栏，2：无标题栏，3：优惠券标题栏，5：直播标题栏，6：预约标题栏
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_INFORMATION = 1;
    public static final int TYPE_NO_TITLE_BAR = 2;
    public static final int TYPE_COUPON = 3;
    public static final int TYPE_LIVE = 5;
    public static final int TYPE_BOOKING = 6;
    /**
     * Stays TYPE_NORMAL when the intent has no type extra; a value not matched by the switch in
     * onResume gets no per-type styling.
     */
    private int type = TYPE_NORMAL;

    /**
     * Id sent with the share-info request, which is only made for the information and live types.
     */
    private String articleId;
    /**
     * Colour string with or without a leading '#'; it is normalised and applied in onResume.
     */
    private String titleBg;

    @Override
    public void init() {
        super.init();

        if (getIntent().hasExtra("intent.webview.type")) {
            type = getIntent().getIntExtra("intent.webview.type", TYPE_NORMAL);
        }

        if (getIntent().hasExtra("intent.webview.titleBg")) {
            titleBg = getIntent().getStringExtra("intent.webview.titleBg");
        }

        if (getIntent().hasExtra("intent.articleId")) {
            articleId = getIntent().getStringExtra("intent.articleId");
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_webview);
    }

    @Override
    public void ensureUi() {
        String url = getIntent().getStringExtra("intent.webview.url");
        String title = getIntent().getStringExtra("intent.webview.title");
        String requestMethod = getIntent().getStringExtra("intent.webview.requestmethod");
        fragment = WebViewFragment.newInstance(url, title, requestMethod);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.content, fragment);
        ft.commit();
        // Only these two types request share info. Both use the same callback, so the share
        // button's visibility follows the server's reply.
        if (type == TYPE_INFORMATION) {
            new Api(callback, mActivity).shareArticle(articleId);
       }else if(type==TYPE_LIVE){
            new Api(callback, mActivity).getShareLiveInfo(articleId);
        }

    }

    private ArticleShareInfo articleShareInfo;
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            // Status 1 stores the share info and shows the share button, and status 0 hides it.
            // Any other status leaves the button as it was.
            if (status == 1) {
                articleShareInfo = JSONUtils.fromJson(data, ArticleShareInfo.class);
                fragment.setTopBarShareVisibility(View.VISIBLE);
            } else if (status == 0) {
                fragment.setTopBarShareVisibility(View.GONE);
            }

        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            fragment.setTopBarShareVisibility(View.GONE);
        }
    };

    /**
     * Returns null until a status-1 share reply has been parsed.
     */
    public ArticleShareInfo getArticleShareInfo() {
        return articleShareInfo;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The close button is shown first, and the type switch below may hide it again.
        fragment.setTopBarCloseVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(titleBg)) {
            String colorBg = titleBg;
            // Trimming and then prefixing handles both forms, so " ff0000 " becomes "#ff0000" and
            // " #ff0000" becomes "#ff0000". A string that Color.parseColor cannot read throws
            // IllegalArgumentException here.
            if (titleBg != null && titleBg.trim().startsWith("#")) {
                colorBg = titleBg.trim();
            } else if (titleBg != null) {
                colorBg = "#".concat(titleBg.trim());
            }
            fragment.setTopBarBackground(Color.parseColor(colorBg));
        }

        switch (type) {
            case TYPE_NORMAL:
                fragment.setTopBarVisibility(View.VISIBLE);
                fragment.setTopBarCloseVisibility(View.VISIBLE);
                fragment.setTopBarBackVisibility(View.VISIBLE);
                fragment.setTopBarTitleVisibility(View.VISIBLE);
                fragment.setTopBarRefreshVisibility(View.VISIBLE);
                break;
            case TYPE_NO_TITLE_BAR:
                fragment.setTopBarVisibility(View.GONE);
                break;
            case TYPE_INFORMATION:
                fragment.setTopBarVisibility(View.VISIBLE);
                fragment.setTopBarCloseVisibility(View.GONE);
                fragment.setTopBarBackVisibility(View.VISIBLE);
                fragment.setTopBarTitleVisibility(View.VISIBLE);
                fragment.setTopBarRefreshVisibility(View.GONE);
                break;
            case TYPE_COUPON:
                fragment.setTopBarVisibility(View.VISIBLE);
                fragment.setTopBarCloseVisibility(View.GONE);
                fragment.setTopBarBackVisibility(View.VISIBLE);
                fragment.setTopBarTitleVisibility(View.VISIBLE);
                fragment.setTopBarRefreshVisibility(View.GONE);
                fragment.setTopBarShareVisibility(View.GONE);
                break;
            case TYPE_LIVE:
                fragment.setTopBarVisibility(View.VISIBLE);
                fragment.setTopBarCloseVisibility(View.GONE);
                fragment.setTopBarBackVisibility(View.VISIBLE);
                fragment.setTopBarTitleVisibility(View.VISIBLE);
                fragment.setTopBarRefreshVisibility(View.GONE);
                fragment.setNoCache(true);
                break;
            // The booking type changes nothing beyond the close button and background set above.
            case TYPE_BOOKING:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment gets the key first, and the default activity handling runs only when the
        // fragment returns false.
        return fragment.onKeyDown(keyCode, event) ? true : super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is also passed on to the fragment.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void closeActivityAndRefresh() {
        ToastUtil.ToastBottomMsg(this, "webviewactivity");
        // A caller that started this screen for a result receives RESULT_OK, unlike closeActivity,
        // which sets no result.
        setResult(RESULT_OK);
        finish();
    }


}
