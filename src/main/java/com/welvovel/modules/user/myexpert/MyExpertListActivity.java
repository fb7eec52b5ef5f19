/*
 * Shows the user's experts as a FragmentTabHost with a single tab that holds MyExpertFragment, and
 * closes the screen from a back button. linkUiVar builds the layout and the tab. A back click
 * reaches onBackClicked through the ButterKnife binding on img_back.
 */
package com.welvovel.modules.user.myexpert;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

/**
 * Mission: 我的专家-Activity
 */
public class MyExpertListActivity extends FLActivity {
    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_myexpert);
        // Binding runs after setContentView so the views can be found. The tab host is then set up
        // with the realtabcontent container before addTab, which FragmentTabHost requires.
        ButterKnife.bind(this);

        //***1. Initial the TabHost***/
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));
        //***2. Initial INFORMATION ***/
        mTabHost.addTab(mTabHost.newTabSpec(this.TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), MyExpertFragment.class, null);
    }

    private final String TAB_ID_INFORMATION = "Information";

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }
}
