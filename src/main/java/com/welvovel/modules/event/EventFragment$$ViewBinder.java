/*
 * Assigns EventFragment's list view from listView_event in the given source, throwing when the
 * layout lacks it, and sets the field back to null on unbind.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class EventFragment$$ViewBinder<T extends EventFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_event, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_event, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
