/*
 * Drives a paged list of conversations on a pull-to-refresh list view: asyncData asks Api for the
 * current page, the callback parses the reply into a live list and a history list, and
 * ConversationAdapter renders them. The adapter shows one header row holding every live
 * conversation, followed by one row per history entry in mListItems. Tapping a live conversation's
 * button either opens its chat room or walks the user through SubscribeDialog to sign up and set a
 * reminder alarm, while tapping a conversation opens ConversationDetailActivity for its id.
 */
package com.welvovel.modules.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.receiver.AlarmReceiver;
import com.welvovel.objects.Conversation;
import com.welvovel.utils.DensityUtil;
import com.welvovel.utils.TimeUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;

import java.util.ArrayList;
import java.util.List;

public class ConversationList extends BaseListViewList {

    /**
     * Passed unchanged to getConversationList; the two-argument constructor leaves it null.
     */
    private String userId = null;
    //直播列表 仅第一页请求时拥有
    private ArrayList<Conversation> liveConversationList = new ArrayList<>();

    /**
     * Shape of the parsed reply: history fills the paged rows, live fills the header.
     */
    public class Result {
        public List<Conversation> history;
        public List<Conversation> live;
    }

    private CallBackList callback = new CallBackList() {
        @Override
        public void handleResponse(int status, String msg, String data, int actionType) {
            // If parsing returns null, both lists stay unchanged.
            Result result = JSONUtils.fromJson(data, Result.class);
            if (result != null) {
                // Page 1 replaces the live list, but a page-1 reply with no live field keeps the
                // previous header entries; later pages never touch it.
                if (1 == page && result.live != null) {
                    liveConversationList.clear();
                    liveConversationList.addAll(result.live);
                }
                if (result.history != null && !result.history.isEmpty()) {
                    // History entries are appended, so each page extends the list instead of
                    // replacing it. An empty page marks the end of the list.
                    mListItems.addAll(result.history);
                    isNoMore = false;
                } else {
                    isNoMore = true;
                }
            }
        }
    };

    public ConversationList(Context context, PullToRefreshListView lv) {
        super(context, lv);
        initListViewStart();
    }

    public ConversationList(Context context, PullToRefreshListView lv, String userId) {
        super(context, lv);
        this.userId = userId;
        initListViewStart();
    }

    @Override
    public void asyncData() {
        // A new Api is built per request, each reporting to the shared callback, with the page
        // number passed by value at call time.
        Api api = new Api(callback, this.mContext);
        api.getConversationList(this.page, userId);
    }

    @Override
    public void initAdapter() {
        this.adapter = new ConversationAdapter();
    }

    /**
     * Shows the booking state on a live conversation's button; a null button is ignored, so
     * callers need not check.
     */
    private void setSubscribeSignUpText(Button button, boolean isSignUp) {
        if (button != null) {
            if (isSignUp) {
                button.setText("已预约");
            } else {
                button.setText("立即预约");
            }
        }
    }

    private class ConversationAdapter extends BaseAdapter {

        /**
         * Both listeners are created once in the constructor and shared by every header child;
         * they read the row's data from the clicked view's tag.
         */
        private View.OnClickListener orderClickListener = null;
        private View.OnClickListener interviewClickListener = null;

        /**
         * Screen width in pixels minus the dp8 margin on each side, used to give each live cover a
         * height of half the usable width.
         */
        private int widthPixels = 0;
        /**
         * Reminder offset last chosen in SubscribeDialog, stored here so the sign-up callback can
         * schedule the alarm with it; one field serves all rows.
         */
        private int remindTime;

