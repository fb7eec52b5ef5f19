/*
 * Connects MyExpertListActivity to its layout. The FragmentTabHost found under the platform
 * tabhost id goes into mTabHost, and the img_back view gets a click listener that calls
 * onBackClicked on the target.
 */
package com.welvovel.modules.user.myexpert;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class MyExpertListActivity$$ViewBinder<T extends MyExpertListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    // The back button uses DebouncingOnClickListener, so rapid repeated taps call onBackClicked
    // only once.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Only mTabHost is cleared; the back button listener set in bind stays on its view.
   */
  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}
