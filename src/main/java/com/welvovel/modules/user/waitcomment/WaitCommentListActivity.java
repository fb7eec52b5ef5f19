/*
 * Shows the pending-comment screen as a FragmentTabHost with one tab hosting WaitCommentFragment,
 * and closes itself when the back image is tapped.
 */
package com.welvovel.modules.user.waitcomment;

import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

/**
 * 待评论列表
 */
public class WaitCommentListActivity extends FLActivity {
    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_waitcomment);
        // Must follow setContentView so the tab host and back image exist; it fills mTabHost,
        // which every following line dereferences.
        ButterKnife.bind(this);

        // setup has to come before addTab: it ties the host to this activity's fragment manager
        // and makes realtabcontent the container where the tab's fragment is placed.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION).setIndicator(getLayoutInflater().inflate(R.layout.indicator_video, null)), WaitCommentFragment.class, null);
    }

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;

    private final String TAB_ID_INFORMATION = "Information";


    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }
}
