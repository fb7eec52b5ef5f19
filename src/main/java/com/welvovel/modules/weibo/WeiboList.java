/*
 * Loads posts page by page into a pull-to-refresh list and renders each post as a row. A
 * constructor picks the timeline (a user's as 0, the public one as 2, friends' as 5) and then
 * calls initListViewStart from the base class. asyncData sends the request for the current page
 * with the shared callback, which appends parsed posts to the inherited mListItems.
 * FreshNewsAdapter reads that same list to draw rows, and a tap starts the user, image zoom or
 * detail screen.
 */
package com.welvovel.modules.weibo;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.modules.more.ImageZoomActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.Weibo;
import com.welvovel.objects.WeiboTypeData;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.SpannedTextViewContent;
import com.welvovel.widget.SpannedTextViewForward;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;

import java.util.ArrayList;

public class WeiboList extends BaseListViewList {

	/**
	 * uid is read only by the user-timeline type 0 and stays null otherwise; type selects the
	 * request in asyncData.
	 */
	private String uid = null;
	private int type = 2;

	public WeiboList(Context context, PullToRefreshListView lv) {
		super(context, lv);
		type = 2;
		initListViewStart();
	}

	/**
	 * Any type other than 0, 2 or 5 makes asyncData send no request, so the list gets no items.
	 */
	public WeiboList(Context context, PullToRefreshListView lv, int type) {
		super(context, lv);
		this.type = type;
		initListViewStart();
	}

	/**
	 * Passing a uid forces type 0, so this list shows that user's timeline; a null uid is still
	 * passed on to user_timeline.
	 */
	public WeiboList(Context context, PullToRefreshListView lv, String uid) {
		super(context, lv);
		this.uid = uid;
		this.type = 0;
		initListViewStart();
	}

	@Override
	public void asyncData() {
		// Each case builds a new Api with the same callback and the inherited page number; the
		// default case makes no request.
		switch (type) {
		case 0:
			new Api(callback, mContext).user_timeline(uid, page);
			break;
		case 2:
			new Api(callback, mContext).public_timeline(page);
			break;
		case 5:
			new Api(callback, mContext).friends_timeline(page);
			break;
		default:
			break;
		}
	}

	@Override
	public void initAdapter() {
		adapter = new FreshNewsAdapter();
	}

	private CallBackList callback = new CallBackList() {
		@Override
		public void handleResponse(int status, String msg, String response, int actionType) {
			// Parsed items are appended to mListItems. A null or empty result leaves the list as
			// it was and marks the end of paging.
			ArrayList<Weibo> result = JSONUtils.fromJson(response, new TypeToken<ArrayList<Weibo>>() {
			});
			if (result != null && !result.isEmpty()) {
				mListItems.addAll(result);
				isNoMore = false;
			} else {
				isNoMore = true;
			}
		}
	};

	private class FreshNewsAdapter extends BaseAdapter {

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are recycled: a fresh row is inflated only when there is no convertView or it
			// carries no holder tag, otherwise the existing holder is reused. Every branch below
			// must therefore set both states of each view it touches.
			if (null == convertView || null == convertView.getTag()) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_weibo, null);
				convertView.setTag(new ViewHolder(convertView));
			}
			final ViewHolder holder = (ViewHolder) convertView.getTag();
			final Weibo weibo = (Weibo) mListItems.get(position);
			UrlImageViewHelper.setUrlDrawable(holder.imgAvatar, weibo.face, R.mipmap.img_default_head);
			holder.imgAvatar.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(mContext, UserInfoActivity.class);
					intent.putExtra("intent.user.id", weibo.uid);
					mContext.startActivity(intent);
				}
			});
			holder.textNickname.setText(weibo.uname);
			holder.textContent.setData(weibo.content + " ");
			// Only the first attachment is shown; fix() is called on it before its thumbnail URL
			// is read, and the full picurl goes to the zoom screen.
			if (weibo.typeData != null && !weibo.typeData.isEmpty()) {
				final WeiboTypeData img = weibo.typeData.get(0);
				img.fix();
				UrlImageViewHelper.setUrlDrawable(holder.imgWeibo, img.thumbmiddleurl);
				holder.imgWeibo.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, ImageZoomActivity.class);
						intent.putExtra("intent.webview.url", img.picurl);
						mContext.startActivity(intent);
					}
				});
				holder.imgWeibo.setVisibility(View.VISIBLE);
			} else {
				holder.imgWeibo.setVisibility(View.GONE);
			}
			if (weibo.transpondData != null) {
				holder.textForward.setData(weibo.transpondData);
				holder.textForward.setVisibility(View.VISIBLE);
			} else {
				holder.textForward.setVisibility(View.GONE);
			}
			holder.textDatefrom.setText(weibo.cTime);
			// An isHearted of 1 picks the red praise icon and any other value the plain one; each
			// count below shows its fixed label text when zero and the number otherwise.
			if (weibo.isHearted == 1) {
				holder.txvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise_red, 0, 0, 0);
			} else {
				holder.txvPraise.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_praise, 0, 0, 0);
			}
			if (weibo.heart == 0) {
				holder.txvPraise.setText("赞");
			} else {
				holder.txvPraise.setText(String.valueOf(weibo.heart));
			}
			if (weibo.comment == 0) {
				holder.txvReply.setText("评论");
			} else {
				holder.txvReply.setText(String.valueOf(weibo.comment));
			}
			if (weibo.transpond == 0) {
				holder.txvForward.setText("转发");
			} else {
				holder.txvForward.setText(String.valueOf(weibo.transpond));
			}
			// A row tap sends the post itself plus, when present, its first image and the
			// forwarded post with that post's own first image, each image passing through fix()
			// again at tap time.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, WeiboDetailActivity.class);
					intent.putExtra("intent.weibo", weibo);
					if (weibo.typeData != null && !weibo.typeData.isEmpty()) {
						WeiboTypeData img = weibo.typeData.get(0);
						img.fix();
						intent.putExtra("intent.weibo.data", img);
					}
					if (weibo.transpondData != null) {
						intent.putExtra("intent.weibo.forward", weibo.transpondData);
						if (weibo.transpondData.typeData != null && !weibo.transpondData.typeData.isEmpty()) {
							WeiboTypeData img = weibo.transpondData.typeData.get(0);
							img.fix();
							intent.putExtra("intent.weibo.forward.data", img);
						}
					}
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}

	}

	static class ViewHolder {
		@Bind(R.id.img_avatar) CircleImageView imgAvatar;
		@Bind(R.id.text_nickname) TextView textNickname;
		@Bind(R.id.text_datefrom) TextView textDatefrom;
		@Bind(R.id.text_content) SpannedTextViewContent textContent;
		@Bind(R.id.img_weibo) ImageView imgWeibo;
		@Bind(R.id.text_forward) SpannedTextViewForward textForward;
		@Bind(R.id.layout_content) LinearLayout layoutContent;
		@Bind(R.id.txvPraise) TextView txvPraise;
		@Bind(R.id.txvReply) TextView txvReply;
		@Bind(R.id.txvForward) TextView txvForward;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
