/*
 * Loads a paged list of ProfessorInfo entries for one category and shows them as rows in a
 * pull-to-refresh list. The base class holds the shared page, mListItems and isNoMore state.
 * asyncData requests the current page, and the callback parses the JSON reply, appends it to
 * mListItems and sets isNoMore. InformationAdapter then renders those same items.
 * changeInformation replaces the query fields and calls initListViewStart again, as the
 * constructor does. A listener is told about each non-empty page.
 */
package com.welvovel.modules.user.mysub;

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
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Information;
import com.welvovel.objects.ProfessorInfo;
import com.welvovel.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.List;

public class MySubList extends BaseListViewList {
    /**
     * Receives each non-empty page of parsed results before those results are appended to the
     * list.
     */
    public interface CategoryListLoadedListener{
        void onCategoryListLoaded(List<ProfessorInfo> list);
    }
	private CategoryListLoadedListener categoryListLoadedListener;
	private String categoryId;
	private String categoryName;
	private String keywords;
	private String author_region;
	private String author_type;
	private int categoryIndex;
	/**
	 * Handles the reply to every Api request. A dataStatus of 1 means success. Any other value
	 * shows the server message as a bottom toast, but only when that message is non-empty.
	 */
	private CallBackList callback = new CallBackList() {
		public void handleResponse(int dataStatus, String msg, String data, int actionType) {
			if (dataStatus == 1) {
				resolve(data);
			}
			else {
				if (!TextUtils.isEmpty(msg))
					ToastUtil.ToastBottomMsg(mContext, msg);
			}
		}

		private void resolve(String data) {
			// The reply is parsed as a JSON array of ProfessorInfo; a null result is handled below
			// exactly like an empty one.
			List<ProfessorInfo> infoList = JSONUtils.fromJson(data, new TypeToken<List<ProfessorInfo>>(){});

			if(infoList!=null && infoList.size()>0){
				if(categoryListLoadedListener!=null)
					categoryListLoadedListener.onCategoryListLoaded(infoList);
			}

			// A non-empty page is appended after the existing items and keeps paging open. A null
			// or empty page sets isNoMore. For example, a reply of [] on page 3 marks the end,
			// while the items from pages 1 and 2 stay in the list.
			if (infoList != null && !infoList.isEmpty()) {
				mListItems.addAll(infoList);
				isNoMore = false;
			} else {
				isNoMore = true;
			}
		}
	};

	/**
	 * Starts with empty keywords, region and type. Every field is assigned before
	 * initListViewStart, so anything it triggers reads the new category.
	 */
	public MySubList(Context context, PullToRefreshListView lv,
					 int categoryIndex, String categoryId, String categoryName, CategoryListLoadedListener categoryListLoadedListener) {
		super(context, lv);
		this.categoryListLoadedListener = categoryListLoadedListener;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.categoryIndex = categoryIndex;
		this.keywords = "";
		this.author_region = "";
		this.author_type = "";

		initListViewStart();
	}

	/**
	 * Replaces every query field and the listener, then restarts through initListViewStart.
	 * keywords, author_region and author_type are stored here, but asyncData sends only page and
	 * categoryId.
	 */
	public void changeInformation(int categoryIndex, String categoryId, String categoryName,
                                  String keywords,String author_region,String author_type,
								  CategoryListLoadedListener categoryListLoadedListener){
		this.categoryListLoadedListener = categoryListLoadedListener;
		this.categoryId = categoryId;
		this.categoryName = categoryName;
		this.categoryIndex = categoryIndex;
		this.keywords = keywords;
		this.author_region = author_region;
		this.author_type = author_type;

		initListViewStart();
	}

	@Override
	public void asyncData() {
		// page comes from the base class; each request builds a new Api object with callback as
		// its response handler.
		new Api(callback, mContext).getMySubList(page,categoryId);
	}

	@Override
	public void initAdapter() {
		adapter = new InformationAdapter();
	}

	class InformationAdapter extends BaseAdapter {

