/*
 * Binds the fragment's two list views after its layout is inflated. bind finds each required id in
 * the source view, casts it to the field's type and stores it, and a missing id makes binding
 * fail. unbind nulls both fields so the fragment stops holding those views.
 */
package com.welvovel.modules.user.myevent;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvovel.R;

public class MyEventFragment$$ViewBinder<T extends MyEventFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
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
