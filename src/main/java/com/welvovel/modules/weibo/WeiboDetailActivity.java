/*
 * Shows one weibo post received as a parcelable intent extra and loads its comment list through
 * WeiboDetailList. The user can comment, favourite or unfavourite, and complain, and the post's
 * own author can also delete it. Without the post extra, init finishes the screen at once. The
 * comment list reloads after a successful comment, on an action.refresh.weiboview broadcast, and
 * when a launched activity returns RESULT_OK. The receiver is registered in ensureUi and
 * unregistered in onDestroy, so those two calls must stay paired. A successful delete broadcasts
 * action.refresh.weibolist and closes the screen.
 */
package com.welvovel.modules.weibo;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.Weibo;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.start.MyApplication;
import com.welvovel.utils.Complaint;
import com.welvovel.widget.CustomDialog;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalritor.utils.ToastUtil;
import com.zalritor.utils.VolleyLog;

public class WeiboDetailActivity extends FLActivity {

    /**
     * Created at the end of ensureUi. The null checks elsewhere cover replies, broadcasts or
     * results that arrive before it exists.
     */
    private WeiboDetailList mWeiboDetailList;
    private PullToRefreshListView weibo_view_listview;
    private CheckBox cbFavorite;
    private ImageView imgBack;
    private Button btn_delete;
    private TextView txvComplaint;
    /**
     * Set in init from the intent. The listeners and ensureUi read its id, uid and favorited
     * without null checks.
     */
    private Weibo weibo;

    /**
     * Built once in init from the post's author uid, id and content; it stays null if no post was
     * passed.
     */
    private Dialog complaintDialog = null;
    private EditText edtContent = null;
    private Button btnSubmit = null;

    private String topicId = "";

    /**
     * Handles the reply to a posted comment. Both outcomes hide the progress and re-enable the
     * submit button that onClick disabled. Only status 1 clears the input and reloads comments,
     * and the server message is shown for any status.
     */
    private CallBack callback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            dismissProgress();
            btnSubmit.setEnabled(true);
            ToastUtil.ToastBottomMsg(mActivity, msg);
            if (1 != status || null == mWeiboDetailList) return;
            edtContent.setText("");
            mWeiboDetailList.refresh();
        }

        @Override
        public void onFailure(String message) {
            dismissProgress();
            btnSubmit.setEnabled(true);
            ToastUtil.ToastBottomMsg(mActivity, "操作失败");
        }
    };

    /**
     * Deletion counts as done when status is 1 or data parses to a positive integer. Non-numeric
     * data leaves value at 0, so only status then decides. On success, list screens are told to
     * reload and this screen closes; otherwise the server's message is shown.
     */
    CallBack delcallback = new CallBack() {

        @Override
        public void onSuccess(int status, String msg, String data) {
            int value = 0;
            try {
                value = Integer.parseInt(data);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (status == 1 || value > 0) {
                ToastUtil.ToastBottomMsg(mActivity, "己删除");
                // This action differs from the one this screen's receiver listens for, so only
                // other screens react to it.
                Intent intent = new Intent().setAction("action.refresh.weibolist");
                sendBroadcast(intent);
                finish();
            } else {
                ToastUtil.ToastBottomMsg(mActivity, msg);
            }
        }
    };

    /**
     * Reloads comments when action.refresh.weiboview is broadcast, but only while registered, from
     * ensureUi until onDestroy.
     */
    public BroadcastReceiver mEvtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.refresh.weiboview")) {
                if (mWeiboDetailList != null) {
                    mWeiboDetailList.refresh();
                }
            }
        }
    };

    @Override
    public void init() {
        // The topic id is kept but not read anywhere on this screen.
        if (getIntent().hasExtra("intent.weibo.topic.id")) {
            topicId = getIntent().getStringExtra("intent.weibo.topic.id");
        }
        if (getIntent().hasExtra("intent.weibo")) {
            weibo = getIntent().getParcelableExtra("intent.weibo");
            complaintDialog = Complaint.create(mActivity, "weibo", weibo.uid, weibo.id, weibo.content);
        } else {
            VolleyLog.d("没有weibo传入");
            // Without a post, no part of this screen can work, so it closes at once.
            this.finish();
            return;
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_weibo_view);
        imgBack = (ImageView) findViewById(R.id.imgBack);
        btn_delete = (Button) findViewById(R.id.btn_delete);
        weibo_view_listview = (PullToRefreshListView) findViewById(R.id.weibo_view_listview);
        cbFavorite = (CheckBox) findViewById(R.id.tabbtn_favorite);
        txvComplaint = (TextView) findViewById(R.id.txvComplaint);
        edtContent = (EditText) findViewById(R.id.edtContent);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
    }

    @Override
    public void bindListener() {
        imgBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_delete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Deletion is requested only from the confirm button, and the cancel handler does
                // nothing.
                new CustomDialog.Builder(mActivity).setMessage("确定要删除吗?").setPositiveButton("确定", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Api api = new Api(delcallback, mActivity);
                        api.delweibo(MyApplication.get().getToken(), weibo.id);
                    }
                }).setNegativeButton("取消", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        });
        btnSubmit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String content = edtContent.getText().toString().trim();
                // Text that is only whitespace is empty after trim, so nothing is sent; the same
                // applies when no post is present.
                if (TextUtils.isEmpty(content) || null == weibo) {
                    return;
                }
                showProgress();
                // The button stays disabled until the callback answers, so a second tap cannot
                // post the same comment twice.
                btnSubmit.setEnabled(false);
                new Api(callback, mActivity).comment(MyApplication.get().getToken(), "", weibo.id, content, "0");
            }
        });

        cbFavorite.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // isChecked already holds the state after this click, so checking sends fav and
                // unchecking sends unfav. Api gets no callback, so this screen does nothing with
                // the reply and the box keeps its new state.
                boolean isChecked = cbFavorite.isChecked();
                if (isChecked) {
                    new Api(null, mActivity).fav(MyApplication.get().getToken(), weibo.id);
                } else {
                    new Api(null, mActivity).unfav(MyApplication.get().getToken(), weibo.id);
                }
            }
        });

        txvComplaint.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps are ignored when no dialog was built or it is already open, so a second
                // show is never stacked.
                if (null == complaintDialog || complaintDialog.isShowing()) {
                    return;
                }
                complaintDialog.show();
            }
        });
    }

    @Override
    public void ensureUi() {
        // A null session gives a null uid and hides the delete button. Otherwise the button is
        // shown only when the session uid matches the post's uid, ignoring case.
        String uid = WelvoVelSession.getUserTokenSession() == null ? null : WelvoVelSession.getUserTokenSession().uid;
        if (!TextUtils.isEmpty(uid) && uid.equalsIgnoreCase(weibo.uid)) {
            btn_delete.setVisibility(View.VISIBLE);
        } else {
            btn_delete.setVisibility(View.GONE);
        }
        // The box is checked only when favorited equals 1; any other value shows it unchecked.
        cbFavorite.setChecked(weibo.favorited == 1);
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.refresh.weiboview");
        registerReceiver(mEvtReceiver, filter);
        //加载评论
        mWeiboDetailList = new WeiboDetailList(mActivity, weibo_view_listview, weibo.id);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mEvtReceiver);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child activity returning RESULT_OK reloads comments, whatever the request code.
        if (resultCode == RESULT_OK && mWeiboDetailList != null) {
            mWeiboDetailList.refresh();
        }
    }
}