		public InformationAdapter() {
		}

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
			// The position doubles as the row id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated on every call and convertView is not reused, so each row gets
			// its own holder and its own listeners.
			convertView = View.inflate(mContext, R.layout.item_mysub, null);
			final ViewHolder holder = new ViewHolder(convertView);
			if (holder != null) {
				// The cast to ProfessorInfo matches what resolve puts into mListItems.
				final ProfessorInfo item = (ProfessorInfo) mListItems.get(position);

				holder.tv_mysub_title.setText(item.title);
				UrlImageViewHelper.setUrlDrawable(holder.imgLogo, item.face, R.mipmap.img_default);
				holder.tv_mysub_address.setText("地点: "+item.address);
				holder.tv_mysub_time.setText(item.intro);

				// In category "1", the first tag opens the entry's comment URL in a web view,
				// titled with the entry name. The title bar colour is bgColor trimmed and prefixed
				// with #, so " ff6600" becomes "#ff6600". Otherwise, a status of 1 turns the tag
				// into a button that only shows a toast. If neither case applies, tag_1 keeps the
				// text from the layout.
				if(categoryId.equals("1")){
					holder.tag_1.setText("反馈");
					holder.tag_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(mContext, WebViewActivity.class);
							intent.putExtra("intent.webview.url", item.commenturl);
							intent.putExtra("intent.webview.type", 0);
							intent.putExtra("intent.webview.title", item.name);
							if (item.bgColor != null)
								intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
							mContext.startActivity(intent);
						}
					});
				}
				else if(item.status==1){
					holder.tag_1.setText("申请退款");
					holder.tag_1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ToastUtil.ToastBottomMsg(mContext, "申请退款");
						}
					});
				}

				// The avatar and the whole row both open the professor detail page, passing the
				// entry's name and url.
				holder.imgLogo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent i = new Intent(mContext, ProfessorDetailActivity.class);
						i.putExtra("intent.event.name", item.name);
						i.putExtra("intent.event.url", item.url);
						mContext.startActivity(i);
					}
				});

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Intent i = new Intent(mContext, ProfessorDetailActivity.class);
						i.putExtra("intent.event.name", item.name);
						i.putExtra("intent.event.url", item.url);
						mContext.startActivity(i);
					}
				});
			}
			return convertView;
		}
		/**
		 * A row renderer that reuses convertView through its tag, treats items as Information and
		 * opens the article in a web view on click.
		 */
		private View getView_bak(int position, View convertView, ViewGroup parent) {
			if(convertView == null || convertView.getTag() == null) {
				convertView =LayoutInflater.from(mContext).inflate(R.layout.item_mysub, null);
				final ViewHolder holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			if (holder != null) {
				final Information item = (Information) mListItems.get(position);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override public void onClick(View v) {
						Intent intent = new Intent(mContext, WebViewActivity.class);
						intent.putExtra("intent.webview.title", categoryName);
						intent.putExtra("intent.webview.url", item.url);
						intent.putExtra("intent.articleId", item.articleId);
						intent.putExtra("intent.webview.type", 1);
						// This second title extra overwrites the categoryName put above, so the
						// web view receives the item title.
						intent.putExtra("intent.webview.title", item.title);
						if (item.bgColor != null)
							intent.putExtra("intent.webview.titleBg", "#" + item.bgColor.trim());
						mContext.startActivity(intent);
					}
				});;
			}
			return convertView;
		}

		class AuthorViewHolder {
			public AuthorViewHolder(View convertView) {
				ButterKnife.bind(this, convertView);
			}
		}

		/**
		 * Holds the six row views. MySubList$InformationAdapter$ViewHolder$$ViewBinder fills them
		 * when the constructor calls ButterKnife.bind.
		 */
		class ViewHolder {
			@Bind(R.id.tv_mysub_title) TextView tv_mysub_title;
			@Bind(R.id.tv_mysub_time)  TextView tv_mysub_time;
			@Bind(R.id.tv_mysub_address) TextView tv_mysub_address;
			@Bind(R.id.img_head)   CircleImageView imgLogo;
			@Bind(R.id.tag_1)  TextView tag_1;
			@Bind(R.id.tag_2)  TextView tag_2;
			public ViewHolder(View convertView) {
				ButterKnife.bind(this, convertView);
			}
		}
	}
}
