/*
 * Shows a screen with a single tab. linkUiVar sets the layout and binds the views. It then sets up
 * the tab host on the support fragment manager, using realtabcontent as the fragment container,
 * and adds one tab that shows MySubFragment. The back image closes the activity.
 */
package com.welvovel.modules.user.mysub;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class MySubListActivity extends FLActivity{
    @Bind(android.R.id.tabhost) FragmentTabHost mTabHost = null;

    private final String TAB_ID_INFORMATION = "Information";

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_mysub);
        // Binding has to follow setContentView because the views are looked up in that layout;
        // until then mTabHost is null.
        ButterKnife.bind(this);

        // setup has to come before addTab, because the tab host needs the fragment manager and
        // container id to attach MySubFragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));

        mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), MySubFragment.class, null);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked(){
        finish();
    }
}
