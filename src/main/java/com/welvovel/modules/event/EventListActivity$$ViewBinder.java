package com.welvovel.modules.event;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Binds the annotated views of EventListActivity. findRequiredView fails at bind time if an id is
 * missing from the inflated layout, so renaming an id means changing the layout as well.
 */
public class EventListActivity$$ViewBinder<T extends EventListActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = (ImageView) finder.castView(view, R.id.img_back, "field 'imgBack'");
        // ButterKnife's debouncing listener swallows quick repeated taps before they reach
        // onBackClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = (View) finder.findRequiredView(source, R.id.listview_event, "field 'listview'");
        target.listview = (PullToRefreshListView) finder.castView(view, R.id.listview_event, "field 'listview'");
    }

    /**
     * Only the fields are cleared; the click listener stays on the back view.
     */
    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.tvTitle = null;
        target.listview = null;
    }
}
