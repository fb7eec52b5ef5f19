/*
 * Loads orders page by page and shows them as rows of a pull-to-refresh list, using the paging
 * fields inherited from BaseListViewList (mListItems, page, isNoMore, adapter). asyncData sends
 * the request. The callback parses each response into Order objects, appends them to mListItems
 * and sets isNoMore, and the optional CategoryListLoadedListener hears about each non-empty page.
 * OrderAdapter draws each order with one of two row layouts chosen by dataType: an expert
 * consultation row when it is "2" and an event row otherwise. Tapping a row or its refund button
 * opens the matching detail screen or a refund web page.
 */
package com.welvovel.modules.user.haspay;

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
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Order;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class HasPayList extends BaseListViewList {

    /**
     * 分类加载监听器
     */
    private CategoryListLoadedListener orderListLoadedListener;

    /**
     * Stores the listener and the row type, then starts the list. dataType is assigned before
     * initListViewStart so that requests and rows produced from then on use this type.
     */
    public HasPayList(Context context, PullToRefreshListView lv, int categoryIndex,String type,
                         String categoryName,
                         CategoryListLoadedListener orderListLoadedListener) {
        super(context, lv);
        this.orderListLoadedListener = orderListLoadedListener;
        this.dataType = type;
        initListViewStart();
    }

    /**
     * Switches an existing list to another row type and listener and restarts it, in the same
     * order as the constructor.
     */
    public void changeInformation(int categoryIndex, String type, String categoryName,
                                  String keywords,
                                  String author_region,
                                  String author_type,
                                  CategoryListLoadedListener orderListLoadedListener) {
        this.orderListLoadedListener = orderListLoadedListener;
        this.dataType = type;
        initListViewStart();
    }

    /**
     * Chooses both the kind of order requested from the server and the row layout; the value "2"
     * selects expert rows.
     */
    private String dataType;

    @Override
    public void asyncData() {
        // Requests the current page for dataType, with the fixed first argument 2; the reply
        // arrives in callback, which appends it to mListItems.
        new Api(callback,mContext).getOrderList(2,dataType, page);
    }

    @Override
    public void initAdapter() {
        adapter = new OrderAdapter();
    }

    private BaseListViewList.CallBackList callback = new CallBackList()
    {
        @Override
        public void handleResponse(int status, String msg, String response, int action) {
            // Status 1 is the only success case. Any other status shows the server message as a
            // toast, or nothing when the message is empty, and leaves the list and isNoMore
            // unchanged.
            if(status==1){
                resolve(response);
            }
            else{
                if(!TextUtils.isEmpty(msg))
                    ToastUtil.ToastBottomMsg(mContext,msg);
            }
        }
        private void resolve(String response){
            List<Order> result = JSONUtils.fromJson(response,
                    new TypeToken<List<Order>>() {
                    });
            // The listener hears only about non-empty pages, and before they are appended. For
            // example, a page of 3 orders passes those 3 to it and then grows mListItems by 3.
            if (result != null && result.size() > 0 && orderListLoadedListener != null) {
                orderListLoadedListener.onCategoryListLoaded(result);
            }
            // A null or empty page sets isNoMore and so marks the end of paging; any later
            // non-empty page clears it again.
            if (result != null && !result.isEmpty()) {
                mListItems.addAll(result);
                isNoMore = false;
            } else {
                isNoMore = true;
            }
        }
    };
    class OrderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row for each loaded order, across all pages appended so far.
            return mListItems.size();
        }

        @Override
        public Object getItem(int i) {
            return i == 0 ? new Object() : mListItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the id.
            return i;
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup viewGroup) {
            // Each call inflates a new row and binds a new holder to it; convertView is not used.
            View view = null;
            // Expert rows for dataType "2", event rows for any other value. Both branches read the
            // order at pos from mListItems.
            if(dataType.equals("2")) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_myexpert_list, null);
                ExpertViewHolder holder = new ExpertViewHolder(view);
                if (holder != null) {
                    // Final so the click listeners below can capture this row's order.
                    final Order item = (Order) mListItems.get(pos);
                    UrlImageViewHelper.setUrlDrawable(holder.img_head, item.eHead, R.mipmap.img_default);
                    holder.waitpay_money.setText(item.format_price);
                    holder.waitpay_name.setText(item.eName);
                    // consultationType "0" shows the online label. Any other value shows the
                    // face-to-face label with the location, e.g. location "Room 5" gives "线下面对面
                    // (Room 5) ".
                    holder.waitpay_consultationLocation.setText(item.consultationType.equals("0") ? "线上"
                            : "线下面对面 (" + item.consultationLocation + ") ");
                    holder.waitpay_stime.setText(item.sTime);
                    holder.waitpay_money_bottom.setText("付款合计："+item.format_price);
                    // The buttons follow the operation field. With "pay" the pay button shows,
                    // otherwise it is GONE and frees its space. With "refund" the refund button
                    // shows, otherwise it is INVISIBLE and keeps its space.
                    if (item.operation.contains("pay")) {
                        holder.waitpay_pay.setVisibility(View.VISIBLE);
                    } else {
                        holder.waitpay_pay.setVisibility(View.GONE);
                    }
                    if (item.operation.contains("refund")) {
                        holder.waitpay_cancel.setVisibility(View.VISIBLE);
                    } else {
                        holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                    }
                    // Tapping the row opens the expert detail screen, passing the order's name and
                    // url under the intent.event keys.
                    view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent detailIntent = new Intent(mContext, ProfessorDetailActivity.class);
                                                    detailIntent.putExtra("intent.event.name",item.eName);
                                                    detailIntent.putExtra("intent.event.url",item.url);
                                                    mContext.startActivity(detailIntent);
                                                }
                                            }
                    );
                    // The cancel view is relabelled as a refund request. Tapping it opens the
                    // order's refundurl in WebViewActivity with type 0, a title of the name plus "
                    // - 申请退款" and a red title background.
                    holder.waitpay_cancel.setText("申请退款");
                    holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent refundIntent = new Intent(mContext,WebViewActivity.class);
                            refundIntent.putExtra("intent.webview.url",item.refundurl);
                            refundIntent.putExtra("intent.webview.type",0);
                            refundIntent.putExtra("intent.webview.title",item.eName+" - 申请退款");
                            refundIntent.putExtra("intent.webview.titleBg","#da444f");
                            mContext.startActivity(refundIntent);
                        }
                    });
                }
            }
            else
            {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_myevent_list, null);
                ViewHolder holder = new ViewHolder(view);
                if (holder != null) {
                    final Order item = (Order) mListItems.get(pos);
                    holder.waitpay_title.setText(item.eName);
                    holder.waitpay_starttime.setText("活动开始时间：" + item.sTime);
                    holder.waitpay_endtime.setText("活动结束时间：" + item.eTime);
                    // A count of -1 means no limit and shows the unlimited label; any other value
                    // is shown as it is, e.g. 5 gives "剩余名额：5".
                    if (item.count == -1) {
                        holder.waitpay_limit.setText("剩余名额：无限制");
                    } else {
                        holder.waitpay_limit.setText("剩余名额：" + item.count);
                    }
                    // The bottom total uses the raw price with a 元 suffix, while the top shows the
                    // preformatted format_price.
                    holder.waitpay_money_bottom.setText("付款合计:" + item.price + "元");
                    holder.waitpay_money_top.setText(item.format_price);
                    // Same button rules as the expert row.
                    if (item.operation.contains("pay")) {
                        holder.waitpay_pay.setVisibility(View.VISIBLE);
                    } else {
                        holder.waitpay_pay.setVisibility(View.GONE);
                    }
                    if (item.operation.contains("refund")) {
                        holder.waitpay_cancel.setVisibility(View.VISIBLE);
                    } else {
                        holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent detailIntent = new Intent(mContext, EventDetailActivity.class);
                                                    // The id is passed as a string, e.g. id 42 becomes
                                                    // "42".
                                                    detailIntent.putExtra("intent.event.id", "" + item.id);
                                                    mContext.startActivity(detailIntent);
                                                }
                                            }
                    );
                    // The refund tap works exactly as in the expert row.
                    holder.waitpay_cancel.setText("申请退款");
                    holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent refundIntent = new Intent(mContext,WebViewActivity.class);
                            refundIntent.putExtra("intent.webview.url",item.refundurl);
                            refundIntent.putExtra("intent.webview.type",0);
                            refundIntent.putExtra("intent.webview.title",item.eName+" - 申请退款");
                            refundIntent.putExtra("intent.webview.titleBg","#da444f");
                            mContext.startActivity(refundIntent);
                        }
                    });
                }
            }

            return view;
        }

        class ViewHolder {
            public ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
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
        }
        /**
         * Holds the expert row's views, filled the same way through its own generated binder. Both
         * holders use the ids of the bottom money, pay and cancel views, so both row layouts must
         * define them.
         */
        class ExpertViewHolder {
            public ExpertViewHolder(View view){
                ButterKnife.bind(this, view);
            }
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
        }
    }
    /**
     * Receives each non-empty page of orders parsed by the callback.
     */
    public interface CategoryListLoadedListener {
        void onCategoryListLoaded(List<Order> orders);
    }
}
