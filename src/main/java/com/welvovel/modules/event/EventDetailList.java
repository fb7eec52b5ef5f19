/*
 * Shows one event as a pull-to-refresh list: a header row with the event's details, followed by a
 * page of comment rows. asyncData fires two independent requests. eventCallback stores the parsed
 * Event and refreshes the header, while callback appends parsed comments to mListItems and sets
 * isNoMore. The adapter treats position 0 as the header and shifts every other position down by
 * one into mListItems. Header controls open the member list, a fee dialog or a linked URL. Comment
 * rows open the user profile or the reply editor.
 */
package com.welvovel.modules.event;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.App;
import com.welvovel.objects.Event;
import com.welvovel.objects.EventComment;
import com.welvovel.objects.EventFee;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.EventFeeDialog;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class EventDetailList extends BaseListViewList {
    private String eventId;
    private Event event;
    private EventDataLoadedListener eventDataLoadedListener;

    /**
     * eventId and the listener are stored before initListViewStart() so any loading it starts
     * already has the id to request.
     */
    public EventDetailList(Context context, PullToRefreshListView lv, String eventId, EventDataLoadedListener
            eventDataLoadedListener) {
        super(context, lv);
        this.eventId = eventId;
        this.eventDataLoadedListener = eventDataLoadedListener;
        initListViewStart();
    }

    private EventFeeDialog eventFeeDialog;
    private PopupWindow feePopupWindow;

    /**
     * Handles the event-detail response: status 1 parses the Event, any other status shows the
     * server message when there is one.
     */
    private CallBack eventCallback = new CallBack() {
        @Override
        public void onSuccess(int status, String msg, String data) {
            super.onSuccess(status, msg, data);
            if (status == 1) {
                event = JSONUtils.fromJson(data, Event.class);
                // With a null listener the parsed event is still kept, but the adapter is not
                // refreshed here, so the header only fills on the next redraw.
                if (eventDataLoadedListener != null && event != null) {
                    adapter.notifyDataSetChanged();
                    eventDataLoadedListener.onEventDetailLoaded(event);
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }
        }

        @Override
        public void onFailure(@NonNull String message) {
            super.onFailure(message);
        }
    };

    @Override
    public void asyncData() {
        new Api(eventCallback, mContext).getEventDetail(eventId);
        new Api(callback, mContext).getEventComment(eventId, page);
    }

    /**
     * Collects one page of comments. An empty or unparsable page sets isNoMore to true; otherwise
     * the comments are appended after those already held and isNoMore is false.
     */
    private CallBackList callback = new CallBackList() {
        @Override
        public void handleResponse(int status, String msg, String response, int actionType) {
            if (status == 1) {
                resolve(response);
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }
        }

        private void resolve(String response) {
            ArrayList<EventComment> result = JSONUtils.fromJson(response, new TypeToken<ArrayList<EventComment>>() {
            });
            if (result == null || result.isEmpty()) {
                isNoMore = true;
            } else {
                mListItems.addAll(result);
                isNoMore = false;
            }
        }
    };

    @Override
    public void initAdapter() {
        adapter = new EventDetailAdapter();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    private static final int PADDING_HOR = 30;
    private static final int PADDING_VERTICAL = 10;

    /**
     * Row 0 is always the event header; row n for n ≥ 1 shows mListItems.get(n - 1).
     */
    class EventDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The extra row is the header, so with 3 comments the list has 4 rows and shows the
            // header even when no comments are loaded.
            return mListItems.size() + 1;
        }

        @Override
        public Object getItem(int position) {
            // The header row has no backing item, so a new placeholder Object is returned for it.
            return position == 0 ? new Object() : mListItems.get(position - 1);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The header is inflated fresh on every call and never tagged, which is why comment
            // rows below test getTag() for null before reusing a convertView.
            if (position == 0) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.event_detail_layout, null);
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(convertView);
                // Until the detail response arrives, the header shows the layout's default
                // contents and has no click handlers.
                if (event != null) {
                    UrlImageViewHelper.setUrlDrawable(headerViewHolder.imgEventHead, event.eHeadBig);
                    headerViewHolder.tvEventTime.setText(event.eTime);
                    headerViewHolder.tvEventAddress.setText(event.eAddress);
                    headerViewHolder.tvPrice.setText(String.format(mContext.getResources().getString(R.string
                            .event_price), event.currentPrice));
                    headerViewHolder.tvCommentCount.setText(String.valueOf(event.cCount));
                    headerViewHolder.tvMemberCount.setText(String.valueOf(event.joinCount));
                    headerViewHolder.tvDescription.setText(App.parseClickedUrl(mContext, event.description));
                    headerViewHolder.tvDescription.setMovementMethod(LinkMovementMethod.getInstance());
                    // The link row is shown only when both its label and its URL are non-empty;
                    // otherwise it is hidden.
                    if (!TextUtils.isEmpty(event.text) && !TextUtils.isEmpty(event.url)) {
                        headerViewHolder.tvLinkedUrl.setVisibility(View.VISIBLE);
                        headerViewHolder.tvLinkedUrl.setText(event.text);
                        headerViewHolder.tvLinkedUrl.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                App.afterParse(mContext, event.url, event.text);
                            }
                        });

                    } else {
                        headerViewHolder.tvLinkedUrl.setVisibility(View.GONE);
                    }
                    // A new fee dialog is built each time the header is bound with fees, replacing
                    // the previous instance.
                    if (event.eFee != null && event.eFee.size() > 0) {
                        headerViewHolder.btnFees.setVisibility(View.VISIBLE);
                        eventFeeDialog = new EventFeeDialog(mContext);
                        eventFeeDialog.setData(event.eFee);
                    } else {
                        headerViewHolder.btnFees.setVisibility(View.GONE);
                    }

                    // With no members joined, the member area gets no click handler; the header
                    // view is new, so it carries none from before.
                    if (event.joinCount > 0) {
                        headerViewHolder.llEventMember.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(mContext, EventMemberActivity.class);
                                intent.putExtra("intent.event.id", eventId);
                                mContext.startActivity(intent);
                            }
                        });
                    }
                    // Reuses the dialog built during binding, or creates one on the first click if
                    // none exists. The click is ignored while the dialog is already showing.
                    headerViewHolder.btnFees.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (eventFeeDialog != null) {
                                if (!eventFeeDialog.isShowing()) {
                                    eventFeeDialog.show();
                                }
                            } else {
                                eventFeeDialog = new EventFeeDialog(mContext);
                                eventFeeDialog.setData(event.eFee);
                                eventFeeDialog.show();
                            }
                        }
                    });

                }
            } else {

                // A recycled view is reused only if it carries a ViewHolder tag, so an untagged
                // header view passed back as convertView is replaced with a fresh comment row.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.item_event_comment, null);
                    ViewHolder holder = new ViewHolder(convertView);
                    convertView.setTag(holder);
                }
                // Clears any row-level click handler left on a recycled view so that tapping the
                // row itself does nothing.
                convertView.setOnClickListener(null);
                final ViewHolder holder = (ViewHolder) convertView.getTag();
                if (holder != null) {

                    // position - 1 undoes the header offset; position 1 reads mListItems.get(0).
                    final EventComment item = (EventComment) mListItems.get(position - 1);
                    UrlImageViewHelper.setUrlDrawable(holder.imgHead, item.uHead);
                    holder.tvName.setText(item.uName);
                    holder.tvTime.setText(item.cTime);
                    // Replying is hidden on the current user's own comments. This comparison calls
                    // equals on item.uId, so every comment needs a non-null uId.
                    if (item.uId.equals(WelvoVelSession.getUserTokenSession().uid)) {
                        holder.llReply.setVisibility(View.GONE);
                    } else {
                        holder.llReply.setVisibility(View.VISIBLE);
                    }
                    holder.llReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction("intent.event.reply");
                            intent.putExtra("intent.event.id", eventId);
                            intent.putExtra("intent.event.cid", item.id);
                            intent.putExtra("intent.event.toUid", item.uId);
                            intent.putExtra("intent.event.toUName", item.uName);
                            intent.setClass(mContext, ReplyEditActivity.class);
                            // The reply editor is opened for result with request code 17, and only
                            // when the context is an EventDetailActivity. With any other context
                            // the click does nothing.
                            if (mContext instanceof EventDetailActivity) {
                                ((EventDetailActivity) mContext).startActivityForResult(intent, 17);
                            }
                        }
                    });
                    // isComment 1 marks a top-level comment shown as plain text, while 0 marks a
                    // reply shown with a prefix naming the person replied to. Any other value
                    // leaves tvComment as it was.
                    if (item.isComment == 1) {
                        holder.tvComment.setText(item.content);
                    } else if (item.isComment == 0) {
                        String atName = "@" + item.replyName + "：";
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("回复").append(atName).append(" ").append(item.content);
                        SpannableStringBuilder builder = new SpannableStringBuilder(stringBuilder.toString());
                        // The span colour comes from the bg_red colour resource.
                        ForegroundColorSpan redSpan = new ForegroundColorSpan(mContext.getResources().getColor(R
                                .color.bg_red));
                        // The colored span covers only "@name：", starting after the two-character
                        // prefix. For replyName "Li", atName is "@Li：" (4 characters), so the
                        // span covers offsets 2 to 6.
                        builder.setSpan(redSpan, "回复".length(), "回复".length() + atName.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // The whole reply text, including the content after the coloured name, is
                        // set as one spannable.
                        holder.tvComment.setText(builder);
                    }
                    // Tapping the avatar opens the commenter's profile by their uId.
                    holder.imgHead.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setClass(mContext, UserInfoActivity.class);
                            intent.putExtra("intent.user.id", item.uId);
                            mContext.startActivity(intent);
                        }
                    });
                }

            }
            return convertView;
        }

        /**
         * Rebuilds the fee popup from the given list, first dismissing and dropping any popup
         * still showing. Each fee becomes one line "from至to，费用为price元" followed by a newline, so a
         * list of two fees gives two lines.
         */
        private void initFeeWindow(List<EventFee> fee) {
            if (feePopupWindow != null && feePopupWindow.isShowing()) {
                feePopupWindow.dismiss();
            }
            if (feePopupWindow != null) {
                feePopupWindow = null;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.window_fee_layout, null);
            TextView tvFee = (TextView) view.findViewById(R.id.tv_fees);
            StringBuilder feeSb = new StringBuilder();
            for (int i = 0; i < fee.size(); i++) {
                feeSb.append(fee.get(i).from).append("至").append(fee.get(i).to).append("，费用为").append(fee
                        .get(i).price).append("元").append("\n");
            }
            tvFee.setText(feeSb.toString());
            // The close button only dismisses the popup, and only while it is showing.
            view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (feePopupWindow != null && feePopupWindow.isShowing()) {
                        feePopupWindow.dismiss();
                    }

                }
            });
            // The popup spans the full width and is only as tall as its fee text. It is built here
            // but not shown, so the caller must still display it.
            feePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            // Outside touches are allowed to dismiss the popup; the empty BitmapDrawable supplies
            // the background that PopupWindow relies on for outside-touch handling.
            feePopupWindow.setOutsideTouchable(true);
            feePopupWindow.setBackgroundDrawable(new BitmapDrawable());


        }

        /**
         * Holds one comment row's widgets, filled from the row view by ButterKnife.bind through
         * the matching ViewBinder.
         */
        class ViewHolder {
            @Bind(R.id.img_head)
            CircleImageView imgHead;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_time)
            TextView tvTime;
            @Bind(R.id.ll_event_reply)
            LinearLayout llReply;
            @Bind(R.id.tv_comment)
            TextView tvComment;


            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holds the header's widgets, filled by ButterKnife.bind. A new holder is made for each
         * header bind because the header is never recycled.
         */
        class HeaderViewHolder {
            @Bind(R.id.img_event_bg)
            ImageView imgEventHead;
            @Bind(R.id.tv_event_Time)
            TextView tvEventTime;
            @Bind(R.id.tv_event_address)
            TextView tvEventAddress;
            @Bind(R.id.tv_price)
            TextView tvPrice;
            @Bind(R.id.btn_fees)
            Button btnFees;
            @Bind(R.id.ll_event_member)
            LinearLayout llEventMember;
            @Bind(R.id.tv_event_member)
            TextView tvMemberCount;
            @Bind(R.id.tv_description)
            TextView tvDescription;
            @Bind(R.id.tv_linked_url)
            TextView tvLinkedUrl;
            @Bind(R.id.tv_comment_count)
            TextView tvCommentCount;

            public HeaderViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }

    /**
     * Notified after each successful detail load with the non-null parsed event, right after the
     * adapter is asked to redraw.
     */
    public interface EventDataLoadedListener {
        void onEventDetailLoaded(Event event);
    }


}
