/*
 * Shows one tab hosting VideoFragment under a back button. linkUiVar sets the layout, binds views
 * through ButterKnife, configures the tab host, then adds the tab; clicking the back image
 * finishes the activity.
 */
package com.welvovel.modules.video;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class VideoListActivity extends FLActivity {
	@Bind(android.R.id.tabhost)
	FragmentTabHost mTabHost = null;

	private final String TAB_ID_INFORMATION = "Information";	//咨询

	@Override
	public void linkUiVar() {
		setContentView(R.layout.activity_video);
		ButterKnife.bind(this);

		// setup comes before addTab because the tab host needs the fragment manager and the
		// realtabcontent container to place fragments.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
		mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));

		mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), VideoFragment.class, null);
	}

	@OnClick(R.id.img_back)
	public void onBackClicked() {
		finish();
	}
	
}
