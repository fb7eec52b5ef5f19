/*
 * Binds EventDetailActivity's views. It stores back, title, join, more and share views in their
 * target fields. Debounced listeners send taps on back, join and share to onBackClicked,
 * onJoinClicked and onMoreClicked. btn_more gets no listener here; the activity sets one each time
 * event detail arrives. unbind nulls the five fields.
 */
package com.welvovel.modules.event;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class EventDetailActivity$$ViewBinder<T extends EventDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_event_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onJoinClicked'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onJoinClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.btnMore = finder.castView(view, R.id.btn_more, "field 'btnMore'");
    // The share view's tap is routed to onMoreClicked, which is the activity's share handler
    // despite its name.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onMoreClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onMoreClicked();
      }
    });
  }

  /**
   * Only the fields are cleared. Listeners set in bind, and the one the activity puts on btnMore,
   * stay on their views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.btnJoin = null;
    target.btnMore = null;
    target.tvShare = null;
  }
}
