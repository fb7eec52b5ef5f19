/*
 * Shows one conversation's details and lets the user sign up for it or enter it. ensureUi()
 * requests the details by the id passed in the intent. The response callback parses them into
 * mConversation and fills the cover, title, experts, introduction, start time, member avatars and
 * button states. The click handlers act only once mConversation is set. subscribe() either enters
 * the chatroom once the conversation has started, or opens SubscribeDialog, whose positive button
 * sends the sign-up request. applyCancelCallback then flips the sign-up state and sets the
 * reminder.
 */
package com.welvovel.modules.conversation;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.receiver.AlarmReceiver;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Conversation;
import com.welvovel.utils.DensityUtil;
import com.welvovel.utils.TimeUtils;
import com.welvovel.widget.CircleImageView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;

public class ConversationDetailActivity extends FLActivity {

    @Bind(R.id.txvTitle)
    TextView txvTitle;

    @Bind(R.id.ll_experts)
    LinearLayout llExperts;
    
    @Bind(R.id.txvIntroduce)
    TextView txvIntroduce;
    
    @Bind(R.id.txvTime)
    TextView txvTime;
    
    @Bind(R.id.ll_members)
    LinearLayout llMembers;
    
    @Bind(R.id.btnHistory)
    Button btnHistory;
    
    @Bind(R.id.btnSubscribe)
    Button btnSubscribe;
    
    @Bind(R.id.imgCover)
    ImageView imgCover;

    /**
     * Stays null until the first response that parses. It is read by every click handler and by
     * the deferred member-row runnable.
     */
    private Conversation mConversation = null;
    /**
     * Holds the reminder time chosen in SubscribeDialog, so applyCancelCallback can pass it to the
     * alarm once the sign-up succeeds.
     */
    private int remindTime;
    private CallBack callback = new CallBack() {
        @Override
        public void onResponse(int status, String msg, String data, @NonNull boolean isCache, String errInfo) {
            // A response that does not parse leaves the screen and mConversation unchanged. Every
            // response that parses replaces mConversation, cached ones included.
            Conversation conversation = JSONUtils.fromJson(data, Conversation.class);
            
            if (conversation != null) {
                mConversation = conversation;
                // The cover is as wide as the screen minus 8dp on each side, and half that tall.
                // For example, 1080px minus 2×24px at 3x density gives 1032px, so the height is
                // 516px.
                int screenWidth = DensityUtil.getDisplayMetrics(mActivity).widthPixels;
                screenWidth -= getResources().getDimensionPixelSize(R.dimen.dp8) * 2;
                
                imgCover.getLayoutParams().height = (screenWidth / 2);
                UrlImageViewHelper.setUrlDrawable(imgCover, mConversation.coverUrl);
                txvTitle.setText(mConversation.title);
                
                // The expert and member rows are cleared before filling, so a second response,
                // such as a cached one followed by a fresh one, does not duplicate them.
                llExperts.removeAllViews();
                if (mConversation.experts != null) {
                    for (int i = 0; i < mConversation.experts.size(); i++) {
                        final Conversation.Expert expert = mConversation.experts.get(i);
                        View view = LayoutInflater.from(mActivity).inflate(R.layout.item_expert, null);
                        TextView txvName = (TextView) view.findViewById(R.id.txvName);
                        txvName.setText(expert.name);
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each expert row opens a web page with a fixed "guest expert"
                                // title and that expert's own background colour and URL.
                                Intent intent = new Intent(mActivity, WebViewActivity.class);
                                intent.putExtra("intent.webview.title", "特约专家");
                                intent.putExtra("intent.webview.titleBg", expert.bgColor);
                                intent.putExtra("intent.webview.url", expert.url);
                                mActivity.startActivity(intent);
                            }
                        });
                        llExperts.addView(view);
                    }
                }

                txvIntroduce.setText(mConversation.introduce);
                txvTime.setText(TimeUtils.timeStamp2DateMinute(mConversation.startTime));
                
                // Both sizes are resolved to pixels once, so the runnable compares them directly
                // with the row width in pixels.
                final int memberWidth = getResources().getDimensionPixelSize(R.dimen.dp40);
                final int memberMargin = getResources().getDimensionPixelSize(R.dimen.dp5);

