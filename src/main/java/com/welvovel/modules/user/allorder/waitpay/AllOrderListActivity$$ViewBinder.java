/*
 * Binds AllOrderListActivity's views. bind looks up the required tab host by its numeric id and
 * casts it into mTabHost, then hooks the back image so a click calls onBackClicked. unbind clears
 * only mTabHost; the click listener stays on the view. Every lookup is required, so bind fails
 * with the quoted field or method text when the layout lacks that id.
 */
package com.welvovel.modules.user.allorder.waitpay;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class AllOrderListActivity$$ViewBinder<T extends com.welvovel.modules.user.allorder.waitpay.AllOrderListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 16908306, "field 'mTabHost'");
        target.mTabHost = finder.castView(view, 16908306, "field 'mTabHost'");
        view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
        // The debouncing listener ignores clicks that come too close together, so one tap calls
        // onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0
            ) {
                target.onBackClicked();
            }
        });
    }

    @Override public void unbind(T target) {
        target.mTabHost = null;
    }
}
