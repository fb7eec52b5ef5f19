/*
 * Feeds the notification tab's pull-to-refresh list. asyncData asks the API for the current page,
 * and the callback appends the parsed SystemMsg items to the inherited item list and records
 * whether more data is available. MsgAdapter draws each row from that same list and reuses row
 * holders. Tapping an avatar opens that user's profile.
 */
package com.welvovel.modules.message;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.SystemMsg;
import com.welvovel.utils.SpanUtils;
import com.welvovel.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 消息（通知）
 *
 */
public class SystemMsgList extends BaseListViewList {
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /**
     * Status 1 means success and a response holding a JSON array of SystemMsg. A null or empty
     * parse sets isNoMore, so a page that returns [] marks the end of the data. Any other status
     * only shows the server's message, and only when that message has text.
     */
    private CallBackList callback = new CallBackList() {

        @Override
        public void handleResponse(int status, String msg, String response, int actionType) {
            if (status == 1) {
                ArrayList<SystemMsg> result = JSONUtils.fromJson(response, new TypeToken<ArrayList<SystemMsg>>() {
                });
                if (result != null && !result.isEmpty()) {
                    mListItems.addAll(result);
                    isNoMore = false;
                } else {
                    isNoMore = true;
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtil.ToastBottomMsg(mContext, msg);
                }
            }
        }
    };

    public SystemMsgList(Context context, PullToRefreshListView listView) {
        super(context, listView);
        initListViewStart();
    }

    @Override
    public void asyncData() {
        // The page number comes from the base class; the reply arrives in callback with its
        // status, message and body.
        new Api(callback, mContext).systemMSG(page);
    }

    @Override
    public void initAdapter() {
        adapter = new MsgAdapter();
    }

    private class MsgAdapter extends BaseAdapter {
        /**
         * One listener serves every avatar and learns which user to open from the view's tag,
         * which getView sets for each row.
         */
        private View.OnClickListener userInfoListener = null;

        public MsgAdapter() {
            userInfoListener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    String uid = (String) v.getTag();
                    // An empty tag or "0" opens nothing; any other id goes to UserInfoActivity as
                    // intent.user.id.
                    if (!TextUtils.isEmpty(uid) && !"0".equals(uid)) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, UserInfoActivity.class);
                        intent.putExtra("intent.user.id", uid);
                        mContext.startActivity(intent);
                    }

                }
            };
        }

        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated only when there is none to recycle; a recycled row carries its
            // holder in its tag, so its views are not looked up again.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                        .inflate(R.layout.item_message_notification, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            SystemMsg item = (SystemMsg) mListItems.get(position);
            // The tag is reset on every call because a recycled row still carries the previous
            // item's id.
            holder.imgHead.setTag(item.id);
            UrlImageViewHelper.setUrlDrawable(holder.imgHead, item.face);
            holder.imgHead.setOnClickListener(userInfoListener);
            // Only "1" counts as read and hides the new-message marker; any other value, such as
            // "0", shows it.
            if (item.is_read.equals("1")) {
                holder.img_new_message.setVisibility(View.GONE);
            } else {
                holder.img_new_message.setVisibility(View.VISIBLE);
            }
            holder.text_nickname.setText(item.nickname);
            holder.text_date.setText(item.cTime);
            // The content passes through SpanUtils.txtToImg before display instead of being set as
            // plain text.
            holder.text_message.setText(SpanUtils.txtToImg(mContext, item.content));
            return convertView;
        }
    }

    class ViewHolder {
        /**
         * Binding in the constructor lets getView use the fields as soon as the holder exists.
         */
        public ViewHolder(View root) {
            ButterKnife.bind(this, root);
        }

        @Bind(R.id.img_avatar)
        CircleImageView imgHead;
        @Bind(R.id.img_new_message)
        ImageView img_new_message;
        @Bind(R.id.text_nickname)
        TextView text_nickname;
        @Bind(R.id.text_date)
        TextView text_date;
        @Bind(R.id.text_message)
        TextView text_message;
    }
}
