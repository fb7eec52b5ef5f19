/*
 * Loads and displays the user's events for one category in a pull-to-refresh list, on top of
 * BaseListViewList, which supplies the context, page number, item list, adapter field and no-more
 * flag used here. The constructor and changeInformation store the category and call
 * initListViewStart. asyncData requests a page of events for the session user and the stored
 * categoryId. The callback parses the JSON, hands non-empty pages to the listener and appends them
 * to mListItems. InformationAdapter builds each row, and which buttons it shows depends on whether
 * categoryId is "1".
 */
package com.welvovel.modules.user.myevent;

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
import com.welvovel.httpClient.CallBack;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Event;
import com.welvovel.objects.Information;
import com.welvovel.start.WelvoVelSession;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class MyEventList extends BaseListViewList {

	private String categoryId;//当前所属种类ID		
	private String categoryName;//当前所属种类名称
	/**
	 * Replaced on every changeInformation call. A null value is allowed and makes resolve skip the
	 * notification.
	 */
	private CategoryListLoadedListener categoryListLoadedListener;
	private int categoryIndex;

    /**
     * Called with a page of events only when the response parsed into a non-empty list. It is not
     * called for an empty or null result.
     */
    public interface CategoryListLoadedListener
	{
		void onCategoryListLoaded(List<Event> events);
	}
	
	/**
	 * All fields are set before initListViewStart, so anything it starts already uses this
	 * category.
	 */
	public MyEventList(Context context, PullToRefreshListView listView, int categoryIndex,
					   String categoryId, String categoryName, CategoryListLoadedListener categoryListLoadedListener) {
		super(context, listView);
		this.categoryListLoadedListener = categoryListLoadedListener;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.categoryIndex = categoryIndex;

		initListViewStart();
	}
	
	/**
	 * Retargets the same list object to another category. Like the constructor, it assigns every
	 * field before restarting, so the next request uses the new categoryId.
	 */
	public void changeInformation(int categoryIndex, String categoryId, String categoryName, CategoryListLoadedListener categoryListLoadedListener)
	{
		this.categoryListLoadedListener = categoryListLoadedListener;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.categoryIndex = categoryIndex;
		initListViewStart();
	}

	@Override
	public void asyncData() {
		// A new Api is built for every request but always with the shared callback, so every
		// response goes through handleResponse.
		Api api = new Api(callback, mContext);
		// count stays 12 for every request, while page and categoryId vary. The user id is read
		// from the session on each request.
		int count = 12;
		api.getMyEventList(count, page, WelvoVelSession.getUserInfoSession().userId,categoryId);
	}
	
	/**
	 * Code 1 means success and the body is parsed. Any other code shows msg as a toast unless msg
	 * is null or empty, and the list stays unchanged.
	 */
	private CallBackList callback = new CallBackList() {
		@Override
		public void handleResponse(int responseCode, String msg, String response, int actionType) {
			if (responseCode == 1) {
				resolve(response);
			}else if(!TextUtils.isEmpty(msg))
			{
				ToastUtil.ToastBottomMsg(mContext, msg);
			}
		}
		
		// A null or empty result sets isNoMore. A non-empty list is appended after the current
		// items and clears isNoMore. Example: a page of 12 events followed by a page of 0 leaves
		// 12 items and isNoMore true.
		private void resolve(String response)
		{
			List<Event> result = JSONUtils.fromJson(response, new TypeToken<List<Event>>() {});
			
			// The listener sees the page before it is appended to mListItems.
			if(result != null && result.size() > 0){
				if(categoryListLoadedListener != null)
				{
					categoryListLoadedListener.onCategoryListLoaded(result);
				}
			}
			
			
			if (result != null && !result.isEmpty()) 
			{
				mListItems.addAll(result);
				isNoMore = false;
			} 
			else 
			{
				isNoMore = true;
			}
		}
	};
	
	@Override
	public void initAdapter() {
		// The adapter reads mListItems directly, so its row count tracks the items that resolve
		// appends.
		adapter = new InformationAdapter();
	}
	
	

	class InformationAdapter extends BaseAdapter {

		@Override
		public int getCount() {

			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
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
                // Each call inflates a new row and ignores convertView, so the listeners and
                // visibility set below always start from the layout's defaults.
                View target = LayoutInflater.from(mContext).inflate(R.layout.item_myevent, null);
                ViewHolder holder = new ViewHolder(target);
                if (holder != null) {
                    final Event item = (Event) mListItems.get(position);

					UrlImageViewHelper.setUrlDrawable(holder.img_head, item.eHead, R.mipmap.img_default);
                    holder.tv_myevent_time.setText(item.eTime);
                    holder.tv_myevent_title.setText(item.eName);

					// Rows in category "1" get an evaluation button that opens item.commenturl in
					// WebViewActivity with type 0. Rows in other categories decide tag_1 from
					// status and tag_2 from is_cansignup.
					if(categoryId.equals("1")){
						holder.tag_1.setText("评价");
						holder.tag_1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(mContext, WebViewActivity.class);
								intent.putExtra("intent.webview.url", item.commenturl);
								intent.putExtra("intent.webview.type", 0);
								intent.putExtra("intent.webview.title", item.eName);
								// bgColor is optional. When present, it is trimmed and prefixed
								// with "#", so "ff8800 " becomes "#ff8800".
								if(item.bgColor!=null){
									intent.putExtra("intent.webview.titleBg", "#"+item.bgColor.trim());
								}
								mContext.startActivity(intent);
							}
						});
					}else{
						// Any status other than 1 hides tag_1.
						if(item.status == 1){
							holder.tag_1.setText("申请退款");
							CallBack callback_category = new CallBack() {
								@Override
								public void onSuccess(int statusCode, String msg, String responseString) {
									super.onSuccess(statusCode, msg, responseString);
									ToastUtil.ToastBottomMsg(mContext, msg);
								}
							};

						}else{
							holder.tag_1.setVisibility(View.GONE);
						}
						// tag_2 is made visible and wired only here. Other rows keep the
						// visibility the item layout gives it.
						if(item.is_cansignup == 1){
							holder.tag_2.setVisibility(View.VISIBLE);
							holder.tag_2.setText("开始抢课");
							holder.tag_2.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent intent = new Intent(mContext, EventDetailActivity.class);
									intent.putExtra("intent.event.id", item.id);
									mContext.startActivity(intent);
								}
							});
						}
					}

					// Tapping anywhere on the row opens the event detail for item.id, the same
					// screen the tag_2 button opens.
					target.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, EventDetailActivity.class);
							intent.putExtra("intent.event.id", item.id);
							mContext.startActivity(intent);
						}
					});                }
                return target;
        }

		private View getView_bak(int position, View convertView, ViewGroup parent) {

			View target = convertView;
			
			if (target == null || target.getTag() == null) {
				target = LayoutInflater.from(mContext).inflate(R.layout.item_information, null);        
				
				ViewHolder viewHolder = new ViewHolder(target);
				target.setTag(viewHolder);
			}
			
			ViewHolder holder = (ViewHolder)target.getTag();
			if(holder != null)
			{
				final Information item = (Information) mListItems.get(position);
				
				target.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("intent.webview.title", categoryName);
						intent.putExtra("intent.webview.url", item.url);
						intent.putExtra("intent.articleId",item.articleId);
						intent.putExtra("intent.webview.type", 1);
						intent.putExtra("intent.webview.title", item.title);
						if(item.bgColor!=null){
							intent.putExtra("intent.webview.titleBg", "#"+item.bgColor.trim());
						}
						mContext.startActivity(intent);
					}
				});
				
				
				holder.tag_1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("intent.webview.url", item.commenturl);
						intent.putExtra("intent.webview.type", 0);
						intent.putExtra("intent.webview.title", item.title);
						if(item.bgColor!=null){
							intent.putExtra("intent.webview.titleBg", "#"+item.bgColor.trim());
						}
						mContext.startActivity(intent);
					}
				});
			}
			
			return target;
		}

		/**
		 * The fields are filled by the generated binder when the constructor calls
		 * ButterKnife.bind.
		 */
		class ViewHolder {
			@Bind(R.id.tv_myevent_title)TextView tv_myevent_title;
			@Bind(R.id.tv_myevent_time)TextView tv_myevent_time;
			@Bind(R.id.tag_1)TextView tag_1;
			@Bind(R.id.tag_2)TextView tag_2;
			@Bind(R.id.img_head)ImageView img_head;

			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
		
		class AuthorViewHolder {
			public AuthorViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}
}
