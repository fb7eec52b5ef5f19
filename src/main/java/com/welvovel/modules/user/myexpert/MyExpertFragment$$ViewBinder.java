/*
 * Binds the fragment's required pull-to-refresh list to its listview field, failing at bind time
 * if the layout lacks it, and clears that single reference on unbind.
 */
package com.welvovel.modules.user.myexpert;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MyExpertFragment$$ViewBinder<T extends MyExpertFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_myexpert, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_myexpert, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
