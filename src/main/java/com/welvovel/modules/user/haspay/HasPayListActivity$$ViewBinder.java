/*
 * Connects HasPayListActivity to its layout: the tab host view is stored in mTabHost, and a tap on
 * the back image calls onBackClicked.
 */
package com.welvovel.modules.user.haspay;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class HasPayListActivity$$ViewBinder<T extends HasPayListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    // The debouncing listener ignores further taps until the first tap has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the field is cleared; the back listener stays attached to its view.
    target.mTabHost = null;
  }
}
