/*
 * Screen that hosts the waiting-for-payment order list as a single tab of WaitPayFragment inside a
 * FragmentTabHost, with a back image that closes it.
 */
package com.welvovel.modules.user.waitpay;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class WaitPayListActivity extends FLActivity {

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;

    private final String TAB_ID_INFORMATION = "Information";

    @Override
    public void linkUiVar() {
        // The content view must be set before ButterKnife.bind, which looks up the tab host and
        // back image in it.
        setContentView(R.layout.activity_waitpay);
        ButterKnife.bind(this);

        // setup must run before addTab, and the tabs' fragments are placed in the realtabcontent
        // container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));

        mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), WaitPayFragment.class, null);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

}
