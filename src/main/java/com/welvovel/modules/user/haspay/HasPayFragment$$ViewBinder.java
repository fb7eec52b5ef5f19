/*
 * Binds HasPayFragment's two views from the root passed as source: the pull-to-refresh list into
 * listview and the horizontal category strip into listviewGuide. Both are required, so a layout
 * missing either id makes bind fail; unbind nulls both fields so the fragment stops holding the
 * views.
 */
package com.welvovel.modules.user.haspay;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class HasPayFragment$$ViewBinder<T extends com.welvovel.modules.user.haspay.HasPayFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
        target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
        view = finder.findRequiredView(source, R.id.listview_information_guide_video, "field 'listviewGuide'");
        target.listviewGuide = finder.castView(view, R.id.listview_information_guide_video, "field 'listviewGuide'");
    }

    @Override public void unbind(T target) {
        target.listview = null;
        target.listviewGuide = null;
    }
}
