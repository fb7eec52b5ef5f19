package com.welvovel.modules.video;

import android.support.v4.app.FragmentTabHost;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

/**
 * Binds the tab host and wires the back image to onBackClicked. DebouncingOnClickListener ignores a
 * second click that comes in quick succession.
 */
public class VideoListActivity$$ViewBinder<T extends VideoListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onBackClicked();
        }
      });
  }

  /**
   * Only the tab host field is cleared. The click listener stays on the back view.
   */
  @Override
  public void unbind(T target) {
    target.mTabHost = null;
  }
}
