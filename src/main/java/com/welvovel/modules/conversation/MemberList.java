/*
 * Pages through the members of one conversation: asyncData requests the current page for
 * conversationId, the callback appends each parsed page to mListItems, and MemberAdapter shows one
 * row per member with its portrait and name. Tapping a row opens UserInfoActivity for that
 * member's user id.
 */
package com.welvovel.modules.conversation;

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
import com.welvovel.objects.RongUserInfo;
import com.welvovel.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;

import java.util.List;

public class MemberList extends BaseListViewList {
    /**
     * Set once in the constructor before initListViewStart; when null or empty, asyncData sends no
     * request.
     */
    private String conversationId;

    CallBackList callback = new CallBackList() {
        @Override
        public void handleResponse(int status, String msg, String result, int actionType) {
            // The response is expected to be a JSON array of RongUserInfo. A null or empty page
            // adds nothing and marks the end of the list.
            List<RongUserInfo> members = JSONUtils.fromJson(result, new TypeToken<List<RongUserInfo>>() {
            });
            if (members != null && !members.isEmpty()) {
                mListItems.addAll(members);
                isNoMore = false;
            } else {
                isNoMore = true;
            }
        }
    };

    public MemberList(Context context, PullToRefreshListView lv, String conversationId) {
        super(context, lv);
        this.conversationId = conversationId;
        initListViewStart();
    }

    @Override
    public void asyncData() {
        // With no id nothing is requested and the callback never runs, so isNoMore keeps its
        // current value.
        if (!TextUtils.isEmpty(conversationId)) {
            Api api = new Api(callback, mContext);
            api.getConversationMember(conversationId, page);
        }
    }

    @Override
    public void initAdapter() {
        adapter = new MemberAdapter();
    }

    class MemberAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // No header row here, so positions map straight onto mListItems.
            return mListItems.size();
        }

        @Override
        public Object getItem(int location) {
            return mListItems.get(location);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            // A new row is inflated only when there is no view to recycle or it lacks a ViewHolder
            // tag; otherwise the tagged holder is reused.
            if (view == null || view.getTag() == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_conversation_member, null);
                view.setTag(new ViewHolder(view));
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            final RongUserInfo item = (RongUserInfo) mListItems.get(position);
            UrlImageViewHelper.setUrlDrawable(holder.imgHead, item.portraitUri);
            holder.txvName.setText(item.name);

            // A new listener on each bind, so a recycled row opens the member it now shows rather
            // than the one it held before; the id goes under the intent.user.id key.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                    intent.putExtra("intent.user.id", item.userId);
                    mContext.startActivity(intent);
                }
            });

            return view;
        }
    }

    /**
     * ButterKnife fills imgHead and txvName from the row passed in.
     */
    static class ViewHolder {
        @Bind(R.id.imgHead)
        CircleImageView imgHead;
        @Bind(R.id.txvName)
        TextView txvName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
