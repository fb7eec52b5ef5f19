/*
 * Loads pages of users from the follow API into a pull-to-refresh list and draws each user as a
 * row with avatar, nickname and a follow checkbox. The list type chosen in the constructor decides
 * which request asyncData sends; userFollowCB appends each page to mListItems, and UserAdapter
 * draws rows from those items. mapAttention, keyed by user id, is shared by the adapter and the
 * callback: rows read follow state from it, successful follow or unfollow requests write to it,
 * and a response other than GETMORE clears it.
 */
package com.welvovel.modules.userInfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.BaseListViewList;
import com.welvovel.httpClient.Api;
import com.welvovel.httpClient.CallBack;
import com.welvovel.objects.UserInfo;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.start.MyApplication;
import com.welvovel.widget.CircleImageView;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.zalritor.utils.JSONUtils;
import com.zalritor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class UserFriendsList extends BaseListViewList {

	/**
	 * List types. Only USER_FOLLOWS and USER_FOLLOWED load on construction and send a request from
	 * asyncData, so a list of type 3 or 4 sends nothing through asyncData.
	 */
	public static final int USER_FOLLOWS = 1;
	public static final int USER_FOLLOWED = 2;
	public static final int USER_SEARCH = 3;
	public static final int USER_RECOMMEND = 4;

	private int mUserType = USER_FOLLOWS;

	private String mKeyword;
	private String mDpartId;
	private String mSchoolId;
	private String mUid;
	/**
	 * Follow state per user id as last shown; it survives row recycling, so a toggle that
	 * succeeded stays visible when the row is drawn again.
	 */
	private final HashMap<String, Boolean> mapAttention = new HashMap<String, Boolean>();

	public UserFriendsList(PullToRefreshListView lv, Context context,
			int userType, String keyword, String uid) {
		super(context, lv);

		mUserType = userType;
		mKeyword = keyword;
		// An empty uid falls back to the session user's id, so a null uid lists the current user's
		// links.
		if(TextUtils.isEmpty(uid)){
			mUid = WelvoVelSession.getUserInfoSession().userId;
		}else{
			mUid = uid;
		}
		
		if (USER_SEARCH != userType && USER_RECOMMEND != userType) {
			initListViewStart();
		}
	}

	@Override
	public void asyncData() {
		// USER_FOLLOWED asks for following and USER_FOLLOWS for followers, both with the current
		// page and page size, and userFollowCB handles either reply.
		if (mUserType == USER_FOLLOWED) {
			new Api(userFollowCB, mContext).following(MyApplication.get()
					.getToken(), mUid, mPerpage, page);// 我关注的

		} else if (mUserType == USER_FOLLOWS) {
			new Api(userFollowCB, mContext).followers(MyApplication.get()
					.getToken(), mUid, mPerpage, page);// 跟我关注我的
		}


	}

	@Override
	public void initAdapter() {
		adapter = new UserAdapter();
	}

	class ViewHolder {
		@Bind(R.id.img_avatar)
		CircleImageView img_avatar;
		@Bind(R.id.text_nickname)
		TextView text_nickname;
		@Bind(R.id.cbAttention)
		CheckBox cbAttention;

		public ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	private class UserAdapter extends BaseAdapter implements
			CompoundButton.OnCheckedChangeListener {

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
			ViewHolder viewHolder = null;
			// A recycled row keeps its ViewHolder in its tag, so inflation and view lookups happen
			// only for new rows.
			if (null != convertView) {
				viewHolder = (ViewHolder) convertView.getTag();
			} else {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_user_friends, null);
				viewHolder = new ViewHolder(convertView);
				convertView.setTag(viewHolder);
			}

			// The listeners are removed first because setChecked below would otherwise fire
			// onCheckedChanged for the recycled row and send a request nobody asked for.
			convertView.setOnClickListener(null);
			viewHolder.cbAttention.setOnCheckedChangeListener(null);
			boolean bAttention = false;
			final UserInfo user = (UserInfo) mListItems.get(position);
			UrlImageViewHelper.setUrlDrawable(viewHolder.img_avatar,
					user.face, R.mipmap.img_default_head);
			viewHolder.text_nickname.setText(user.nickname);

			viewHolder.cbAttention.setTag(user);
			// The first draw of a user fixes its state from user.followed: "unfollow" gives false,
			// and any other value, null included, gives true. Later draws read the map, e.g. a
			// user first seen as "unfollow" and then followed successfully shows as checked.
			Boolean cachedAttention = mapAttention.get(user.userId);
			if (null != cachedAttention) {
				bAttention = cachedAttention;
			} else {
				if ("unfollow".equals(user.followed)) {
					mapAttention.put(user.userId, false);
					bAttention = false;
				} else {
					mapAttention.put(user.userId, true);
					bAttention = true;
				}

			}

			// The checkbox is hidden on USER_FOLLOWED lists, when followed is empty, and on the
			// session user's own row.
			if (mUserType != USER_FOLLOWED
					&& !TextUtils.isEmpty(user.followed)
					&& (WelvoVelSession.getUserInfoSession() == null || !user.userId.equals(WelvoVelSession.getUserInfoSession().userId))) {
				viewHolder.cbAttention.setVisibility(View.VISIBLE);

				setAttentionStatusText(viewHolder.cbAttention, bAttention);
				viewHolder.cbAttention.setChecked(bAttention);
			} else {
				viewHolder.cbAttention.setVisibility(View.GONE);
			}


			// The listener is set only after the checked state is applied, for the reason given
			// above.
			viewHolder.cbAttention.setOnCheckedChangeListener(this);

			// Tapping a row opens UserInfoActivity for that user, under the same intent.user.id
			// key that MyFriendActivity and UserInfoActivity read.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.setClass(mContext, UserInfoActivity.class);
					intent.putExtra("intent.user.id", user.userId);
					mContext.startActivity(intent);

				}
			});
			return convertView;
		}

		private void setAttentionStatusText(CompoundButton buttonView,
				boolean bAttention) {
			if (bAttention) {
				buttonView.setText("已关注");
			} else {
				buttonView.setText("关注");
			}
		}


		@Override
		public void onCheckedChanged(final CompoundButton buttonView,
				final boolean isChecked) {
			// The user comes from the tag that getView set; a missing user or id ends the handler
			// without sending a request.
			final UserInfo localUser = (UserInfo) buttonView.getTag();
			if (localUser == null || TextUtils.isEmpty(localUser.userId)) {
				return;
			}

			if (isChecked) {
				// Following oneself is refused on the device with a toast, and the box is put
				// back.
				if (WelvoVelSession.getUserInfoSession() != null && localUser.userId.equals(WelvoVelSession.getUserInfoSession().userId)) {
					ToastUtil.ToastBottomMsg(mContext, "不能关注自己");
					buttonView.setChecked(!isChecked);
					return;
				}

				// Disabled until the request answers, so no second request starts meanwhile. Both
				// onSuccess and onFailure enable it again; a refused or failed request redraws the
				// rows, which puts the box back to the state mapAttention still holds.
				buttonView.setEnabled(false);
				new Api(new CallBack() {

					@Override
					public void onSuccess(int status, String msg, String data) {
						super.onSuccess(status, msg, data);
						buttonView.setEnabled(true);
						// Only status 1 counts as done: the text and mapAttention take the new
						// state, while any other status redraws the rows from the unchanged map.
						if (status == 1) {
							setAttentionStatusText(buttonView, isChecked);
							mapAttention.put(localUser.userId, isChecked);

							ToastUtil.ToastBottomMsg(mContext, "关注成功");

						} else {
							ToastUtil.ToastBottomMsg(mContext, "关注失败");
							notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(String message) {
						super.onFailure(message);
						buttonView.setEnabled(true);
						ToastUtil.ToastBottomMsg(mContext, "关注失败");
						notifyDataSetChanged();

					}

				}, mContext).follow(localUser.userId);

			} else {
				// Unchecking mirrors the follow branch with unfollow, and keeps the box disabled
				// the same way until either callback enables it again.
				buttonView.setEnabled(false);
				new Api(new CallBack() {

					@Override
					public void onSuccess(int status, String msg, String data) {
						super.onSuccess(status, msg, data);
						buttonView.setEnabled(true);
						if (status == 1) {

							setAttentionStatusText(buttonView, isChecked);
							mapAttention.put(localUser.userId, isChecked);

							ToastUtil.ToastBottomMsg(mContext, "取消关注成功");

						} else {
							ToastUtil.ToastBottomMsg(mContext, "取消关注失败");
							notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(String message) {
						super.onFailure(message);
						buttonView.setEnabled(true);
						ToastUtil.ToastBottomMsg(mContext, "取消关注失败");
						notifyDataSetChanged();

					}

				}, mContext).unfollow(localUser.userId);
			}
		}
	}

	private CallBackList userFollowCB = new CallBackList() {

		@Override
		public void handleResponse(int status, String msg, String data,
				int updatetype) {
			// A reply with a status other than 1 changes nothing, leaving isNoMore and the items
			// as they were.
			if (status == 1) {
				ArrayList<UserInfo> users = JSONUtils.fromJson(data,
						new TypeToken<ArrayList<UserInfo>>() {
						});

				// A null or empty page marks the end, e.g. a page of zero users sets isNoMore; a
				// non-empty page is appended and clears it.
				if (null == users || users.isEmpty()) {
					isNoMore = true;
				} else {
					mListItems.addAll(users);
					isNoMore = false;
				}
				// Any updatetype other than GETMORE drops the cached follow states, so rows are rebuilt
				// from the fresh followed values.
				if (GETMORE != updatetype) {
					mapAttention.clear();
				}

			}
		}
	};

}
