/*
 * Generated ButterKnife binder that fills the fragment's two list fields from its inflated layout
 * in bind and clears them again in unbind.
 */
package com.welvovel.modules.user.refund;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.devsmart.android.ui.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class RefundFragment$$ViewBinder<T extends RefundFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent, so both views
    // must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview_information_guide_video, "field 'listviewGuide'");
    target.listviewGuide = finder.castView(view, R.id.listview_information_guide_video, "field 'listviewGuide'");
  }

  /**
   * Nulling both fields drops the fragment's references to the old view tree.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.listviewGuide = null;
  }
}
