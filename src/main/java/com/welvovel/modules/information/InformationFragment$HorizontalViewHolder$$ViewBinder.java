/*
 * Fills a category item holder's three view fields from an inflated item layout. Each view is
 * found by id and cast to the field's type, and a missing view raises an error naming that field.
 * unbind sets the same three fields back to null.
 */
package com.welvovel.modules.information;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class InformationFragment$HorizontalViewHolder$$ViewBinder<T extends InformationFragment.HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
