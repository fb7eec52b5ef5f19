/*
 * Screen with a single tab that hosts HasPayFragment, plus a back button that closes it.
 */
package com.welvovel.modules.user.haspay;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class HasPayListActivity extends FLActivity {

    private final String TAB_ID_INFORMATION = "Information";
    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_haspay);
        ButterKnife.bind(this);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(
                getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(
                getResources().getColor(android.R.color.white));
        // Adds the one tab, keyed by TAB_ID_INFORMATION, with an inflated custom indicator and no
        // fragment arguments.
        mTabHost.addTab(
                mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)),
                HasPayFragment.class, null);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked(){
        finish();
    }
}
