/*
 * Binds AllOrderFragment's two list fields to the views with matching ids in the given source, and
 * casts each view to its field's type. findRequiredView throws when an id is not found.
 */
package com.welvovel.modules.user.allorder.waitpay;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.devsmart.android.ui.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class AllOrderFragment$$ViewBinder<T extends AllOrderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview_information_guide_video, "field 'listviewGuide'");
    target.listviewGuide = finder.castView(view, R.id.listview_information_guide_video, "field 'listviewGuide'");
  }

  /**
   * Nulls both fields so the fragment no longer references those views after unbinding.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.listviewGuide = null;
  }
}
