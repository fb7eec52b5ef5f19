/*
 * Shows a timeline of posts in a pull-to-refresh list, titled by whose posts they are. init reads
 * the user id from the launching intent. ensureUi then uses it to set the title and the create
 * button, and to choose between that user's timeline and the friends' timeline in WeiboList.
 */
package com.welvovel.modules.weibo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.start.WelvoVelSession;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class WeiboUserListActivity extends FLActivity {

	private String uid = null;
	private ImageView imgBack;
	private TextView txvTitle;
	private TextView txvCreate;
	private PullToRefreshListView listview;

	@Override
	public void init() {
		uid = getIntent().getStringExtra("intent.user.id");
	}

	@Override
	public void linkUiVar() {
		setContentView(R.layout.activity_freshnews_list);
		imgBack = (ImageView) findViewById(R.id.imgBack);
		txvTitle = (TextView) findViewById(R.id.txvTitle);
		txvCreate = (TextView) findViewById(R.id.txvCreate);
		listview = (PullToRefreshListView) findViewById(R.id.listview);
	}

	@Override
	public void bindListener() {
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		txvCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Create acts only when a uid was given; ensureUi shows the button only when that
				// uid matches the logged-in session's uid.
				if (!TextUtils.isEmpty(uid)) {
					Intent intent = new Intent();
					intent.setClass(mActivity, WeiboEditActivity.class);
					intent.putExtra("intent.weibo.edit", 1);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void ensureUi() {
		if (TextUtils.isEmpty(uid)) {
			txvCreate.setVisibility(View.GONE);
			txvTitle.setText("好友吐槽");
		} else if (WelvoVelSession.getUserTokenSession() != null && uid.equals(WelvoVelSession.getUserTokenSession().uid)) {
			txvCreate.setVisibility(View.VISIBLE);
			txvTitle.setText("我的吐槽");
		} else {
			txvCreate.setVisibility(View.GONE);
			txvTitle.setText("TA的吐槽");
		}
		if (!TextUtils.isEmpty(uid)) {
			new WeiboList(mActivity, listview, uid);
		} else {
			new WeiboList(mActivity, listview, 5);
		}
	}
}
