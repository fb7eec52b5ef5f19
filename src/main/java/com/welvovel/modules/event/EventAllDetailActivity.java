/*
 * Shows one event as a web page in an embedded WebViewFragment, with a title bar and a join button
 * whose label and state come from the query parameters of the event URL. init reads the name and
 * URL from the intent, linkUiVar inflates and binds the views, and ensureUi fills them, so
 * ensureUi relies on both having run first. For type=grab the button sends eventApply with the
 * URL's id, and the callback marks it as taken when the status is 1. Every close goes through the
 * overridden finish, which returns RESULT_OK.
 */
package com.welvovel.modules.event;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.modules.webview.WebViewFragment;
import com.welvovel.objects.Event;
import com.welvovel.utils.ShareSDKUtil;
import com.welvovel.utils.ShareUtil;
import com.welvovel.utils.UriUtils;
import com.zalritor.utils.ToastUtil;

import java.util.Map;

public class EventAllDetailActivity extends FLActivity implements WebViewFragment.OnFragmentInteractionListener {
    /**
     * Both stay null unless the starting intent carries "intent.event.name".
     */
    String eventName;
    String eventUrl;

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_event_title)
    TextView tvTitle;
    @Bind(R.id.btn_join)
    Button btnJoin;
    @Bind(R.id.tv_share)
    ImageView tvShare;
    /**
     * Neither field is assigned within this class, so onJoinClicked forwards eventId as it stands
     * and onMoreClicked shows a retry toast while event is null.
     */
    private String eventId;
    private Event event;

    @Override
    public void init() {
        super.init();
        if (getIntent().hasExtra("intent.event.name")) {
            this.eventName = getIntent().getStringExtra("intent.event.name");
            this.eventUrl = getIntent().getStringExtra("intent.event.url");
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_all_event_detail);
        ButterKnife.bind(this);
        // The share button is hidden from the start, so onMoreClicked is reached only if something
        // shows it again.
        tvShare.setVisibility(View.GONE);
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        tvTitle.setText(eventName);
        initWebFragment(eventUrl);
        // The URL's query parameters drive the button. For example, "...?type=grab&id=7&isapply=1"
        // first shows "立即抢课" and then becomes "已抢课" and not clickable. The isapply checks run even
        // when type is not grab, and any isapply value outside 1 to 4 leaves the button as the
        // type check set it.
        final Map para = UriUtils.URLRequest(eventUrl);
        if (para.containsKey("type") && para.get("type").equals("grab")) {
            btnJoin.setVisibility(View.VISIBLE);
            btnJoin.setText("立即抢课");
            // This listener applies directly with the id from the URL, instead of opening
            // EventApplyActivity through onJoinClicked.
            btnJoin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.ToastBottomMsg(getBaseContext(), "正在抢课...");
                    Api eventApi = new Api(eventCallBack, getBaseContext());
                    eventApi.eventApply(para.get("id").toString());
                }
            });
        } else { // 隐藏“报名”按钮
            btnJoin.setVisibility(View.GONE);
        }

        // 更新按钮状态
        if (para.containsKey("isapply") && para.get("isapply").equals("1")){
            btnJoin.setText("已抢课");
            btnJoin.setBackgroundColor(getResources().getColor(R.color.trans50_black));
            btnJoin.setClickable(false);
        } else if (para.containsKey("isapply") && para.get("isapply").equals("2")){
            btnJoin.setText("名额已满");
            btnJoin.setBackgroundColor(getResources().getColor(R.color.trans50_black));
            btnJoin.setClickable(false);
        } else if (para.containsKey("isapply") && para.get("isapply").equals("3")){
            btnJoin.setText("不用抢课");
            btnJoin.setBackgroundColor(getResources().getColor(R.color.trans50_black));
            btnJoin.setClickable(false);
        } else if (para.containsKey("isapply") && para.get("isapply").equals("4")) {
            btnJoin.setText("同一时间段只能抢一门课");
            btnJoin.setBackgroundColor(getResources().getColor(R.color.trans50_black));
            btnJoin.setClickable(false);
        }
    }

    /**
     * Status 1 gives the button the same disabled look as isapply=1. Any other status shows the
     * server's message and leaves the button usable.
     */
    private CallBack eventCallBack = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {

            super.onSuccess(status, msg, data);

            if (status == 1) {
                btnJoin.setText("已抢课");
                btnJoin.setBackgroundColor(getResources().getColor(R.color.trans50_black));
                btnJoin.setClickable(false);
            } else {
                ToastUtil.ToastBottomMsg(getBaseContext(), msg);
            }
        }
    };

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    /**
     * closeActivity and closeActivityAndRefresh both end here, so the result they set is
     * overwritten by this RESULT_OK with a WebViewActivity intent.
     */
    @Override
    public void finish() {
        Intent intent = new Intent(this, WebViewActivity.class);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any RESULT_OK reruns ensureUi. That reloads the
        // fragment from the same eventUrl and rechecks the button.
        if (resultCode == RESULT_OK) {
            ensureUi();
        }
    }

    @OnClick(R.id.btn_join)
    public void onJoinClicked() {
        Intent intent = new Intent();
        intent.setClass(mActivity, EventApplyActivity.class);
        // ps: eid 可能为空
        intent.putExtra("id", eventId);
        // 18 is the request code; onActivityResult reacts only to the result code.
        startActivityForResult(intent, 18);
    }

    @OnClick(R.id.tv_share)
    public void onMoreClicked() {
        if (event == null) {
            ToastUtil.ToastBottomMsg(mActivity, "稍后再试");
            return;
        }
        // For an event named "Run" the text is "分享活动:【Run】 " followed by the share link, and the
        // same link is passed on separately.
        String first = "分享活动:【" + event.eName + "】 ";
        String sharedLink = ShareUtil.getEventShareLink(event.id);
        ShareSDKUtil.showShare(mActivity, false, first + sharedLink, sharedLink, null, event.eHeadBig);
    }

    /**
     * replace swaps out any earlier page instead of stacking fragments when ensureUi runs again.
     * commitAllowingStateLoss avoids the state-loss exception that a plain commit can throw when
     * called from onActivityResult after the state was saved.
     */
    private void initWebFragment(String url) {
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.webFragment, WebViewFragment.newInstance(url,false));
        ft.commitAllowingStateLoss();
    }

    @Override
    public void closeActivity() {
        Intent i = getIntent();
        setResult(RESULT_OK, i);
        finish();

    }

    @Override
    public void closeActivityAndRefresh() {
        setResult(RESULT_OK);
        finish();
    }

}
