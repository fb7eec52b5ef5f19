/*
 * Binds the refund screen's tab host and routes back-button taps to the activity. The debouncing
 * listener drops rapid repeat taps, so one gesture does not fire onBackClicked twice.
 */
package com.welvovel.modules.user.refund;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class RefundListActivity$$ViewBinder<T extends RefundListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Only the tab host is cleared, since the back button was never stored in a field.
   */
  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}
