/*
 * Sends a click on the back image to MyOrderActivity.onBackClicked through Butter Knife's
 * DebouncingOnClickListener, which drops clicks that come in quick succession; unbind has nothing
 * to clear because no field is stored.
 */
package com.welvovel.modules.userInfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class MyOrderActivity$$ViewBinder<T extends com.welvovel.modules.userInfo.MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBackClicked();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
