/*
 * Looks up the back image, title text and event list views in the given source by id, stores them
 * in an EventListActivity's fields and wires the back view's taps to onBackClicked.
 * findRequiredView fails when an id is absent, so the layout must hold all three, and unbind
 * clears the same fields.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class EventListActivity$$ViewBinder<T extends EventListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // view is reused for every lookup, so the back listener is attached before view is
        // reassigned to the title view.
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // ButterKnife's debouncing listener swallows quick repeated taps before they reach
        // onBackClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.listview_event, "field 'listview'");
        target.listview = finder.castView(view, R.id.listview_event, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.tvTitle = null;
        target.listview = null;
    }
}
