/*
 * Shows an expert page in a web fragment. The title and URL come from the "intent.event.name" and
 * "intent.event.url" extras, which init reads before any view exists. Back finishes the activity,
 * and join opens EventApplyActivity for a result. Any OK result reloads the page. The share image
 * looks up share data for the expert id and opens the share sheet. A progress dialog covers the
 * lookup.
 */
package com.welvovel.modules.professor;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.event.EventApplyActivity;
import com.welvovel.modules.webview.WebViewFragment;
import com.welvovel.objects.Event;
import com.welvovel.objects.Share;
import com.welvovel.utils.ShareSDKUtil;
import com.welvovel.utils.UriUtils;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.Map;

public class ProfessorDetailActivity extends FLActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.tv_event_title)
    TextView tvTitle;

    @Bind(R.id.btn_join)
    Button btnJoin;

    @Bind(R.id.tv_share)
    ImageView tvShare;

    private Event event;
    private String eventId;

    String eventName;
    String eventUrl;

    @Override
    public void init() {
        super.init();
        // Both extras are read only when the name extra exists; otherwise eventName and eventUrl
        // stay null, and ensureUi passes null to the title and the web fragment.
        if (getIntent().hasExtra("intent.event.name")) {
            eventName = getIntent().getStringExtra("intent.event.name");
            eventUrl = getIntent().getStringExtra("intent.event.url");
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.professor_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        tvTitle.setText(eventName);
        // Loads the page through initWebFragment, which puts it into the webFragment container.
        initWebFragment(eventUrl);

        UriUtils.URLRequest(eventUrl);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result reloads the web page after a 300 ms pause, on the main thread.
        if (resultCode == RESULT_OK) {
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // The wait runs on a background thread so that the UI thread is not
                        // blocked. An interrupt is only printed, and the reload still follows.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Fragment transactions must run on the main thread, so the reload is posted
                    // back to it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            initWebFragment(eventUrl);
                        }
                    });
                }
            });
            t.start();
        }
    }

    @OnClick(R.id.btn_join)
    public void onJoinClicked() {
        Intent intent = new Intent();
        intent.setClass(mActivity, EventApplyActivity.class);
        intent.putExtra("id", eventId);
        // Request code 18 is not checked on return; only resultCode decides whether the page
        // reloads.
        startActivityForResult(intent, 18);
    }

    @OnClick(R.id.tv_share)
    public void onMoreClicked() {
        // This dialog is closed either in the reply callback or in the branch below where no id is
        // found.
        showProgress("请稍后", "处理中......");
        Map<String, String> params = UriUtils.URLRequest(eventUrl);
        String expertId = null;
        // eventId takes priority; otherwise the id query parameter of eventUrl is used, so a URL
        // ending in "?id=42" gives "42".
        if (eventId != null) {
            expertId = eventId;
        } else if (params.containsKey("id") && params.get("id") != null) {
            expertId = params.get("id");
        }

        if (expertId != null) {
            new Api(new CallBack() {

                @Override
                public void onSuccess(int status, String msg, String data) {
                    super.onSuccess(status, msg, data);
                    Share share = JSONUtils.fromJson(data, Share.class);
                    // Dismissed before the status check so that both outcomes close the dialog.
                    dismissProgress();
                    // The share text is the content followed directly by the URL, with no
                    // separator. A refused or unreadable reply shares nothing.
                    if (status == 1 && share != null) {
                        ShareSDKUtil.showShare(mActivity, false, share.shareContent + share.shareUrl, share.shareUrl, null, share.shareImage);
                    } else {
                        ToastUtil.ToastBottomMsg(mActivity, "请稍后再试~");
                    }

                }
            }, mActivity).shareExperts(expertId);
        } else {
            // With no usable id, no request is sent; the dialog closes and a retry message is
            // shown.
            dismissProgress();
            ToastUtil.ToastBottomMsg(mActivity, "请稍后再试~");
        }
    }

    private CallBack eventCallBack = new CallBack() {
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);

            // Status 1 means already joined: the button is relabelled, greyed and made
            // unclickable. Any other status shows the returned message as a toast.
            if (status == 1) {
                // 已抢课
                btnJoin.setText("已抢课");
                btnJoin.setBackgroundColor(getResources().getColor(R.color.trans50_black));
                btnJoin.setClickable(false);
            } else {
                // The toast uses the base context, since this field is an anonymous CallBack and
                // not the activity.
                ToastUtil.ToastBottomMsg(getBaseContext(), msg);
            }
        }
    };

    // 初始化WebFragment
    private void initWebFragment(String url) {
        // replace swaps out any earlier web fragment, so repeated reloads leave one page. The
        // delayed reload can come after the state is saved, where commit() would throw.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.webFragment, WebViewFragment.newInstance(url, false));
        ft.commitAllowingStateLoss();
    }
}
