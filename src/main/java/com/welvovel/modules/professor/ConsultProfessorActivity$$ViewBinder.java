/*
 * Wires ConsultProfessorActivity the same way as the column screen's binder. tvName is taken from
 * the tv_name view, and a debounced click on img_back calls onBackClicked. A missing id makes
 * binding fail with the given description. Unbind nulls tvName only.
 */
package com.welvovel.modules.professor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class ConsultProfessorActivity$$ViewBinder<T extends ConsultProfessorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.tvName = null;
  }
}
