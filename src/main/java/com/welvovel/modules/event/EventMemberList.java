/*
 * Drives a pull-to-refresh list of one event's members on top of BaseListViewList. The constructor
 * sets eventId before calling initListViewStart, and asyncData sends that id with the current page
 * to the Api. The callback parses each response, appends rows to the shared mListItems and sets
 * isNoMore. The adapter renders mListItems as avatar, name and status rows.
 */
package com.welvovel.modules.event;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.EventMember;
import com.welvovel.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;

public class EventMemberList extends BaseListViewList {

    private String eventId;

    public EventMemberList(Context context, PullToRefreshListView lv, String eventId) {
        super(context, lv);
        this.eventId = eventId;
        initListViewStart();
    }

    @Override
    public void asyncData() {
        new Api(callback,mContext).getEventMemberList(eventId,page);
    }

    /**
     * Only state 1 counts as success; any other state shows the server message if there is one and
     * leaves the list and isNoMore unchanged.
     */
    private BaseListViewList.CallBackList callback = new BaseListViewList.CallBackList() {
        @Override
        public void handleResponse(int state, String requestMessage, String result, int actionType) {
            if (state == 1) {
                resolve(result);
            } else if (!TextUtils.isEmpty(requestMessage)) {
                ToastUtil.ToastBottomMsg(mContext,requestMessage);
            }
        }

        private void resolve(String result) {

            // A null or empty parse result sets isNoMore; a page of, say, 10 members is appended
            // after earlier pages and clears it.
            ArrayList<EventMember> eventMembers = JSONUtils.fromJson(result, new TypeToken<ArrayList<EventMember>>() {});
            if (eventMembers == null || eventMembers.isEmpty()) {
                isNoMore = true;
            } else {
                mListItems.addAll(eventMembers);
                isNoMore = false;
            }
        }
    };
    @Override
    public void initAdapter() {
        adapter = new EventMemberAdapter();
    }

    class EventMemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int i) {
            return mListItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A recycled row without a holder tag is treated like a new one and re-inflated.
            if (view == null || view.getTag() == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_event_member, null);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            // Clears any click listener left on a recycled row, so tapping the row itself does
            // nothing and only the avatar reacts.
            view.setOnClickListener(null);
            ViewHolder holder = (ViewHolder) view.getTag();
            if (holder != null) {
                // item is final, so the avatar listener below opens the member shown in this row;
                // each call replaces that listener, which keeps it right when the view is reused
                // for another position.
                final EventMember item = (EventMember) mListItems.get(i);
                // Loads the avatar from uHead, with the default head image shown in its place
                // until the image arrives.
                UrlImageViewHelper.
                        setUrlDrawable(holder.imgHead, item.uHead, R.mipmap.img_default_head);
                holder.tvName.setText(item.uName);
                holder.tvStatus.setText(item.state);
                // Tapping the avatar opens that member's profile
                holder.imgHead.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, UserInfoActivity.class);
                        intent.putExtra("intent.user.id",item.uId);
                        mContext.startActivity(intent);
                    }
                });
            }



            return view;
        }

        class ViewHolder {
            @Bind(R.id.img_head)
            CircleImageView imgHead;
            @Bind(R.id.tv_name)
            TextView tvName;
            @Bind(R.id.tv_status)
            TextView tvStatus;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }


}
