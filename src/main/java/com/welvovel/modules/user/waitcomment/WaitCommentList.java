/*
 * Loads a paged, pull-to-refresh list of orders and renders each order as a row. asyncData asks
 * Api for one page for the current dataType, with callback as the handler. On success, resolve
 * appends the parsed orders to mListItems, updates isNoMore and tells the listener. OrderAdapter
 * draws mListItems with one of two row layouts picked by dataType, each row linking to a comment
 * page and to a detail screen. changeInformation lets the owning fragment switch dataType on the
 * same instance.
 */
package com.welvovel.modules.user.waitcomment;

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
import com.welvovel.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

/**
 * @description 待评价订单列表，dataType 为 "2" 时显示预约，否则显示活动
 */
public class WaitCommentList extends BaseListViewList{
    /**
     * Told about each non-empty page of parsed orders. It may be null, which resolve checks.
     */
    private CategoryListLoadedListener orderListLoadedListener;
    /**
     * Chooses both the request filter and the row layout. It must be non-null because getView
     * calls equals on it.
     */
    private String dataType;

    /**
     * Of its arguments only the listener and dataType are kept. Both are assigned before
     * initListViewStart so anything it starts reads the new values.
     */
    public WaitCommentList(Context context, PullToRefreshListView pullToRefreshListView, int categoryIndex, String dataType,String categoryName,
                              CategoryListLoadedListener  orderListLoadedListener) {
        super(context, pullToRefreshListView);
        this.orderListLoadedListener = orderListLoadedListener;
        this.dataType = dataType;
        initListViewStart();
    }

    /**
     * Keeps only the new listener and dataType from its arguments, then runs initListViewStart
     * again, as the constructor does.
     */
    public void changeInformation(int categoryIndex, String dataType, String categoryName, String keywords, String author_region, String author_type, CategoryListLoadedListener categoryListLoadedListener) {
        this.orderListLoadedListener = categoryListLoadedListener;
        this.dataType = dataType;
        initListViewStart();
    }

    public interface CategoryListLoadedListener{
        void onCategoryListLoaded(List<Order> orders);
    }

    private CallBackList callback = new CallBackList(){
        @Override
        public void handleResponse(int resultCode, String msg, String response, int actionType) {
            // resultCode 1 means success. Any other code shows msg as a toast unless msg is empty,
            // and leaves mListItems and isNoMore unchanged.
            if (resultCode == 1){
                resolve(response);
            } else {
                if (!TextUtils.isEmpty(msg))
                    ToastUtil.ToastBottomMsg(mContext, msg);
            }
        }

        // The listener hears only about non-empty pages. A null or empty parse sets isNoMore.
        // Otherwise the page is appended after the items already held and isNoMore is cleared: a
        // second page of 10 after 10 gives 20 items.
        private void resolve(String response) {
            List<Order> result = JSONUtils.fromJson(response, new TypeToken<List<Order>>(){});
            if (result != null && result.size() > 0){
                if (orderListLoadedListener != null){
                    orderListLoadedListener.onCategoryListLoaded(result);
                }
            }
            if (result == null || result.isEmpty()){
                isNoMore = true;
            } else{
                mListItems.addAll(result);
                isNoMore = false;
            }

        }
    };

    @Override
    public void asyncData(){
        // Passes a fixed 3, dataType and the page counter, with callback as the response handler.
        Api api = new Api(callback, mContext);
        api.getOrderList(3, dataType, page);
    }

    @Override
    public void initAdapter(){
        adapter = new OrderAdapter();
    }


