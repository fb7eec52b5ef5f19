/*
 * Loads a user's refund orders page by page and shows each order as a row whose layout depends on
 * the order type. asyncData sends a request with the current type and the inherited page number.
 * The callback parses the reply into Order objects, appends them to the inherited item list, sets
 * the no-more flag and tells an optional listener. OrderAdapter then draws either an expert
 * consultation row or an event row from that list, and tapping a row opens the matching detail
 * screen. changeInformation swaps the type and listener and restarts loading.
 */
package com.welvovel.modules.user.refund;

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
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.objects.Order;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class RefundList extends BaseListViewList {


    /**
     * Receives each order-list reply from Api. Status 1 means success; any other status is handled
     * as a failure.
     */
    private CallBackList callback = new CallBackList() {
        @Override
        public void handleResponse(int status, String message, String responseBody, int actionId) {

            if (status == 1) {
                resolve(responseBody);

            } else {

                // A failure with a null or empty message shows nothing and leaves the list as it
                // was.
                if (!TextUtils.isEmpty(message)) {
                    ToastUtil.ToastBottomMsg(mContext, message);
                }

            }
        }


        // Parses the body as a JSON array of Order. Example: an empty array appends nothing, skips
        // the listener and sets isNoMore to true. A reply with three orders appends three rows and
        // clears isNoMore. A null result is treated like an empty one.
        private void resolve(String responseBody) {
            List<Order> result = JSONUtils.fromJson(responseBody, new TypeToken<List<Order>>() {
            });
            // The listener is optional and only hears about pages that carry at least one order.
            if (result != null && result.size() > 0 && orderListLoadedListener != null)
                orderListLoadedListener.onCategoryListLoaded(result);
            if (result != null && !result.isEmpty()) {
                mListItems.addAll(result);
                isNoMore = false;
            } else {
                isNoMore = true;
            }

        }
    };

    /**
     * Keeps the listener and type, then starts the first load through the base class. dataType
     * must be non-null, because getView compares it.
     */
    public RefundList(Context context, PullToRefreshListView lv, int categoryIndex, String dataType, String categoryName, RefundList.CategoryListLoadedListener orderListLoadedListener) {
        super(context, lv);

        this.orderListLoadedListener = orderListLoadedListener;
        this.dataType = dataType;

        initListViewStart();
    }

    /**
     * Reuses the same list for another type. categoryId becomes the new dataType, and the new
     * listener replaces the old one before loading restarts.
     */
    public void changeInformation(int categoryIndex, String categoryId, String categoryName, String keywords, String author_region, String author_type, RefundList.CategoryListLoadedListener categoryListLoadedListener) {

        this.orderListLoadedListener = categoryListLoadedListener;
        this.dataType = categoryId;

        initListViewStart();

    }

    public interface CategoryListLoadedListener {
        void onCategoryListLoaded(List<Order> list);
    }

    @Override
    public void asyncData() {
        // The pay type sent is always 4; only dataType and the page vary between requests.
        int payType = 4;
        Api api = new Api(callback, mContext);
        api.getOrderList(payType, dataType, page);

    }

    @Override
    public void initAdapter() {
        // The adapter reads mListItems directly, so its rows reflect whatever the callback has
        // appended.
        adapter = new OrderAdapter();
    }

    /**
     * Set from the constructor or from changeInformation. It may be null, which resolve tolerates.
     */
    private CategoryListLoadedListener orderListLoadedListener;
    /**
     * Order type sent with each request. The value "2" selects the expert row layout in getView;
     * any other value selects the event row.
     */
    private String dataType;

    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position) {
            if (position == 0)
                return new Object();
            return mListItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            View view = null;
            final Order item;
            // Example: dataType "2" inflates the expert layout and shows the head image, name,
            // start time and price. A dataType of "1", or any other value, shows the event layout
            // with title, times and remaining places.
            if (dataType.equals("2")) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_myexpert_list, null);
                ExpertViewHolder holder = new ExpertViewHolder(view);
                if (holder != null) {
                    item = (Order) mListItems.get(position);
                    UrlImageViewHelper.setUrlDrawable(holder.img_head, item.eHead, R.mipmap.img_default);
                    holder.waitpay_money.setText(item.format_price);
                    holder.waitpay_name.setText(item.eName);
                    // A consultationType of "0" shows the online label. Any other value shows the
                    // in-person label with the location in parentheses, and consultationType must
                    // be non-null.
                    holder.waitpay_consultationLocation.setText(item.consultationType.equals("0") ? "线上" : "线下面对面 (" + item.consultationLocation + ") ");
                    holder.waitpay_stime.setText(item.sTime);
                    holder.waitpay_pay.setVisibility(View.VISIBLE);
                    holder.waitpay_cancel.setVisibility(View.GONE);
                    // The listener captures this row's item, so a tap opens the expert detail
                    // screen with that order's name and url.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(mContext, ProfessorDetailActivity.class);
                            intent.putExtra("intent.event.name", item.eName);
                            intent.putExtra("intent.event.url", item.url);
                            mContext.startActivity(intent);
                        }
                    });
                    // The pay view becomes a plain status label: its background is removed, its
                    // text colour is set to the refund colour and its text becomes the status
                    // message. The refund amount goes in the bottom text.
                    holder.waitpay_money_bottom.setText("退款金额：" + item.refundPrice);
                    holder.waitpay_pay.setBackgroundResource(0);
                    holder.waitpay_pay.setTextColor(mContext.getResources().getColor(R.color.refund));
                    holder.waitpay_pay.setText(item.statusmsg);
                }
            } else {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_myevent_list, null);
                ViewHolder holder = new ViewHolder(view);
                if (holder != null) {
                    item = (Order) mListItems.get(position);
                    holder.waitpay_title.setText(item.eName);
                    holder.waitpay_starttime.setText("活动开始时间：" + item.sTime);
                    holder.waitpay_endtime.setText("活动结束时间：" + item.eTime);
                    // A count of -1 means no limit and shows the unlimited label. Any other value,
                    // for example 5, is shown as the number of remaining places.
                    if (item.count == -1) {
                        holder.waitpay_limit.setText("剩余名额：无限制");
                    } else {
                        holder.waitpay_limit.setText("剩余名额：" + item.count);
                    }
                    holder.waitpay_money_bottom.setText("付款合计:" + item.price + "元");
                    holder.waitpay_money_top.setText(item.statusmsg);
                    holder.waitpay_pay.setVisibility(View.VISIBLE);
                    holder.waitpay_cancel.setVisibility(View.GONE);


                    // Tapping an event row opens the event detail screen, passing the order id as
                    // a string extra.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, EventDetailActivity.class);
                            intent.putExtra("intent.event.id", item.id + "");
                            mContext.startActivity(intent);
                        }
                    });
                    // Unlike the expert row, here the pay view carries the refund amount in black
                    // text, and the status message sits in the top money field.
                    holder.waitpay_pay.setText("退款金额：" + item.refundPrice);
                    holder.waitpay_pay.setBackgroundResource(0);
                    holder.waitpay_pay.setTextColor(mContext.getResources().getColor(R.color.black_textview));
                }

            }


            return view;

        }

         /**
          * Holder for the event row. Its constructor binds every annotated field from the given
          * row view.
          */
         class ViewHolder {
            @Bind(R.id.waitpay_title)
            TextView waitpay_title;
            @Bind(R.id.waitpay_money_top)

            TextView waitpay_money_top;


            @Bind(R.id.waitpay_starttime)
            TextView waitpay_starttime;

            @Bind(R.id.waitpay_endtime)
            TextView waitpay_endtime;

            @Bind(R.id.waitpay_limit)
            TextView waitpay_limit;

            @Bind(R.id.waitpay_money_bottom)
            TextView waitpay_money_bottom;

            @Bind(R.id.waitpay_cancel)
            TextView waitpay_cancel;
            @Bind(R.id.waitpay_pay)
            TextView waitpay_pay;

            public ViewHolder(View view) {
                ButterKnife.bind(this, view);

            }

        }

         /**
          * Holder for the expert row, bound the same way from the expert layout. It shares the
          * bottom money, cancel and pay IDs with the event holder.
          */
         class ExpertViewHolder {
            @Bind(R.id.img_head)
            ImageView img_head;

            @Bind(R.id.waitpay_name)
            TextView waitpay_name;


            @Bind(R.id.waitpay_stime)
            TextView waitpay_stime;

            @Bind(R.id.waitpay_money)
            TextView waitpay_money;

            @Bind(R.id.waitpay_consultationLocation)
            TextView waitpay_consultationLocation;

            @Bind(R.id.waitpay_money_bottom)
            TextView waitpay_money_bottom;

            @Bind(R.id.waitpay_cancel)
            TextView waitpay_cancel;
            @Bind(R.id.waitpay_pay)
            TextView waitpay_pay;

            public ExpertViewHolder(View view) {
                ButterKnife.bind(this, view);

            }
        }
    }
}
