/*
 * Builds a pull-to-refresh list of events on BaseListViewList. asyncData requests a page of size
 * mPerpage at the base's page, and the callback appends the parsed events to mListItems and sets
 * isNoMore. EventAdapter renders each row from mListItems with a badge chosen by priority.
 */
package com.welvovel.modules.event;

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
import com.welvovel.objects.Event;
import com.welvovel.widget.SuperscriptView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;

/**
 * A paged list of events from getEventList. Each row opens EventDetailActivity with that event's
 * id, URL and name.
 */
public class EventAllList extends BaseListViewList {

    /**
     * initListViewStart runs last, after super has stored the context and list view.
     */
    public EventAllList(Context context, PullToRefreshListView lv) {
        super(context, lv);
        initListViewStart();
    }

    @Override
    public void asyncData() {
        Api eventApi = new Api(callback, mContext);
        eventApi.getEventList(mPerpage, page);
    }

    @Override
    public void initAdapter() {
        adapter = new EventAdapter();
    }

    // 报名参与活动列表回调
    private CallBackList callback = new CallBackList() {
        // actionType is ignored. A non-1 status only shows a toast when the message is non-empty,
        // and the list is left unchanged.
        @Override
        public void handleResponse(int statusCode, String msg, String response, int actionType) {
            if (statusCode == 1) {
                resolve(response);
            } else {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.ToastBottomMsg(mContext, msg);
            }
        }

        private void resolve(String response) {
            // Pages accumulate because items are only added here. A null or empty page, for
            // example "[]", adds nothing and sets isNoMore to true.
            ArrayList<Event> events = JSONUtils.fromJson(response, new TypeToken<ArrayList<Event>>() {
            });
            if (events != null && !events.isEmpty()) {
                mListItems.addAll(events);
                isNoMore = false;
            } else {
                isNoMore = true;
            }

        }
    };

    class EventAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Position 0 returns a new placeholder Object rather than the first event. getView
            // reads mListItems directly, so the rows do not use this.
            if (position == 0) {
                return new Object();
            }
            return mListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated when there is no recycled view or the recycled view carries no
            // holder tag.
            if (convertView == null || convertView.getTag() == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_all_event, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            // remove click listener
            convertView.setOnClickListener(null);

            // set data
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder != null) {
                // The cast relies on resolve filling mListItems with Event objects.
                final Event item = (Event) mListItems.get(position);
                UrlImageViewHelper.setUrlDrawable(holder.imgEventHead, item.eHead, R.mipmap.img_default);
                holder.tvEventName.setText(item.eName);
                if (!TextUtils.isEmpty(item.eTime)) {
                    holder.tvEventTime.setText(item.eTime);
                    holder.tvEventTime.setVisibility(View.VISIBLE);
                } else {
                    holder.tvEventTime.setVisibility(View.GONE);
                }

                // Only one badge shows, in this order: is_cansignup 1, then isTop "1", then isHot
                // "1". An event with is_cansignup 0 and both flags "1" shows "荐". INVISIBLE keeps
                // the badge's space, unlike the time view, which collapses with GONE.
                if(item.is_cansignup==1){ //直接报名
                    holder.sv_top.setText("抢");
                    holder.sv_top.setVisibility(View.VISIBLE);
                    holder.sv_top.setBackgroundColor(mContext.getResources().getColor(R.color.hot));
                }else if (item.isTop.equals("1")) { // 置顶推荐
                    holder.sv_top.setText("荐");
                    holder.sv_top.setVisibility(View.VISIBLE);
                    holder.sv_top.setBackgroundColor(mContext.getResources().getColor(R.color.top));
                } else if (item.isHot.equals("1")) { // 热门
                    holder.sv_top.setText("热");
                    holder.sv_top.setVisibility(View.VISIBLE);
                    holder.sv_top.setBackgroundColor(mContext.getResources().getColor(R.color.hot));
                } else { //隐藏
                    holder.sv_top.setVisibility(View.INVISIBLE);
                }

                holder.tv_desc.setText(item.eIntro);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail screen receives the event's id, URL and name under the
                        // "intent.event" keys.
                        Intent intent = new Intent(mContext, EventDetailActivity.class);
                        intent.putExtra("intent.event.id", item.id);
                        intent.putExtra("intent.event.detail.url", item.eventUrl);
                        intent.putExtra("intent.event.detail.name", item.eName);
                        mContext.startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        /**
         * Fields are filled by the generated EventAllList$EventAdapter$ViewHolder$$ViewBinder.
         */
        class ViewHolder {

            @Bind(R.id.img_event_avatar)
            ImageView imgEventHead;
            @Bind(R.id.tv_event_name)
            TextView tvEventName;
            @Bind(R.id.tv_desc)
            TextView tv_desc;
            @Bind(R.id.tv_event_Time)
            TextView tvEventTime;
            @Bind(R.id.sv_top)
            SuperscriptView sv_top;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }
}
