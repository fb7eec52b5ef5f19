/*
 * Hosts a single information tab and hands advanced search criteria to a registered listener.
 * linkUiVar binds the views and then builds the tab host. onActivityResult reads the province,
 * city and type extras from any returned intent and forwards them to the listener set through
 * setOnAdvanceSearchListener.
 */
package com.welvovel.modules.information;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

public class InformationActivity extends FLActivity {

    private final String TAB_ID_INFORMATION = "Information";

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;
    private OnAdvanceSearchListener mOnAdvanceSearchListener;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_information);
        ButterKnife.bind(this);

        // setup has to come before addTab; it ties the host to the support fragment manager and to
        // the realtabcontent container that holds the tab's fragment.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);
        mTabHost.getTabWidget().setBackgroundColor(getResources().getColor(android.R.color.white));
        mTabHost.setBackgroundColor(getResources().getColor(android.R.color.white));
        // The only tab shows InformationFragment with no arguments, and its indicator view is
        // inflated without a parent.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_INFORMATION)
                        .setIndicator(getLayoutInflater().inflate(R.layout.indicator_information, null))
                , InformationFragment.class, null);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request and result code, and only a null intent is skipped; extras that
        // are missing reach the listener as null.
        if (data != null) {
            String author_province = data.getStringExtra("author_province");
            String author_city = data.getStringExtra("author_city");
            String author_type = data.getStringExtra("author_type");

            // If no listener has been registered, the criteria are dropped.
            if (mOnAdvanceSearchListener != null) {
                mOnAdvanceSearchListener.onAdvanceSearch(author_province, author_city, author_type);
            }
        }
    }

    //设置高级搜索监听
    public void setOnAdvanceSearchListener(OnAdvanceSearchListener onAdvanceSearchListener) {
        this.mOnAdvanceSearchListener = onAdvanceSearchListener;
    }

}
