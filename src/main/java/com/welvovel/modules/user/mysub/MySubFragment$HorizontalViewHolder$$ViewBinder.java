/*
 * Binds the three views of one category tab into a MySubFragment.HorizontalViewHolder: the
 * background layout, the category text and the image below it. GuideHorizontalAdapter uses all
 * three when it sizes and styles a tab.
 */
package com.welvovel.modules.user.mysub;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MySubFragment$HorizontalViewHolder$$ViewBinder<T extends MySubFragment.HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_category_bg, "field 'rlBG'");
    target.rlBG = finder.castView(view, R.id.rl_category_bg, "field 'rlBG'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.img_category_bottom, "field 'imgCategoryBottom'");
    target.imgCategoryBottom = finder.castView(view, R.id.img_category_bottom, "field 'imgCategoryBottom'");
  }

  /**
   * Clears the three holder fields; the tab views themselves are not changed.
   */
  @Override public void unbind(T target) {
    target.rlBG = null;
    target.tvCategory = null;
    target.imgCategoryBottom = null;
  }
}
