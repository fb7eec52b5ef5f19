/*
 * Shows one event's detail page. The page is opened either with a page URL and name, or with an
 * event id. init reads those extras, linkUiVar binds the views and sets the title, and ensureUi
 * either fetches detail by id or loads the URL straight into a web fragment. The eventCallback
 * reply sets the title and the join button state, loads the event's page, and wires the 更多 button.
 * The join button opens EventApplyActivity for a result, and any RESULT_OK that comes back
 * triggers a fresh detail fetch. Sharing resolves an event id from eventId or from the page URL's
 * "event_id" parameter before asking the server for share content.
 */
package com.welvovel.modules.event;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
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
import com.welvovel.modules.webview.WebViewFragment;
import com.welvovel.objects.Event;
import com.welvovel.objects.Share;
import com.welvovel.utils.ShareSDKUtil;
import com.welvovel.utils.UriUtils;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;
import com.ta.utdid2.android.utils.StringUtils;

import java.util.Map;

/**
 * 活动详细信息 Activity
 */
public class EventDetailActivity extends FLActivity {

    @Bind(R.id.tv_event_title)
    TextView tvTitle;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_share)
    ImageView tvShare;
    @Bind(R.id.btn_join)
    Button btnJoin;
    @Bind(R.id.btn_more)
    Button btnMore;

    private Event event;
    /**
     * Set from the intent or replaced by each detail reply. Both the web fragment and
     * onMoreClicked's parameter parsing read it.
     */
    private String eventUrl;    //活动详细信息跳转页
    private String eventName;   //活动名
    /**
     * May stay null when the page is opened by URL only. It can be filled later from an apply
     * result.
     */
    private String eventId;

    @Override
    public void init() {
        super.init();
        // The name is read only when a URL extra is present, so an id-only launch leaves eventName
        // null.
        if (getIntent().hasExtra("intent.event.detail.url")) {
            eventUrl = getIntent().getStringExtra("intent.event.detail.url");
            eventName = getIntent().getStringExtra("intent.event.detail.name");
        }

        if (getIntent().hasExtra("intent.event.id")) {
            eventId = getIntent().getStringExtra("intent.event.id");
        }
        // A launch with a URL but no name and no id also closes here, even though the URL alone
        // could have been loaded.
        if (TextUtils.isEmpty(eventName) && TextUtils.isEmpty(eventId)) {
            finish();
            ToastUtil.ToastBottomMsg(mActivity, "暂时无法获取信息");
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_event_detail);
        ButterKnife.bind(this);
        // With an id-only launch eventName is null. The title stays blank until the detail reply
        // sets event.eName.
        tvTitle.setText(eventName);
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        // With an id the detail loads the page and sets the join button and 更多; with a URL only,
        // the page loads directly.
        if (!TextUtils.isEmpty(eventId)) {
            new Api(eventCallback, mActivity).getEventDetail(eventId);
        } else if (!StringUtils.isEmpty(eventUrl)) {
            //初始化Fragment
            getData();
        }
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * On status 1 with a parsable body, it updates every control from the reply. Any other status
     * only shows the server message when present, and a network failure changes nothing.
     */
    private CallBack eventCallback = new CallBack() {

        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);

            if (status == 1) {
                event = JSONUtils.fromJson(data, Event.class);
                if (event != null) {
                    tvTitle.setText(event.eName);

                    // The checks run in this order: ended (eStatus 2), joined (hasJoin 1), full
                    // (remainCount 0), closed (eStatus 1), open (eStatus 0). For example, hasJoin
                    // 0, remainCount 3 and eStatus 1 give a disabled "截止报名". Values outside these
                    // cases leave the button as it was.
                    if (event.eStatus == 2) {
                        btnJoin.setEnabled(false);
                        btnJoin.setText("已结束");
                    } else {
                        //用户是否已参加
                        if (event.hasJoin == 1) {
                            btnJoin.setEnabled(false);
                            btnJoin.setText("已报名");
                        } else if (event.hasJoin == 0) {
                            if (event.remainCount == 0) {
                                //人数已满
                                btnJoin.setEnabled(false);
                                btnJoin.setText("报名已满");
                            } else {
                                //人数未满
                                if (event.eStatus == 1) {
                                    //报名结束
                                    btnJoin.setEnabled(false);
                                    btnJoin.setText("截止报名");
                                } else if (event.eStatus == 0) {
                                    //进行中，可以报名
                                    btnJoin.setEnabled(true);
                                    btnJoin.setText("报名");
                                }
                            }
                        }
                    }

                    // Overwriting eventUrl makes later shares parse this reply's page URL instead
                    // of the launch URL.
                    eventUrl = event.eventUrl;
                    initWebFragment(event.eventUrl);
                    // Hides 更多, join and share together. Once hidden, later replies in this
                    // activity never show them again.
                    if (event.is_cansignup == 1){
                        btnMore.setVisibility(View.GONE);
                        btnJoin.setVisibility(View.GONE);
                        tvShare.setVisibility(View.GONE);
                    }

                    // Replaced on every successful reply. The listener reads the event field at
                    // tap time, so it always opens the latest event's url, which is a separate
                    // field from eventUrl.
                    btnMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(getBaseContext(), EventAllDetailActivity.class);
                            intent.putExtra("intent.event.name", event.eName);
                            intent.putExtra("intent.event.url", event.url);
                            startActivity(intent);
                        }
                    });
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mActivity, msg);
                }
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
        }

    };

    /**
     * Loads eventUrl into the web fragment with no server request. ensureUi uses it for URL-only
     * launches.
     */
    public void getData() {
        //初始化Fragment
        initWebFragment(eventUrl);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {

            if (data != null && data.hasExtra("id")) {
                eventId = data.getStringExtra("id");
                new Api(eventCallback, mActivity).getEventDetail(eventId);
            } else {
                //如果收到报名请求成功，则重载数据，刷新状态
                new Api(eventCallback, mActivity).getEventDetail(eventId);
            }
        }

    }

    /**
     * 立即报名
     */
    @OnClick(R.id.btn_join)
    public void onJoinClicked() {
        Intent intent = new Intent();
        intent.setClass(mActivity, EventApplyActivity.class);
        intent.putExtra("id", eventId);
        // Passes eventId, which EventApplyActivity reads as its "id" extra. The code 18 is not
        // checked when the result returns.
        startActivityForResult(intent, 18);
    }

    /**
     * 分享
     */
    @OnClick(R.id.tv_share)
    public void onMoreClicked() {
        // The progress dialog opens before the id is resolved and is closed on every path below,
        // including the reply callback.
        showProgress("请稍后","处理中......");
        Map<String, String> para = UriUtils.URLRequest(eventUrl);    //解析URL参数
        String myEventId = null;    //方便URL参数没有id值的情况下使用
        // Only null falls back to the URL. An empty eventId string is sent as it is. For example,
        // a null eventId and a page URL with query "event_id=42" share id "42".
        if (eventId != null){
            myEventId = eventId;
        }else {
            if (para.containsKey("event_id") && para.get("event_id") != null) {
                myEventId = para.get("event_id");
            }
        }

        if (myEventId != null) {
            // 使用ID向后台请求分享
            new Api(new CallBack() {
                @Override
                public void onSuccess(int status, String msg, String data) {
                    super.onSuccess(status, msg, data);

                    Share share = JSONUtils.fromJson(data, Share.class);
                    // The progress dialog is closed here on any reply and directly in the else
                    // branch below. A refused or unreadable reply shares nothing.
                    dismissProgress();
                    if (status == 1 && share != null) {
                        // The share text is shareContent with shareUrl appended directly, with no
                        // separator.
                        ShareSDKUtil.showShare(mActivity, false, share.shareContent + share.shareUrl, share.shareUrl, null, share.shareImage);
                    } else {
                        ToastUtil.ToastBottomMsg(mActivity, "请稍后再试~");
                    }
                }
            }, mActivity).shareEvent(myEventId);
        } else {
            dismissProgress();
            ToastUtil.ToastBottomMsg(mActivity,"请稍后再试~");
        }
    }

    /**
     * replace swaps out any earlier page fragment, so repeated reloads do not stack fragments.
     * commitAllowingStateLoss lets a reply that arrives after state is saved still commit without
     * throwing, though that change may be lost if the activity is restored.
     */
    private void initWebFragment(String url) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.webFragment, WebViewFragment.newInstance(url, false));
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