                // The row is filled once it is laid out, when its width is known.
                llMembers.post(new Runnable() {
                    @Override
                    public void run() {
                        // The runnable reads mConversation when it runs, so it uses whatever
                        // response was stored last by then.
                        llMembers.removeAllViews();
                        if (mConversation.members != null) {
                            // Each avatar takes its width plus two margins, e.g. 40dp + 2×5dp =
                            // 150px at 3x density. On a 600px row only i = 0..2 pass the check
                            // (450 < 600, 600 is not).
                            for (int i = 0; i < mConversation.members.size(); i++) {
                                CircleImageView imageView = new CircleImageView(mActivity);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(memberWidth, memberWidth);
                                params.setMargins(memberMargin, memberMargin, memberMargin, memberMargin);
                                imageView.setLayoutParams(params);

                                final Conversation.Member member = mConversation.members.get(i);
                                UrlImageViewHelper.setUrlDrawable(imageView, member.portraitUri);
                                imageView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(mActivity, UserInfoActivity.class);
                                        intent.putExtra("intent.user.id", member.userId);
                                        mActivity.startActivity(intent);
                                    }
                                });

                                // only add avatars that fit in the row
                                if ((memberMargin * 2 + memberWidth) * (i + 1) < llMembers.getWidth())
                                    llMembers.addView(imageView);
                            }
                        }
                    }
                });

                // An ended conversation hides the sign-up button and shows the history button only
                // when there is an article. Otherwise the sign-up button is shown, labelled "enter
                // now" once started, or "booked" / "book now" by sign-up state.
                if (mConversation.isEnd()) {
                    if (mConversation.article != null)
                        btnHistory.setVisibility(View.VISIBLE);
                    btnSubscribe.setVisibility(View.GONE);
                } else {
                    btnSubscribe.setVisibility(View.VISIBLE);
                    btnHistory.setVisibility(View.GONE);

                    if (!mConversation.isStarting()) {
                        setSubscribeText(mConversation.isSignUp());
                    } else {
                        btnSubscribe.setText("立即进入");
                    }
                }
            }
        }
    };
    /**
     * Sign-up is flipped locally and the reminder set only when status is 1, otherwise the server
     * message is shown.
     * Both paths re-enable the button disabled in subscribe().
     */
    private CallBack applyCancelCallback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            if (1 == status) {
                mConversation.setSignUp(!mConversation.isSignUp());
                setSubscribeText(mConversation.isSignUp());
                // Long.parseLong throws if startTime is not a plain number, which would end this
                // callback before the button is enabled again.
                AlarmReceiver.setConversationAlarm(mActivity, mConversation.conversationId, mConversation.title, Long.parseLong(mConversation.startTime), remindTime);
            } else {
                Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
            }
            btnSubscribe.setEnabled(true);
        }

        @Override
        public void onFailure(@NonNull String message) {
            btnSubscribe.setEnabled(true);
        }
    };

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_conversation_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void ensureUi() {
        // Without a conversation id no request is sent, so the screen stays empty and every button
        // handler sees a null mConversation.
        super.ensureUi();

        String conversationId = getIntent().getStringExtra("intent.conversation.id");
        if (!TextUtils.isEmpty(conversationId)) {
            new Api(callback, mActivity).getConversationDetail(conversationId);
        }
    }

    @OnClick(R.id.imgBack)
    public void closeActivity() {
        finish();
    }

    @OnClick(R.id.imgMoreMember)
    public void moreMember() {
        if (mConversation != null) {
            Intent intent = new Intent(mActivity, ConversationMemberActivity.class);
            intent.putExtra("intent.conversation.id", mConversation.conversationId);
            mActivity.startActivity(intent);
        }
    }

    @OnClick(R.id.btnHistory)
    public void showHistory() {
        // The history page opens only when the article has a non-empty URL. Otherwise the tap does
        // nothing.
        if (mConversation != null && mConversation.article != null && !TextUtils.isEmpty(mConversation.article.url)) {
            Intent intent = new Intent(mActivity, WebViewActivity.class);
            intent.putExtra("intent.webview.title", "历史记录");
            intent.putExtra("intent.webview.titleBg", mConversation.article.bgColor);
            intent.putExtra("intent.webview.url", mConversation.article.url);
            mActivity.startActivity(intent);
        }
    }

    @OnClick(R.id.btnSubscribe)
    public void subscribe() {
        if (mConversation != null) {
            if (mConversation.isStarting()) {
                RongUtils.startChatroom(mActivity, mConversation);
            } else if (!mConversation.isSignUp()) {
                // Kept disabled until applyCancelCallback answers, so the request is not sent
                // twice, or until the dialog is cancelled without a request.
                btnSubscribe.setEnabled(false);
                // startTime is parsed here as a long timestamp. A non-numeric value throws before
                // the dialog shows, and the button stays disabled.
                SubscribeDialog dialog = SubscribeDialog.newInstance(mConversation.conversationId, mConversation.title, Long.parseLong(mConversation.startTime));
                dialog.setListener(new SubscribeDialog.OnDialogClickListener() {
                    @Override
                    public void onClickPositiveButton(int remindTime) {
                        // Stored on the activity, not passed through the request, because
                        // applyCancelCallback needs it later for the alarm.
                        ConversationDetailActivity.this.remindTime = remindTime;
                        new Api(applyCancelCallback, mActivity).applyConversation(mConversation.conversationId, remindTime);
                    }

                    @Override
                    public void onCancel() {
                        btnSubscribe.setEnabled(true);
                    }
                });
                dialog.show(mActivity.getFragmentManager(), "SubscribeDialog");
            }
        }
    }

    /**
     * Labels the button "booked" when signed up and "book now" otherwise. It is skipped when
     * btnSubscribe is null.
     */
    private void setSubscribeText(boolean isSignUp) {
        if (btnSubscribe != null) {
            if (isSignUp) {
                btnSubscribe.setText("已预约");
            } else {
                btnSubscribe.setText("立即预约");
            }
        }
    }
}
