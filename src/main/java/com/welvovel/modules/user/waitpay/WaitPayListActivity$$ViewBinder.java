/*
 * Binds the activity's tab host field and routes clicks on the back image to onBackClicked. Both
 * views are required, so a layout missing either one fails inside bind.
 */
package com.welvovel.modules.user.waitpay;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

/**
 * 自动生成代码,不要手动修改.
 */
public class WaitPayListActivity$$ViewBinder<T extends com.welvovel.modules.user.waitpay.WaitPayListActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) in the activity, after setContentView has put these views in
   * place.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    // The back image is required, and clicks reach onBackClicked through DebouncingOnClickListener,
    // so taps in quick succession after the first are dropped.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Only mTabHost is cleared; the click listener set in bind stays on its view.
   */
  @Override
  public void unbind(T target) {
    target.mTabHost = null;
  }
}
