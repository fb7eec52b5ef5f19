/*
 * Binds the detail screen's back image, title text, join button and share image into the
 * activity's fields, and attaches a debounced click handler to the back, join and share views.
 * Each lookup uses findRequiredView, so binding fails if the layout lacks one of these ids.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class EventAllDetailActivity$$ViewBinder<T extends EventAllDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_event_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onJoinClicked'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    // ensureUi later calls setOnClickListener on this same button, which replaces this listener,
    // so for URLs with type=grab onJoinClicked is no longer reached.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onJoinClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onMoreClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.btnJoin = null;
    target.tvShare = null;
  }
}
