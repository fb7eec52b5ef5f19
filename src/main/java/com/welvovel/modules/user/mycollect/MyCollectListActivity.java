/*
 * Hosts the collection screen as a single tab whose content is MyCollectFragment, with a back
 * button that closes the activity. linkUiVar must set the content view and bind before touching
 * mTabHost, since the field is null until ButterKnife fills it.
 */
package com.welvovel.modules.user.mycollect;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class MyCollectListActivity extends FLActivity {

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;

    private final String TAB_ID_INFORMATION = "Information";

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_mycollect);
        ButterKnife.bind(this);

        // setup must run before addTab; realtabcontent is the container the support fragment
        // manager places the tab's fragment in.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));
        // The only tab uses an inflated indicator_video view as its label and creates
        // MyCollectFragment with no arguments.
        mTabHost.addTab(
                mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)),
                MyCollectFragment.class, null);
    }

}
