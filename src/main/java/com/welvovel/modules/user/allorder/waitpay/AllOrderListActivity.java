/*
 * Screen that hosts a single tab showing AllOrderFragment and closes when the back image is
 * tapped. linkUiVar sets the layout, lets ButterKnife fill mTabHost and wire the back click, then
 * prepares the tab host and adds the tab.
 */
package com.welvovel.modules.user.allorder.waitpay;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

/**
 * 
 * 待付款
 */
public class AllOrderListActivity extends FLActivity {


    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;

    private final String TAB_ID_INFORMATION = "Information";


    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_allorder);
        // Binding follows setContentView, since the views are looked up in the layout it just set.
        ButterKnife.bind(this);


        // setup comes before addTab so the tab host knows the fragment manager and the container
        // the tab's fragment goes into.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), AllOrderFragment.class, null);

    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

}