        public ConversationAdapter() {
            widthPixels = DensityUtil.getDisplayMetrics(ConversationList.this.mContext).widthPixels;
            // For example, on a 1080-pixel-wide screen where dp8 resolves to 24 px, widthPixels
            // becomes 1080 - 48 = 1032 and each live cover is 516 px tall.
            widthPixels -= mContext.getResources().getDimensionPixelSize(R.dimen.dp8) * 2;
            orderClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Conversation conversation;
                    // The tag is expected to be the Conversation set in getView; a tag of another
                    // type makes the cast throw and the click is ignored.
                    try {
                        conversation = (Conversation) v.getTag();
                    } catch (Exception e) {
                        return;
                    }
                    // An Activity context is required because SubscribeDialog is shown through its
                    // fragment manager, and the view must be a Button so its label can be updated.
                    if (conversation == null || !(mContext instanceof Activity) || !(v instanceof Button)) {
                        return;
                    }
                    final Button btnSubscribe = (Button) v;
                    // Built per click so it captures this button and conversation; it re-enables
                    // the button on every outcome, undoing the disable done before the dialog
                    // opened.
                    final CallBack applyCancelCallback = new CallBack() {
                        @Override
                        public void onSuccess(int status, String msg, String data) {
                            // Only status 1 counts as success. The sign-up flag is flipped locally
                            // rather than reloaded, and on any other status the msg text is
                            // shown as a toast.
                            if (1 == status) {
                                // Only reached from the not-signed-up branch below, so the flip
                                // sets the flag to true.
                                conversation.setSignUp(!conversation.isSignUp());
                                setSubscribeSignUpText(btnSubscribe, conversation.isSignUp());
                                // startTime must be a decimal number string, since Long.parseLong
                                // throws otherwise; remindTime is the adapter field set just
                                // before the request was sent.
                                AlarmReceiver.setConversationAlarm(mContext, conversation.conversationId, conversation.title, Long.parseLong(conversation.startTime), remindTime);
                            } else {
                                Toast.makeText(mContext, msg, Toast.LENGTH_LONG).show();
                            }
                            btnSubscribe.setEnabled(true);
                        }

                        @Override
                        public void onFailure(@NonNull String msg) {
                            btnSubscribe.setEnabled(true);
                        }
                    };
                    //话题正在直播，点击后直接进入聊天室。
                    if (conversation.isStarting()) {
                        RongUtils.startChatroom(mContext, conversation);
                    } else if (!conversation.isEnd() && !conversation.isSignUp()) {
                        //预约按钮 先预约 提示！ 再反馈消息
                        btnSubscribe.setEnabled(false);
                        // The button stays disabled until the dialog is cancelled or the request
                        // answers, so repeated taps cannot open a second dialog or send a second
                        // sign-up. A conversation that has ended, or is signed up but not started,
                        // falls through and the click does nothing.
                        SubscribeDialog dialog = SubscribeDialog.newInstance(conversation.conversationId,
                                conversation.title, Long.parseLong(conversation.startTime));
                        dialog.setListener(new SubscribeDialog.OnDialogClickListener() {
                            @Override
                            public void onClickPositiveButton(int remindTime) {
                                // Stored before the request so the success callback can read it
                                // for the alarm.
                                ConversationAdapter.this.remindTime = remindTime;
                                Api api = new Api(applyCancelCallback, mContext);
                                api.applyConversation(conversation.conversationId, remindTime);
                            }

                            @Override
                            public void onCancel() {
                                btnSubscribe.setEnabled(true);
                            }
                        });
                        dialog.show(((Activity) mContext).getFragmentManager(), "SubscribeDialog");
                    }
                }
            };
            interviewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the conversation id string set on each header child; a null or
                    // empty id opens nothing.
                    String id = (String) v.getTag();
                    if (!TextUtils.isEmpty(id)) {
                        Intent intent = new Intent(mContext, ConversationDetailActivity.class);
                        intent.putExtra("intent.conversation.id", id);
                        mContext.startActivity(intent);
                    }
                }
            };
        }

        @Override
        public int getCount() {
            // One extra slot for the live header at position 0, so even an empty history list
            // yields one row.
            return mListItems.size() + 1;
        }

        @Override
        public Object getItem(int location) {
            // Shifts by one past the header: location 3 returns mListItems.get(2), and location 0
            // returns null.
            return location == 0 ? null : mListItems.get(location - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // A recycled view drops its previous row's click listener; history rows get a new one
            // below and the header never gets one.
            if (view != null) {
                view.setOnClickListener(null);
            }
            //第一行为直播访谈列表头
            if (position == 0) {
                LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
                view = mLayoutInflater.inflate(R.layout.list_head_interview, null);
                LinearLayout ll_interview = (LinearLayout) view.findViewById(R.id.ll_interview);
                if (!liveConversationList.isEmpty()) {
                    for (Conversation item : liveConversationList) {
                        View child = mLayoutInflater.inflate(R.layout.item_interview_live, null);
                        ImageView imgCover = (ImageView) child.findViewById(R.id.imgCover);
                        TextView txvTitle = (TextView) child.findViewById(R.id.txvTitle);
                        TextView txvExpert = (TextView) child.findViewById(R.id.txvExpert);
                        TextView txvTime = (TextView) child.findViewById(R.id.txvTime);
                        Button btnSubscribe = (Button) child.findViewById(R.id.btnSubscribe);

                        // Half of the usable width computed in the constructor.
                        imgCover.getLayoutParams().height = widthPixels / 2;
                        UrlImageViewHelper.setUrlDrawable(imgCover, item.coverUrl);
                        txvTitle.setText(item.title);

                        if (item.experts != null && !item.experts.isEmpty()) {
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < item.experts.size(); i++) {
                                sb.append(item.experts.get(i).name);
                                if (i < item.experts.size() - 1) {
                                    sb.append('，');
                                }
                            }
                            txvExpert.setText("本期特约专家--" + sb.toString());
                        }

                        txvTime.setText(TimeUtils.timeStamp2DateMinute(item.startTime));
                        // Visibility is reset first because an ended item hides it; a started item
                        // shows the enter label, an ended one hides the button, and any other
                        // shows its booking state.
                        btnSubscribe.setVisibility(View.VISIBLE);
                        if (item.isStarting()) {
                            btnSubscribe.setText("进入访谈");
                        } else if (item.isEnd()) {
                            btnSubscribe.setVisibility(View.GONE);
                        } else {
                            setSubscribeSignUpText(btnSubscribe, item.isSignUp());
                        }
                        // The button carries the whole Conversation for orderClickListener, while
                        // the child row carries only the id for interviewClickListener.
                        btnSubscribe.setTag(item);
                        btnSubscribe.setOnClickListener(orderClickListener);

                        child.setTag(item.conversationId);
                        child.setOnClickListener(interviewClickListener);

                        ll_interview.addView(child);
                    }
                }
            } else {
                // position - 1 skips the header, matching getItem.
                final Conversation item = (Conversation) mListItems.get(position - 1);
                // The header's root view is never given a tag here, so a recycled header is
                // replaced by a fresh history row rather than cast to ViewHolder.
                if (view == null || view.getTag() == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.item_interview_history, null);
                    view.setTag(new ViewHolder(view));
                }
                ViewHolder holder = (ViewHolder) view.getTag();
                UrlImageViewHelper.setUrlDrawable(holder.imgCover, item.coverUrl);
                holder.txvTitle.setText(item.title);
                holder.txvIntroduce.setText(item.introduce);

                // item is final, so the listener opens the detail screen for the conversation
                // bound at this position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ConversationDetailActivity.class);
                        intent.putExtra("intent.conversation.id", item.conversationId);
                        mContext.startActivity(intent);
                    }
                });
            }
            return view;
        }

    }

    public static class ViewHolder {
        @Bind(R.id.imgCover)
        ImageView imgCover;
        @Bind(R.id.txvTitle)
        TextView txvTitle;
        @Bind(R.id.txvIntroduce)
        TextView txvIntroduce;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
