/*
 * Binds the activity's tab host field and hooks the back image to onBackClicked. It uses a
 * DebouncingOnClickListener, which drops clicks that arrive too quickly after one that was just
 * handled.
 */
package com.welvovel.modules.user.mysub;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class MySubListActivity$$ViewBinder<T extends MySubListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View tabhost = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
        target.mTabHost = finder.castView(tabhost, android.R.id.tabhost, "field 'mTabHost'");
        View back = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
        back.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onBackClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the tab host is cleared; the back image keeps its click listener, and that listener
        // still refers to the target.
        target.mTabHost = null;
    }
}
