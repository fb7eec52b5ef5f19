/*
 * Fills MySubFragment's two list fields from its root view: listview from listView_information and
 * listviewGuide from listview_information_guide_video.
 */
package com.welvovel.modules.user.mysub;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MySubFragment$$ViewBinder<T extends MySubFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview_information_guide_video, "field 'listviewGuide'");
    target.listviewGuide = finder.castView(view, R.id.listview_information_guide_video, "field 'listviewGuide'");
  }

  /**
   * Nulls both list references so the fragment no longer holds those views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.listviewGuide = null;
  }
}
