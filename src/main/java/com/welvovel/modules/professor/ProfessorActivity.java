/*
 * Hosts the expert list in a one-tab FragmentTabHost and passes advanced-search filters on to a
 * registered listener. The search image opens ProfessorSearchActivity for a result. When that
 * screen returns data, seven string extras are read and handed to the listener. With no listener
 * set, the filters are dropped.
 */
package com.welvovel.modules.professor;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;

/**
 * 专家资讯
 */
public class ProfessorActivity extends FLActivity {

    @Bind(android.R.id.tabhost)
    FragmentTabHost mTabHost = null;
    private final String TAB_ID_PROFESSOR = "Professor";

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_professor);
        ButterKnife.bind(this);

        // setup must come before addTab; it ties the tabs to the support fragment manager and to
        // the realtabcontent container.
        mTabHost.setup(ProfessorActivity.this, getSupportFragmentManager(), R.id.realtabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null); // 取消tabwidget中间的分割线
        mTabHost.getTabWidget().setBackgroundColor(this.getResources().getColor(android.R.color.white)); // 标签的背景颜色
        mTabHost.setBackgroundColor(this.getResources().getColor(android.R.color.white)); // tab内容区域背景颜色

        // The only tab shows ProfessorFragment with no arguments, and its indicator is a layout
        // inflated with no parent.
        mTabHost.addTab(mTabHost.newTabSpec(TAB_ID_PROFESSOR).setIndicator(
                getLayoutInflater().inflate(R.layout.indicator_professor, null)), ProfessorFragment.class, null);
    }

    /** 返回 */
    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    /** 搜索 */
    @OnClick(R.id.img_search)
    public void onSearchClicked() {
        Intent intent = new Intent();
        intent.setClass(this, ProfessorSearchActivity.class);
        // Request code 0 is never checked on return; onActivityResult only looks at whether data
        // is null.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null) {
            String author_province = data.getStringExtra("author_province");
            String author_city = data.getStringExtra("author_city");
            String author_type = data.getStringExtra("author_type");
            String experise = data.getStringExtra("experise");
            String price_begin = data.getStringExtra("price_begin");
            String price_end = data.getStringExtra("price_end");
            String estimate_grade = data.getStringExtra("estimate_grade");

            // The arguments are reordered to match the listener: the two prices come before
            // experise, although experise is read first.
            if(mOnAdvanceSearchListener != null)
                mOnAdvanceSearchListener.onAdvanceSearch(author_province, author_city, author_type, price_begin, price_end, experise, estimate_grade);
        }
    }

    private OnAdvanceSearchListener mOnAdvanceSearchListener;

    /**
     * Only one listener is held; a later call replaces the earlier one, and passing null stops the
     * relaying.
     */
    public void setOnAdvanceSearchListener(OnAdvanceSearchListener onAdvanceSearchListener) {
        this.mOnAdvanceSearchListener = onAdvanceSearchListener;
    }
}
