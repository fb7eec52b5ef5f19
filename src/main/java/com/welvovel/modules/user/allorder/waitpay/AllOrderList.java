/*
 * Shows a paged list of orders filtered by a type string, drawn either as expert consultation rows
 * or as event rows, in a pull-to-refresh list. The constructor and changeInformation both store
 * the type before calling initListViewStart from BaseListViewList. asyncData and initAdapter are
 * the overrides that fetch a page through Api and create the OrderAdapter. The callback parses
 * each JSON reply into Order objects, appends them to mListItems, sets isNoMore and reports to the
 * CategoryListLoadedListener. OrderAdapter draws each row and wires its buttons to delete, refund,
 * feedback or detail pages shown in WebViewActivity.
 */
package com.welvovel.modules.user.allorder.waitpay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Order;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class AllOrderList extends BaseListViewList{
    /**
     * Order type string that is sent with every request and also acts as the layout switch in
     * getView: "2" selects the expert row and any other value selects the event row. It must be
     * non-null, because getView calls equals on it.
     */
    private String dataType;
    /**
     * Told about each non-empty page. It may be null, which the callback checks before calling it.
     */
    private CategoryListLoadedListener orderListLoadedListener;

    /**
     * Only categoryId is kept, as dataType; categoryIndex and categoryName are accepted but not
     * stored. The listener is assigned before initListViewStart so the first load can report to
     * it.
     */
    public AllOrderList(Context context, PullToRefreshListView lv,int categoryIndex,String categoryId,String categoryName,CategoryListLoadedListener orderListLoadedListener) {
        super(context,lv);
        this.orderListLoadedListener = orderListLoadedListener;
        this.dataType = categoryId;
        // Called last, after dataType is set, so the first request already carries the chosen
        // type.
        initListViewStart();
    }

    /**
     * Reloads the list with a new filter. dataType is taken from categoryId, as in the
     * constructor; the remaining arguments are unused.
     */
    public void changeInformation(int categoryIndex,String categoryId,String categoryName,String keywords,String author_region,String author_type,CategoryListLoadedListener orderListLoadedListener){
        this.orderListLoadedListener = orderListLoadedListener;
        this.dataType = categoryId;
        initListViewStart();
    }

    @Override
    public void asyncData() {
        // Requests one page for dataType using the base class's page value. The reply comes back
        // through callback.
        new Api(callback,mContext).getOrderList(0,dataType,page);
    }

    @Override
    public void initAdapter() {
        // OrderAdapter reads mListItems directly, so items the callback appends show up through
        // it.
        adapter = new OrderAdapter();
    }

    /**
     * Adapter over mListItems, where every item is an Order. It picks the row layout from
     * dataType, so all rows share one layout at any time.
     */
    class OrderAdapter extends BaseAdapter{

        @Override
        public int getCount()
        {
            return mListItems.size();
        }

        @Override
        public Object getItem(int position)
        {
            if(position == 0) return new Object();
            return mListItems.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        /**
         * A fresh row is inflated and bound on every call and convertView is not used, so
         * visibility, text and listeners set here never carry over from another order. Both
         * branches first apply the default pay and delete state from operation. payType then
         * overrides the cancel button's label, visibility and click target.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = null;
            // Checked for every row, so a changeInformation call that changes dataType switches
            // the layout for all rows together.
            if(dataType.equals("2")) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_myexpert_list, null);
                ExpertViewHolder holder = new ExpertViewHolder(view);
                if (holder != null) {
                    // The cast requires every item in mListItems to be an Order, which is what the
                    // callback supplies.
                    final Order item = (Order) mListItems.get(position);
                    UrlImageViewHelper.setUrlDrawable(holder.img_head, item.eHead, R.mipmap.img_default);
                    holder.waitpay_money.setText(item.format_price);
                    holder.waitpay_name.setText( item.eName);
                    // A consultationType of "0" shows the online label. Any other value shows the
                    // face-to-face label with consultationLocation in brackets.
                    holder.waitpay_consultationLocation.setText(item.consultationType.equals("0") ? "线上" : "线下面对面 (" + item.consultationLocation + ") ");
                    holder.waitpay_stime.setText(item.sTime);
                    holder.waitpay_money_bottom.setText("付款合计：" + item.format_price);
                    // operation is tested by substring, so a value such as "pay,del" shows both
                    // buttons. A missing pay makes the pay button GONE, while a missing del makes
                    // cancel INVISIBLE, so it keeps its space.
                    if(item.operation.contains("pay")){
                        holder.waitpay_pay.setVisibility(View.VISIBLE);
                    }else {
                        holder.waitpay_pay.setVisibility(View.GONE);
                    }
                    if(item.operation.contains("del")){
                        holder.waitpay_cancel.setVisibility(View.VISIBLE);
                    }else {
                        holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                    }
                    // Tapping the row opens the order's url in WebViewActivity, with the order
                    // name as title and a fixed title colour.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,WebViewActivity.class);
                            intent.putExtra("intent.webview.url",item.url);
                            intent.putExtra("intent.webview.type", 0);
                            intent.putExtra("intent.webview.title", item.eName);
                            intent.putExtra("intent.webview.titleBg","#da444f");
                            mContext.startActivity(intent);
                        }
                    });
                    // Default cancel action: after the user confirms, deleteOrder is sent for
                    // orderSn, and on success the server's message is shown as a toast. The
                    // payType branches below may replace this listener.
                    holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mContext)
                                    .setTitle("提示")
                                    .setMessage("确定删除 "+ item.eName+" 吗?")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            CallBack callBack = new CallBack(){
                                                @Override
                                                public void onSuccess(int status, String msg, String data) {
                                                    super.onSuccess(status, msg, data);
                                                    ToastUtil.ToastBottomMsg(mContext, msg);
                                                }
                                            };
                                            new Api(callBack, mContext).deleteOrder(item.orderSn);
                                        }}).setNegativeButton("否", null).show();
                        }
                    });
                    // payType 2: pay visibility is worked out again from operation. Cancel is
                    // shown only when operation contains "refund", is relabelled for refunds, and
                    // now opens refundurl instead of deleting. For example, operation "refund"
                    // gives a hidden pay button and a visible refund button.
                    if(item.payType == 2){
                        if(item.operation.contains("pay")){
                            holder.waitpay_pay.setVisibility(View.VISIBLE);
                        }else {
                            holder.waitpay_pay.setVisibility(View.GONE);
                        }
                        if(item.operation.contains("refund")){
                            holder.waitpay_cancel.setVisibility(View.VISIBLE);
                        }else {
                            holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                        }
                        holder.waitpay_cancel.setText("申请退款");
                        holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("intent.webview.url", item.refundurl);
                                intent.putExtra("intent.webview.type", 0);
                                intent.putExtra("intent.webview.title", item.eName+" - 申请退款");
                                intent.putExtra("intent.webview.titleBg", "#da444f");
                                mContext.startActivity(intent);
                            }
                        });
                    }else if(item.payType == 3){
                        // payType 3: cancel becomes a feedback button that opens commenturl,
                        // visible only when operation contains "comment". The pay button keeps the
                        // state set from operation above.
                        holder.waitpay_cancel.setText("反馈");
                        if(item.operation.contains("comment")){
                            holder.waitpay_cancel.setVisibility(View.VISIBLE);
                        }else {
                            holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                        }
                        holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("intent.webview.url", item.commenturl);
                                intent.putExtra("intent.webview.type", 0);
                                intent.putExtra("intent.webview.title", item.eName + " - 反馈");
                                intent.putExtra("intent.webview.titleBg", "#da444f");
                                mContext.startActivity(intent);
                            }
                        });
                    }else if(item.payType ==4){
                        // payType 4: the bottom total is replaced by refundPrice. The pay button
                        // loses its background and becomes a coloured status label showing
                        // statusmsg, and it is always visible. Cancel keeps its delete state from
                        // above.
                        holder.waitpay_money_bottom.setText("退款金额："+item.refundPrice);
                        holder.waitpay_pay.setBackgroundResource(0);
                        holder.waitpay_pay.setVisibility(View.VISIBLE);
                        holder.waitpay_pay.setTextColor(mContext.getResources().getColor(R.color.refund));
                        holder.waitpay_pay.setText(item.statusmsg);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,WebViewActivity.class);
                            intent.putExtra("intent.webview.url",item.url);
                            intent.putExtra("intent.webview.type", 0);
                            intent.putExtra("intent.webview.title", item.eName);
                            intent.putExtra("intent.webview.titleBg","#da444f");
                            mContext.startActivity(intent);
                        }
                    });
                }
            }else {
                // Event rows: the title, the start and end times, the remaining places and both
                // prices all come from the Order.
                view = LayoutInflater.from(mContext).inflate(R.layout.item_myevent_list, null);
                ViewHolder holder = new ViewHolder(view);
                if (holder != null){
                    final Order item = (Order) mListItems.get(position);
                    //维护holder数据
                    holder.waitpay_title.setText(item.eName);
                    holder.waitpay_starttime.setText("活动开始时间："+item.sTime);
                    holder.waitpay_endtime.setText("活动结束时间："+item.eTime);
                    // A count of -1 shows the no-limit text instead of a number. Any other value,
                    // 0 included, is printed as it is.
                    if(item.count==-1) {
                        holder.waitpay_limit.setText("剩余名额：" + "无限制");
                    }else {
                        holder.waitpay_limit.setText("剩余名额：" + item.count);
                    }
                    // The bottom line uses the raw price with a currency suffix, while the top
                    // field uses format_price as given.
                    holder.waitpay_money_bottom.setText("付款合计:"+item.price+"元");
                    holder.waitpay_money_top.setText(item.format_price);
                    if(item.operation.contains("pay")){
                        holder.waitpay_pay.setVisibility(View.VISIBLE);
                    }else {
                        holder.waitpay_pay.setVisibility(View.GONE);
                    }
                    if(item.operation.contains("del")){
                        holder.waitpay_cancel.setVisibility(View.VISIBLE);
                    }else {
                        holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext,WebViewActivity.class);
                            intent.putExtra("intent.webview.url",item.url);
                            intent.putExtra("intent.webview.type", 0);
                            intent.putExtra("intent.webview.title",item.eName);
                            intent.putExtra("intent.webview.titleBg","#da444f");
                            mContext.startActivity(intent);
                        }
                    });
                    holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new AlertDialog.Builder(mContext)
                                    .setTitle("提示")
                                    .setMessage("确定删除 "+ item.eName+" 吗?")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            CallBack callBack = new CallBack(){
                                                @Override
                                                public void onSuccess(int status, String msg, String data) {
                                                    super.onSuccess(status, msg, data);
                                                    ToastUtil.ToastBottomMsg(mContext, msg);
                                                }
                                            };
                                            new Api(callBack,mContext).deleteOrder(item.orderSn);
                                        }}).setNegativeButton("否", null).show();
                        }
                    });
                    // payType 2 for events only turns cancel into the refund button that opens
                    // refundurl, shown when operation contains "refund". Unlike the expert branch,
                    // pay visibility is left as it was set from operation above.
                    if(item.payType ==2) {
                        if (item.operation.contains("refund")) {
                            holder.waitpay_cancel.setVisibility(View.VISIBLE);
                        } else {
                            holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                        }
                        holder.waitpay_cancel.setText("申请退款");
                        holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("intent.webview.url", item.refundurl);
                                intent.putExtra("intent.webview.type", 0);
                                intent.putExtra("intent.webview.title", item.eName+" - 申请退款");
                                intent.putExtra("intent.webview.titleBg", "#da444f");
                                mContext.startActivity(intent);
                            }
                        });
                    }else if(item.payType ==3){
                        // payType 3: cancel is relabelled for review only when operation contains
                        // "comment" and is hidden otherwise. Its click target is switched to
                        // commenturl in both cases.
                        if(item.operation.contains("comment")){
                            holder.waitpay_cancel.setText("评价");
                            holder.waitpay_cancel.setVisibility(View.VISIBLE);
                        }else {
                            holder.waitpay_cancel.setVisibility(View.INVISIBLE);
                        }
                        holder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, WebViewActivity.class);
                                intent.putExtra("intent.webview.url", item.commenturl);
                                intent.putExtra("intent.webview.type", 0);
                                intent.putExtra("intent.webview.title", item.eName + " - 评价");
                                intent.putExtra("intent.webview.titleBg", "#da444f");
                                mContext.startActivity(intent);
                            }
                        });
                    }else if(item.payType ==4){
                        // payType 4: the pay button shows the refund amount as plain black text,
                        // the top price field shows statusmsg, and cancel is removed with GONE.
                        holder.waitpay_pay.setText("退款金额："+item.refundPrice);
                        holder.waitpay_pay.setBackgroundResource(0);
                        holder.waitpay_pay.setTextColor(mContext.getResources().getColor(R.color.black_textview));
                        holder.waitpay_money_top.setText(item.statusmsg);
                        holder.waitpay_pay.setVisibility(View.VISIBLE);
                        holder.waitpay_cancel.setVisibility(View.GONE);
                    }
                }
            }
            return view;
        }

        /**
         * Holder for event rows. The constructor's ButterKnife.bind fills all eight fields from
         * the row and fails if any of their ids is missing.
         */
        class ViewHolder{
            @Bind(R.id.waitpay_title)public TextView waitpay_title;
            @Bind(R.id.waitpay_money_top)public TextView waitpay_money_top;
            @Bind(R.id.waitpay_starttime)public TextView waitpay_starttime;
            @Bind(R.id.waitpay_endtime)public TextView waitpay_endtime;
            @Bind(R.id.waitpay_limit)public TextView waitpay_limit;
            @Bind(R.id.waitpay_money_bottom)public TextView waitpay_money_bottom;
            @Bind(R.id.waitpay_cancel)public TextView waitpay_cancel;
            @Bind(R.id.waitpay_pay)public TextView waitpay_pay;
            public ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Holder for expert rows, which add the avatar image, bound the same way. The fields
         * without public are package-private, which the binder in the same package can still set.
         */
        class ExpertViewHolder {
            @Bind(R.id.img_head)public ImageView img_head;
            @Bind(R.id.waitpay_name)TextView waitpay_name;
            @Bind(R.id.waitpay_stime)TextView waitpay_stime;
            @Bind(R.id.waitpay_money)TextView waitpay_money;
            @Bind(R.id.waitpay_consultationLocation)TextView waitpay_consultationLocation;
            @Bind(R.id.waitpay_money_bottom)public TextView waitpay_money_bottom;
            @Bind(R.id.waitpay_pay)public TextView waitpay_pay;
            @Bind(R.id.waitpay_cancel)public TextView waitpay_cancel;
            public ExpertViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Receives each page reply, and only status 1 counts as success. On any other status the
     * message, if not empty, is shown as a toast, and mListItems and isNoMore stay as they were.
     */
    private CallBackList callback = new CallBackList(){          //list------------异步加载类
        @Override
        public void handleResponse(int status, String msg, String result, int actionType) {
            if(status == 1){

                List<Order> list = resolve(result);
                // The listener hears only about non-empty pages, and it is called before the items
                // are appended.
                if(list!=null && list.size()>0 &&orderListLoadedListener != null)   orderListLoadedListener.onCategoryListLoaded(list);

                // A non-empty page is appended after the existing items, so pages build up. A null
                // or empty page sets isNoMore to mark the end of the data.
                if(list!=null&&!list.isEmpty()){  //有数据
                    mListItems.addAll(list);
                    isNoMore = false;
                }else {                           //无数据
                    isNoMore = true;
                }

            }else if(!TextUtils.isEmpty(msg)){
                ToastUtil.ToastBottomMsg(mContext, msg);
            }
        }

        private List<Order> resolve(String result) {
            // The anonymous TypeToken subclass carries the full List<Order> type, which Gson needs
            // to build Order elements.
            return JSONUtils.fromJson(result,new TypeToken<List<Order>>(){});
        }
    };

    /**
     * Implemented by a caller that wants each newly loaded, non-empty page of orders.
     */
    public interface CategoryListLoadedListener {
        void onCategoryListLoaded(List<Order> orders);
    }
}
