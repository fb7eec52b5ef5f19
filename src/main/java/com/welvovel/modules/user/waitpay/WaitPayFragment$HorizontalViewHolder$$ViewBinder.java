/*
 * Fills a HorizontalViewHolder with the three views of one category cell: the background layout
 * whose width the adapter sets, the title text, and the underline image shown under the selected
 * category. Each lookup is required, so a cell layout lacking an id fails at bind, and unbind
 * returns all three fields to null.
 */
package com.welvovel.modules.user.waitpay;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvovel.R;

public class WaitPayFragment$HorizontalViewHolder$$ViewBinder<T extends WaitPayFragment.HorizontalViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_category_bg, "field 'rlBG'");
    target.rlBG = finder.castView(view, R.id.rl_category_bg, "field 'rlBG'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.img_category_bottom, "field 'imgCategoryBottom'");
    target.imgCategoryBottom = finder.castView(view, R.id.img_category_bottom, "field 'imgCategoryBottom'");
  }

  @Override public void unbind(T target) {
    target.rlBG = null;
    target.tvCategory = null;
    target.imgCategoryBottom = null;
  }
}
