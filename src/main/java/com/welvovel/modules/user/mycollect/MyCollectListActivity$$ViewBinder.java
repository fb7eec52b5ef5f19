/*
 * Connects MyCollectListActivity to its layout: stores the tab host in mTabHost and routes taps on
 * img_back to onBackClicked through a debouncing listener that drops repeated taps made in quick
 * succession. unbind clears only mTabHost; the click listener stays on the view.
 */
package com.welvovel.modules.user.mycollect;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class MyCollectListActivity$$ViewBinder<T extends MyCollectListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTabHost = null;
  }
}
