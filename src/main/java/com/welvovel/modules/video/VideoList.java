/*
 * Loads a paged list of articles for one category and renders each as a row. The constructor or
 * either changeInformation stores the query, then calls initListViewStart; asyncData sends
 * getInformationList with the current page. The callback appends parsed articles to the inherited
 * mListItems, flags isNoMore on an empty page, and hands any category list to the listener.
 * InformationAdapter builds rows from mListItems, adds a live or chat-room label and button in
 * category "-99", and opens the article in WebViewActivity when a row is tapped.
 */
package com.welvovel.modules.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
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
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.live.PlayActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Information;
import com.welvovel.objects.InformationCategory;
import com.welvovel.objects.InformationObject;
import com.welvovel.objects.Live;
import com.welvovel.widget.SuperscriptView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class VideoList extends BaseListViewList {
	/**
	 * Receives the category list whenever a loaded page carries a non-empty one; when it is null,
	 * that list is dropped.
	 */
	private CategoryListLoadedListener categoryListLoadedListener;

	private String categoryId;//分类id
	private String keywords;
	private String author_region;
	private String author_type;
	private String categoryName;
	private int categoryIndex;
	public VideoList(Context context, PullToRefreshListView listView, int categoryIndex, String categoryId, String categoryName, CategoryListLoadedListener categoryListLoadedListener) {
		super(context, listView);
		this.categoryListLoadedListener = categoryListLoadedListener;
		this.categoryId = categoryId;
		this.categoryName = categoryName;

		this.categoryIndex = categoryIndex;
		this.keywords = "";
		this.author_region = "";
		this.author_type = "";

		// Called after every field is assigned, so any load it triggers uses this category and
		// these keywords.
		initListViewStart();
	}

	public void changeInformation(int categoryIndex, String categoryId, String categoryName, String keywords, String author_region, String author_type, CategoryListLoadedListener categoryListLoadedListener) {
		this.categoryListLoadedListener = categoryListLoadedListener;
		this.categoryId = categoryId;
		this.categoryName = categoryName;

		this.categoryIndex = categoryIndex;
		this.keywords = keywords;
		this.author_region = author_region;
		this.author_type = author_type;

		initListViewStart();
	}

	/**
	 * Unlike the other overload, this one leaves author_region and author_type at their previous
	 * values, and author_province and author_city are not stored.
	 */
	public void changeInformation(int categoryIndex, String categoryId, String categoryName, String keywords, String author_province, String author_city, String author_type, CategoryListLoadedListener categoryListLoadedListener) {
		this.categoryListLoadedListener = categoryListLoadedListener;
		this.categoryId = categoryId;
		this.categoryName = categoryName;

		this.categoryIndex = categoryIndex;
		this.keywords = keywords;

		initListViewStart();
	}

	@Override
	public void asyncData() {
		new Api(callback, mContext).getInformationList(categoryId, keywords, page);
	}

	private CallBackList callback = new CallBackList(){
		@Override
		public void handleResponse(int status, String msg, String response, int actionType) {
			// Status 1 means success. Any other status shows the server message as a toast, and
			// nothing is shown when that message is null or empty.
			if (status == 1)
			{
				resolve(response);
			}
			else if (!TextUtils.isEmpty(msg))
			{
				ToastUtil.ToastBottomMsg(mContext, msg);
			}
		}

		private void resolve(String response){
			InformationObject result = JSONUtils.fromJson(response, InformationObject.class);
			// The category list is forwarded only when it is non-empty and a listener is set, so
			// an empty list does not reach the listener.
			if (result != null && result.categoryList != null && result.categoryList.size() > 0 && categoryListLoadedListener != null)
			{
				categoryListLoadedListener.onCategoryListLoaded(result.categoryList);
			}
			// A null parse result or an empty articleList marks the end of paging. Otherwise the
			// page's articles are appended to mListItems rather than replacing it, and isNoMore is
			// reset.
			if (result == null || result.articleList.isEmpty())
			{
				isNoMore = true;
			}
			else
			{
				mListItems.addAll(result.articleList);
				isNoMore = false;
			}

		}
	};

	@Override
	public void initAdapter() {
		adapter = new InformationAdapter();
	}

	/**
	 * Adapter over the base class's mListItems; each element is cast to Information when a row is
	 * built.
	 */
	class InformationAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {
			return mListItems.size();
		}

		@Override
		public Object getItem(int position) {
			return position == 0 ? new Object() : mListItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored, so labels,
			// visibility and click listeners set for another item cannot carry over into this row.
			final View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_video, null);
			final ViewHolder holder = new ViewHolder(contentView);
			if (holder != null) {
				final Information item = (Information) mListItems.get(position);

				UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.coverUrl, R.mipmap.img_default);
				holder.tvTitle.setText(item.title);
				holder.tvContent.setText(item.summary);
				holder.tvTime.setText(item.publishDate);

				// Labels and the live button are set only for category "-99"; in other categories
				// sv and live keep what the item_video layout gives them.
				if ("-99".equals(categoryId)){
					// conversationType "1" picks the red chat-room label, and other values get the
					// green live label. In either branch, isLive == 1 makes the button enter the
					// room; otherwise the button shows extend.buttonText, and no listener is
					// attached here.
					if (item.conversationType.equals("1"))
					{
						holder.sv.setText("聊天室");
						holder.sv.setVisibility(View.VISIBLE);
						holder.sv.setBackgroundColor(Color.parseColor("#da444f"));

						if (item.isLive == 1){
							holder.live.setText("进入聊天室");
							holder.live.setVisibility(View.VISIBLE);
							holder.live.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// chatroomId comes from the item's extend object, and the item
									// title is passed along with it.
									RongUtils.startChatroom(mContext, item.extend.chatroomId, item.title);
								}
							});
						}else {
							holder.live.setText(item.extend.buttonText);
							holder.live.setVisibility(View.VISIBLE);
						}
					}else {
						if (item.isLive == 1){
							holder.live.setText("进入直播间");
							holder.live.setVisibility(View.VISIBLE);
							holder.live.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									enterRoom(item.articleId);
								}
							});
						}else {
							holder.live.setText(item.extend.buttonText);
							holder.live.setVisibility(View.VISIBLE);
						}
						holder.sv.setText("直播");
						holder.sv.setVisibility(View.VISIBLE);
						holder.sv.setBackgroundColor(Color.parseColor("#18ab09"));
					}
				}
				// Tapping elsewhere on the row opens the article page; taps on the live button go
				// to its own listener.
				contentView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						// putExtra on the same key overwrites, so the item.title put below is the
						// title that reaches WebViewActivity.
						intent.putExtra("intent.webview.title", categoryName);
						intent.putExtra("intent.webview.url", item.url);
						intent.putExtra("intent.articleId", item.articleId);
						intent.putExtra("intent.webview.type", 5);
						intent.putExtra("intent.webview.title", item.title);
						// bgColor is trimmed and prefixed with '#', so " da444f " becomes
						// "#da444f". A null bgColor falls back to the same red used by the
						// chat-room label.
						if (item.bgColor != null) {
							intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
						} else {
							intent.putExtra("intent.webview.titleBg", "#da444f");
						}
						mContext.startActivity(intent);
					}
				});
			}
			return contentView;
		}

		/**
		 * Shows a progress dialog, requests the stream for the article id, and on success opens
		 * PlayActivity. mContext must be an FLActivity, or the casts throw ClassCastException.
		 */
		public void enterRoom(String id){
			((FLActivity) mContext).showProgress("请稍后", "正在处理中...");
			CallBack callback = new CallBack(){
				@Override
				public void onSuccess(int status, String msg, String data) {
					super.onSuccess(status, msg, data);
					((FLActivity) mContext).dismissProgress();
					//直播
					Intent intent = new Intent(mContext, PlayActivity.class);
					Bundle mBundle = new Bundle();
					mBundle.putInt("playMode", 4101);
					// The response body is parsed as a Live. Its pullUrl goes into the bundle as
					// path, alongside playMode 4101, while title and room_id travel as plain
					// extras.
					Live live = JSONUtils.fromJson(data, Live.class);
					mBundle.putString("path", live.pullUrl);
					intent.putExtra("title", live.title);
					intent.putExtra("id", live.room_id);
					intent.putExtra("data", mBundle);
					mContext.startActivity(intent);
				}

				@Override
				public void onFailure(@NonNull String message) {
					// Both outcomes dismiss the progress dialog first, so the dialog does not stay
					// up after a failed request.
					super.onFailure(message);
					((FLActivity) mContext).dismissProgress();
					ToastUtil.ToastBottomMsg(mContext, "网络连接失败");
				}
			};
			new Api(callback, mContext).getStreamURL(id);
		}

		private View getView_bak(int position, View convertView, ViewGroup parent) {
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_information, null);
				ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}

			ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder != null) {
				final Information item = (Information) mListItems.get(position);

				UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.coverUrl, R.mipmap.img_default);
				holder.tvTitle.setText(item.title);
				holder.tvContent.setText(item.summary);
				holder.tvTime.setText(item.publishDate);

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("intent.webview.title", categoryName);
						intent.putExtra("intent.webview.url", item.url);
						intent.putExtra("intent.articleId", item.articleId);
						intent.putExtra("intent.webview.type", 1);
						intent.putExtra("intent.webview.title", item.title);
						if (item.bgColor != null) {
							intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
						}
						mContext.startActivity(intent);
					}
				});
			}
			return convertView;
		}


		/**
		 * Field names and types must match the ViewHolder$$ViewBinder, which assigns them
		 * directly; ButterKnife.bind in the constructor runs that binder.
		 */
		class ViewHolder {
			@Bind(R.id.tv_information_title)
			TextView tvTitle;
			@Bind(R.id.tv_information_content)
			TextView tvContent;
			@Bind(R.id.tv_information_time)
			TextView tvTime;
			@Bind(R.id.img_information_logo)
			ImageView imgLogo;
			@Bind(R.id.sv_top)
			SuperscriptView sv;
			@Bind(R.id.live)
			TextView live;
			
			public ViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}

		class AuthorViewHolder {
			@Bind(R.id.img_information_author_logo)
			ImageView imgAuthorLogo;
			@Bind(R.id.tv_information_author)
			TextView tvAuthor;
			@Bind(R.id.tv_information_title)
			TextView tvTitle;
			@Bind(R.id.tv_information_time)
			TextView tvTime;

			public AuthorViewHolder(View view) {
				ButterKnife.bind(this, view);
			}
		}
	}

	public interface CategoryListLoadedListener {
		public void onCategoryListLoaded(List<InformationCategory> list);
	}
}
