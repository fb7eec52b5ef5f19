/*
 * Binds WaitPayFragment's pull-to-refresh list and horizontal guide list from the source by view
 * id, and sets both fields back to null on unbind. Either id missing makes bind fail.
 */
package com.welvovel.modules.user.waitpay;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvovel.R;

public class WaitPayFragment$$ViewBinder<T extends WaitPayFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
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
