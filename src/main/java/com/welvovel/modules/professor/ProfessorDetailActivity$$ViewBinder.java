/*
 * Wires ProfessorDetailActivity. Its four views are stored in imgBack, tvTitle, btnJoin and
 * tvShare. Debounced clicks send back to onBackClicked, join to onJoinClicked and the share image
 * to onMoreClicked. A view that is both a field and a click target is looked up once and used for
 * both. Unbind nulls all four fields but leaves the listeners on their views.
 */
package com.welvovel.modules.professor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class ProfessorDetailActivity$$ViewBinder<T extends ProfessorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so a missing img_back reports both
    // users of the id.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_event_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.btn_join, "field 'btnJoin' and method 'onJoinClicked'");
    target.btnJoin = finder.castView(view, R.id.btn_join, "field 'btnJoin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onJoinClicked();
      }
    });
    // tvShare is an ImageView despite the tv prefix; castView casts to whatever type the field
    // declares.
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onMoreClicked'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMoreClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvTitle = null;
    target.btnJoin = null;
    target.tvShare = null;
  }
}
