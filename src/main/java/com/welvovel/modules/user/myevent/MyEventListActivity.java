/*
 * Hosts the event screen. linkUiVar sets the layout and binds mTabHost and the back button. It
 * then sets up a FragmentTabHost over R.id.realtabcontent with one tab that shows MyEventFragment.
 * setup must run before addTab. The tab strip and the host get a white background and no dividers,
 * and the back button closes the activity.
 */
package com.welvovel.modules.user.myevent;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class MyEventListActivity extends FLActivity {
	@Bind(android.R.id.tabhost)FragmentTabHost mTabHost = null;
	private final String TAB_ID_INFORMATION="Information";
	@Override
	public void linkUiVar() {
		this.setContentView(R.layout.activity_myevent);
		ButterKnife.bind(this);

		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
	
		mTabHost.getTabWidget().setDividerDrawable(null);
		mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
		mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));
		
		//动态设置每个Tab
		mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), 
							MyEventFragment.class, null);
		
	}
	
	@OnClick(R.id.img_back)public void onBackClicked()
	{
		finish();
	}
}
