/*
 * Shows a pull-to-refresh list of orders and lets the user pay for or delete each one. Loading
 * goes through asyncData, which asks the server for one page of the current dataType. The shared
 * callback parses the reply, appends it to mListItems and sets isNoMore. OrderAdapter draws each
 * order with one of two row layouts chosen by dataType. Its pay buttons call Pay, which fetches
 * payment data, hands it to Alipay and reloads the list when payment succeeds.
 */
package com.welvovel.modules.user.waitpay;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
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
import com.welvovel.common.FLActivity;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.event.alipay.Alipay;
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.objects.Order;
import com.welvovel.objects.OrderPayInfo;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class WaitPayList extends BaseListViewList {
    /**
     * Notified with each non-empty page the server returns. It may be null, in which case pages
     * are still appended but nobody is told.
     */
    private CategoryListLoadedListener orderListLoadedListener;
    /**
     * Selects both the server's order list and the row layout: "2" gives expert consultation rows,
     * and any other value gives event rows.
     */
    private String dataType;
    /**
     * Shared by every page request made by asyncData, so each reply goes through the same parsing
     * and appending.
     */
    private CallBackList callback = new CallBackList() {
        @Override
        public void handleResponse(int status, String msg, String response, int actionType) {
            // Status 1 means success. On any other status the server's message is shown when it is
            // not empty, and the list is left unchanged.
            if (status == 1) {
                resolve(response);
            } else {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.ToastBottomMsg(mContext, msg);
            }
        }

        // Example: a reply holding three orders calls the listener with those three, grows
        // mListItems by three and clears isNoMore. An empty array or a null parse result appends
        // nothing, skips the listener and sets isNoMore.
        private void resolve(String response) {
            List<Order> result = JSONUtils.<List<Order>>fromJson(response, new TypeToken<List<Order>>() {
            });
            if (result != null && result.size() > 0) {
                if (orderListLoadedListener != null)
                    orderListLoadedListener.onCategoryListLoaded(result);
            }
            if (result == null || result.isEmpty()) {
                isNoMore = true;
            } else {
                mListItems.addAll(result);
                isNoMore = false;
            }
        }
    };

    /**
     * categoryIndex and categoryName are not read here. The listener and dataType are stored
     * before initListViewStart so that any load it starts uses them.
     */
    public WaitPayList(Context context, PullToRefreshListView lv, int categoryIndex, String dataType, String categoryName, CategoryListLoadedListener orderListLoadedListener) {
        super(context, lv);
        this.orderListLoadedListener = orderListLoadedListener;
        this.dataType = dataType;
        initListViewStart();
    }

    /**
     * Switches the list to another order type in place: categoryId becomes the new dataType, the
     * listener is replaced, and the list starts over. The remaining parameters are not read.
     */
    public void changeInformation(int categoryIndex, String categoryId, String categoryName, String keywords, String author_region, String author_type, CategoryListLoadedListener categoryListLoadedListener) {
        this.orderListLoadedListener = categoryListLoadedListener;
        this.dataType = categoryId;
        initListViewStart();
    }

    /**
     * Requires mContext to be an FLActivity, since the progress dialog and Alipay both need one;
     * the cast throws otherwise. The progress shown here is dismissed in both the success and
     * failure callbacks.
     */
    public void Pay(final String orderId) {

        final FLActivity activity = (FLActivity) mContext;
        activity.showProgress("请稍后", "正在处理中...");

        CallBack alipayCallback = new CallBack() {
            @Override
            public void onSuccess(int status, String msg, String data) {
                super.onSuccess(status, msg, data);
                activity.dismissProgress();
                // Only status 1 carries payment data. Any other status shows the server's message
                // in a dialog the user must close with its button.
                if (status == 1) {
                    OrderPayInfo orderPayInfo = JSONUtils.fromJson(data, OrderPayInfo.class);
                    // alipay_info from the parsed reply goes to Alipay as it is. Alipay's listener
                    // then reports the payment outcome, which is separate from this request's
                    // success.
                    new Alipay((FLActivity) mContext).payForInfo(orderPayInfo.alipay_info, new Alipay.AliPayResultListener() {
                        @Override
                        public void onPaySucceed() {
                            ToastUtil.ToastBottomMsg(mContext, "支付成功");
                            // Loads the list again from its first page once Alipay reports success.
                            initListViewStart();
                        }

                        @Override
                        public void onPayFailed() {
                            // The dialog cannot be cancelled by back or outside taps, and its only
                            // button just closes it. The list is not reloaded after a failed
                            // payment.
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("提示");
                            builder.setMessage("支付失败");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                }
                            });

                            builder.setCancelable(false);
                            builder.create();
                            builder.show();
                        }
                    });
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setTitle("提示");
                    builder.setMessage(msg);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    builder.setCancelable(false);
                    builder.create();
                    builder.show();
                }
            }

            @Override
            public void onFailure(@NonNull String message) {
                super.onFailure(message);
                activity.dismissProgress();
                ToastUtil.ToastBottomMsg(mContext, "网络连接失败");
            }
        };
        new Api(alipayCallback, mContext).getOrderPayinfo(orderId);
    }

    @Override
    public void asyncData() {
        // page comes from the base list, and dataType from the constructor or changeInformation.
        // Replies arrive in callback.
        new Api(callback, mContext).getOrderList(1, dataType, page);
    }

    @Override
    public void initAdapter() {
        // Called by the base list to create its adapter. The adapter holds no data of its own and
        // reads mListItems on every call.
        adapter = new OrderAdapter();
    }

    /**
     * Builds rows straight from mListItems. Every getView call inflates a new row and a new holder
     * instead of reusing the recycled view it is given.
     */
    class OrderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListItems.size();
        }

        @Override
        public Object getItem(int i) {

            // Position 0 returns a new empty Object instead of the first order. getView does not
            // use getItem and reads mListItems itself.
            if (i == 0)
                return new Object();

            return mListItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final View row;

            // dataType "2" picks the expert layout and ExpertViewHolder, and other values pick the
            // event layout and ViewHolder. Both holders bind through ButterKnife in their
            // constructors.
            if (dataType.equals("2")) {

                row = LayoutInflater.from(mContext).inflate(R.layout.item_myexpert_list, null);

                final ExpertViewHolder expertViewHolder = new ExpertViewHolder(row);
                if (expertViewHolder != null) {
                    // The item is final so that the click listeners created below keep the order
                    // shown in this row.
                    final Order item = (Order) mListItems.get(i);
                    UrlImageViewHelper.setUrlDrawable(expertViewHolder.img_head, item.eHead, R.mipmap.img_default);
                    expertViewHolder.waitpay_money.setText(item.format_price);
                    expertViewHolder.waitpay_name.setText(item.eName);
                    //咨询类型 0为线上，其余为线下
                    expertViewHolder.waitpay_consultationLocation.setText(item.consultationType.equals("0") ? "线上" : "线下面对面 (" + item.consultationLocation + ") ");
                    expertViewHolder.waitpay_stime.setText(item.sTime);
                    expertViewHolder.waitpay_money_bottom.setText("付款合计：" + item.format_price);

                    // operation is a server string checked by substring. For example, "pay,del"
                    // shows both buttons, and an empty string hides both.
                    if (item.operation.contains("pay"))
                        expertViewHolder.waitpay_pay.setVisibility(View.VISIBLE);
                    else
                        expertViewHolder.waitpay_pay.setVisibility(View.GONE);

                    if (item.operation.contains("del"))
                        expertViewHolder.waitpay_cancel.setVisibility(View.VISIBLE);
                    else
                        expertViewHolder.waitpay_cancel.setVisibility(View.GONE);


                    // Tapping the row opens the expert detail screen, passing the order's expert
                    // name and url as extras.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ProfessorDetailActivity.class);
                            intent.putExtra("intent.event.name", item.eName);
                            intent.putExtra("intent.event.url", item.url);
                            mContext.startActivity(intent);
                        }
                    });

                    // Asks for confirmation first. "是" sends deleteOrder with the order number and
                    // toasts the server's reply message, while "否" just closes the dialog. The
                    // list is left as it is after the request.
                    expertViewHolder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(mContext).setTitle("提示")
                                    .setMessage("确定删除 " + item.eName + " 吗?")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            CallBack callBack = new CallBack() {
                                                @Override
                                                public void onSuccess(int status, String msg, String data) {
                                                    super.onSuccess(status, msg, data);
                                                    ToastUtil.ToastBottomMsg(mContext, msg);
                                                }
                                            };
                                            new Api(callBack, mContext).deleteOrder(item.orderSn);
                                        }
                                    }).setNegativeButton("否", null).show();
                        }
                    });


                    // Starts the fetch-then-Alipay flow in Pay for this row's order number.
                    expertViewHolder.waitpay_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pay(item.orderSn);
                        }
                    });
                }
            } else {
                row = LayoutInflater.from(mContext).inflate(R.layout.item_myevent_list, null);
                final WaitPayList.OrderAdapter.ViewHolder viewHolder = new ViewHolder(row);
                if (viewHolder != null) {
                    final Order item = (Order) mListItems.get(i);
                    viewHolder.waitpay_title.setText(item.eName);
                    viewHolder.waitpay_starttime.setText("活动开始时间：" + item.sTime);
                    viewHolder.waitpay_endtime.setText("活动结束时间：" + item.eTime);
                    // A count of -1 is shown as no limit. Any other value, including 0, is printed
                    // as the number of places remaining.
                    if (item.count == -1)
                        viewHolder.waitpay_limit.setText("剩余名额：无限制");
                    else
                        viewHolder.waitpay_limit.setText("剩余名额：" + item.count);
                    // The bottom total uses the raw price with a yuan suffix, while the top label
                    // shows the server's preformatted format_price.
                    viewHolder.waitpay_money_bottom.setText("付款合计:" + item.price + "元");
                    viewHolder.waitpay_money_top.setText(item.format_price);

                    if (item.operation.contains("pay"))
                        viewHolder.waitpay_pay.setVisibility(View.VISIBLE);
                    else
                        viewHolder.waitpay_pay.setVisibility(View.GONE);

                    if (item.operation.contains("del"))
                        viewHolder.waitpay_cancel.setVisibility(View.VISIBLE);
                    else
                        viewHolder.waitpay_cancel.setVisibility(View.GONE);


                    // Tapping an event row opens the event detail screen, passing the order's id
                    // as a string.
                    row.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, EventDetailActivity.class);
                            intent.putExtra("intent.event.id", "" + item.id);
                            mContext.startActivity(intent);
                        }
                    });

                    // Same confirm-then-delete flow as the expert row, keyed by orderSn.
                    viewHolder.waitpay_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            new AlertDialog.Builder(mContext).setTitle("提示")
                                    .setMessage("确定删除 " + item.eName + " 吗?")
                                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            CallBack callBack = new CallBack() {
                                                @Override
                                                public void onSuccess(int status, String msg, String data) {
                                                    super.onSuccess(status, msg, data);
                                                    ToastUtil.ToastBottomMsg(mContext, msg);
                                                }
                                            };
                                            new Api(callBack, mContext).deleteOrder(item.orderSn);
                                        }
                                    }).setNegativeButton("否", null).show();
                        }
                    });

                    viewHolder.waitpay_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Pay(item.orderSn);
                        }
                    });
                }
            }
            return row;
        }

        /**
         * Holder for event rows. Its fields are filled by the ViewBinder for this class when the
         * constructor calls ButterKnife.bind.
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
         * Holder for expert consultation rows, bound the same way. img_head is loaded from eHead,
         * with img_default as the placeholder.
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
            @Bind(R.id.waitpay_pay)
            TextView waitpay_pay;
            @Bind(R.id.waitpay_cancel)
            TextView waitpay_cancel;

            public ExpertViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }

    }

    /**
     * Receives each non-empty list of orders parsed from a page reply, before those orders are
     * appended to the list.
     */
    public interface CategoryListLoadedListener {
        void onCategoryListLoaded(List<Order> orders);
    }
}
