/*
 * Looks up the two list views of MyCollectFragment's layout by id and stores them in the
 * fragment's fields, then clears them on unbind. findRequiredView fails with the quoted field name
 * in its message when an id is absent, and castView checks the view's type.
 */
package com.welvovel.modules.user.mycollect;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.devsmart.android.ui.HorizontalListView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyCollectFragment$$ViewBinder<T extends MyCollectFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview_information_guide_video, "field 'listviewGuide'");
    target.listviewGuide = finder.castView(view, R.id.listview_information_guide_video, "field 'listviewGuide'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
    target.listviewGuide = null;
  }
}
