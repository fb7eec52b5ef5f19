/*
 * Binds the back image and the member list view of an EventMemberActivity by id and routes
 * debounced taps on the back view to onBackClicked. A layout lacking either id fails at bind, and
 * unbind nulls both fields.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class EventMemberActivity$$ViewBinder<T extends EventMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // The debouncing listener collapses quick repeated taps before they reach onBackClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.listView_event_member, "field 'listview'");
        target.listview = finder.castView(view, R.id.listView_event_member, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.listview = null;
    }
}
