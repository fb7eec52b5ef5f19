/*
 * Hosts the refund screen as a tab host with a single tab showing RefundFragment, and closes when
 * the back button is tapped.
 */
package com.welvovel.modules.user.refund;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class RefundListActivity extends FLActivity {
    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    private final String TAB_ID_INFORMATION = "Information";


    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_refund);
        // Must follow setContentView, because binding looks up the tab host in the inflated
        // layout; mTabHost stays null until then.
        ButterKnife.bind(this);

        // setup must come before addTab. Tab content is placed in the realtabcontent container.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));

        // The one tab uses an inflated layout as its indicator and creates RefundFragment with no
        // arguments.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), RefundFragment.class, null);

    }


}
