/*
 * Wires a WaitCommentListActivity to its inflated views through ButterKnife. bind stores the tab
 * host in mTabHost and gives the back image a click listener that calls onBackClicked, and unbind
 * clears the field. Both lookups are required, so a layout missing either id fails during bind
 * instead of leaving a null.
 */
package com.welvovel.modules.user.waitcomment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class WaitCommentListActivity$$ViewBinder<T extends WaitCommentListActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    // The debouncing listener drops extra clicks that arrive right after one, so a double tap runs
    // onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}
