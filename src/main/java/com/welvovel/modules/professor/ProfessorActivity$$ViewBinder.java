/*
 * Wires ProfessorActivity. The tab host is stored in mTabHost, and debounced clicks on the back
 * and search images call onBackClicked and onSearchClicked. Unbind clears mTabHost only, so the
 * two click listeners stay on their views.
 */
package com.welvovel.modules.professor;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class ProfessorActivity$$ViewBinder<T extends ProfessorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The tab host is found by the framework id android.R.id.tabhost, so the layout has to use
    // that id rather than an app id.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.img_search, "method 'onSearchClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onSearchClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
  }
}
