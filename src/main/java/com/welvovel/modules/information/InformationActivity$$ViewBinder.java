/*
 * Binds InformationActivity to its layout: bind stores the required tab host in mTabHost and makes
 * the back image call onBackClicked, and unbind clears mTabHost. The back image is never kept in a
 * field, so its listener stays attached after unbind.
 */
package com.welvovel.modules.information;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class InformationActivity$$ViewBinder<T extends com.welvovel.modules.information.InformationActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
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
