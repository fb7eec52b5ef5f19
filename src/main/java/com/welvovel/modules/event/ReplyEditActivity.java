/*
 * Lets the user write either a top-level comment on an event or a reply to someone's comment,
 * chosen by the launching intent's action. init reads the action and ids, ensureUi titles the
 * screen, and onSendClicked posts the text through the Api with one of two callbacks. On success
 * each callback builds an EventComment from the typed text and the session user. It returns that
 * object as RESULT_OK under the commentObject extra and finishes, while back returns
 * RESULT_CANCELED.
 */
package com.welvovel.modules.event;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.EventComment;
import com.welvovel.start.WelvoVelSession;
import com.zalritor.utils.ToastUtil;

public class ReplyEditActivity extends FLActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.edt_content)
    EditText edtReply;
    @Bind(R.id.btn_send)
    Button btnSend;

    private String commentId;
    private String toUserId;
    private String toUserName;
    private String eventId;
    private String action;


    @Override
    public void init() {
        super.init();
        // The action fixes the mode for the whole screen and is checked again in ensureUi and
        // onSendClicked. Any other action leaves the title unset and posts nothing.
        action = getIntent().getAction();
        // These extras are read only in reply mode; in comment mode commentId, toUserId and
        // toUserName stay null.
        if (getIntent().getAction().equals("intent.event.reply")) {
            if (getIntent().hasExtra("intent.event.cid")) {
                commentId =getIntent().getStringExtra("intent.event.cid");
            }
            if (getIntent().hasExtra("intent.event.toUid")) {
                toUserId = getIntent().getStringExtra("intent.event.toUid");
            }
            if (getIntent().hasExtra("intent.event.toUName")) {
                toUserName = getIntent().getStringExtra("intent.event.toUName");
            }
        }
        // The event id is read in both modes, since both API calls need it.
        if (getIntent().hasExtra("intent.event.id")) {
            eventId = getIntent().getStringExtra("intent.event.id");
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_reply_edit);
        ButterKnife.bind(this);

    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        // action must already be set by init; the reply title appends toUserName after the prefix.
        if (action.equals("intent.event.reply")) {
            tvTitle.setText("回复 " + toUserName);
        } else if (action.equals("intent.event.comment")) {
            tvTitle.setText("评论");
        }

    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        // Back sends RESULT_CANCELED and no comment object.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }


    @OnClick(R.id.btn_send)
    public void onSendClicked() {
        String replyContent = edtReply.getText().toString();
        // Empty text is refused before any request; whitespace-only text is not empty and is sent.
        if (TextUtils.isEmpty(replyContent)) {
            ToastUtil.ToastBottomMsg(mActivity, "请输入内容");
            return;
        }
        // Disabling send stops a second post while one is in flight; each callback re-enables it
        // on success and on failure.
        btnSend.setEnabled(false);
        // With any other action nothing is sent and the button stays disabled.
        if (action.equals("intent.event.comment")) {
            new Api(commentCallback, mActivity).addEventComment(eventId, replyContent);
        } else if (action.equals("intent.event.reply")) {
            new Api(replyCallBack, mActivity).addReply(eventId, commentId, toUserId, replyContent);
        }

    }

    private CallBack commentCallback = new CallBack() {
        @Override
        public void onSuccess(int state, String requestMessage, String result) {
            super.onSuccess(state, requestMessage, result);
            btnSend.setEnabled(true);
            // State 1 is success: the server message is toasted if present, else a fixed success
            // text.
            if (state == 1) {
                if (!TextUtils.isEmpty(requestMessage)) {
                    ToastUtil.ToastBottomMsg(mActivity, requestMessage);
                } else {
                    ToastUtil.ToastBottomMsg(mActivity, "评论成功");
                }
                // Hand the new comment back to the caller so it can be shown without reloading
                EventComment eventComment = new EventComment();
                eventComment.content = edtReply.getText().toString();
                // Needs a signed-in session, since face and nickname come from the user info
                // session.
                eventComment.uHead = WelvoVelSession.getUserInfoSession().face;
                eventComment.uName = WelvoVelSession.getUserInfoSession().nickname;
                // isComment is 1 here and 0 in replyCallBack, which tells the two kinds apart in
                // the returned object.
                eventComment.isComment = 1;
                Intent intent = new Intent();
                intent.putExtra("intent.event.commentObject",eventComment);
                setResult(Activity.RESULT_OK,intent);
                finish();
            } else if (!TextUtils.isEmpty(requestMessage)) {
                ToastUtil.ToastBottomMsg(mActivity, requestMessage);
            } else {
                ToastUtil.ToastBottomMsg(mActivity, "评论失败");
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            btnSend.setEnabled(true);
            // Transport failures always show the fixed failure text, not message.
            ToastUtil.ToastBottomMsg(mActivity, "评论失败");
        }
    };

    private CallBack replyCallBack = new CallBack() {
        @Override
        public void onSuccess(int state, String requestMessage, String result) {
            super.onSuccess(state, requestMessage, result);
            btnSend.setEnabled(true);
            // Unlike the comment path, the reply object also carries the reply target, the current
            // user id from the token session and a fixed display time instead of one from the
            // server.
            if (state == 1) {
                EventComment eventComment = new EventComment();
                eventComment.content = edtReply.getText().toString();
                eventComment.uHead = WelvoVelSession.getUserInfoSession().face;
                eventComment.uName = WelvoVelSession.getUserInfoSession().nickname;
                eventComment.isComment = 0;
                eventComment.replyName = toUserName;
                eventComment.replyId = toUserId;
                eventComment.cTime = "刚刚";
                eventComment.uId = WelvoVelSession.getUserTokenSession().uid;
                Intent intent = new Intent();
                intent.putExtra("intent.event.commentObject",eventComment);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
            // Runs for success and failure alike, so a server message is shown either way; this
            // callback has no fixed success or failure text for responses.
            if (!TextUtils.isEmpty(requestMessage))
                ToastUtil.ToastBottomMsg(mActivity, requestMessage);

        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
            btnSend.setEnabled(true);
            // Network failures show the fixed reply-failure text.
            ToastUtil.ToastBottomMsg(mActivity, "回复失败");
        }
    };

}