    class OrderAdapter extends BaseAdapter{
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Each call inflates a fresh row and ignores the passed view, so no holder is kept as
            // a tag. dataType "2" picks item_mysub with ExpertViewHolder, and any other value
            // picks item_myevent with ViewHolder.
            if (dataType.equals("2")){
                view = LayoutInflater.from(mContext).inflate(R.layout.item_mysub, null);
                ExpertViewHolder holder = new ExpertViewHolder(view);
                if(holder != null){
                    final Order item = (Order)mListItems.get(i);
                    // UrlImageViewHelper loads eHead from its URL into the head image and shows
                    // img_default while it loads.
                    UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.eHead, R.mipmap.img_default);
                    holder.tag_1.setText("反馈");
                    // The tag shows only when operation contains "comment", so operation must be
                    // non-null. INVISIBLE keeps the tag's space so the row layout does not shift.
                    if (item.operation.contains("comment")){
                        holder.tag_1.setVisibility(View.VISIBLE);
                    }else {
                        holder.tag_1.setVisibility(View.INVISIBLE);
                    }
                    // Opens commenturl in WebViewActivity with webview type 3, a title made of the
                    // order name plus a fixed suffix, and a fixed title background colour.
                    holder.tag_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("intent.webview.url", item.commenturl);
                            intent.putExtra("intent.webview.type", 3);
                            intent.putExtra("intent.webview.title", item.eName + " - 反馈");
                            intent.putExtra("intent.webview.titleBg", "#da444f");
                            mContext.startActivity(intent);
                        }
                    });
                    // These rows hide the address view with GONE.
                    holder.tv_mysub_address.setVisibility(View.GONE);
                    holder.tv_mysub_time.setText(item.sTime);
                    holder.tv_mysub_title.setText(item.eName);
                    // Tapping the row opens ProfessorDetailActivity with the order's name and url.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ProfessorDetailActivity.class);
                            intent.putExtra("intent.event.name", item.eName);
                            intent.putExtra("intent.event.url", item.url);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }else{
                view = LayoutInflater.from(mContext).inflate(R.layout.item_myevent, null);
                ViewHolder holder = new ViewHolder(view);
                if(holder != null){
                   final Order item = (Order)mListItems.get(i);
                    UrlImageViewHelper.setUrlDrawable(holder.img_head, item.eHead, R.mipmap.img_default);
                    holder.tag_1.setText("评价");
                    if (item.operation.contains("comment")){
                        holder.tag_1.setVisibility(View.VISIBLE);
                    }else {
                        holder.tag_1.setVisibility(View.INVISIBLE);
                    }
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, EventDetailActivity.class);
                            // Prefixing "" stores the id as a String extra, so 42 becomes "42".
                            intent.putExtra("intent.event.id", "" + item.id);
                            mContext.startActivity(intent);

                        }
                    });
                    // This is the same comment-page launch as the other layout; only the title
                    // suffix differs.
                    holder.tag_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, WebViewActivity.class);
                            intent.putExtra("intent.webview.url", item.commenturl);
                            intent.putExtra("intent.webview.type", 3);
                            intent.putExtra("intent.webview.title", item.eName + " - 评价");
                            intent.putExtra("intent.webview.titleBg", "#da444f");
                            mContext.startActivity(intent);
                        }
                    });
                    holder.tv_myevent_time.setText(item.sTime);
                    holder.tv_myevent_title.setText(item.eName);
                }
            }
            return view;
        }

        class ViewHolder{
            @Bind(R.id.tv_myevent_title)TextView tv_myevent_title;
            @Bind(R.id.tv_myevent_time)TextView tv_myevent_time;
            @Bind(R.id.tag_1)TextView tag_1;
            @Bind(R.id.tag_2)TextView tag_2;
            @Bind(R.id.img_head)ImageView img_head;

            public ViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }

        /**
         * Its head image is a CircleImageView bound from the same img_head id that ViewHolder
         * binds as a plain ImageView.
         */
        class ExpertViewHolder{

            @Bind(R.id.tv_mysub_title)TextView tv_mysub_title;
            @Bind(R.id.tv_mysub_time)TextView tv_mysub_time;
            @Bind(R.id.tv_mysub_address)TextView tv_mysub_address;
            @Bind(R.id.img_head)CircleImageView imgLogo;
            @Bind(R.id.tag_1)TextView tag_1;
            @Bind(R.id.tag_2)TextView tag_2;

            public ExpertViewHolder(View view){
                ButterKnife.bind(this, view);
            }
        }

    }
}
