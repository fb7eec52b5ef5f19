/*
 * Fills a category cell holder's three view fields from one row view. bind finds each required id
 * under the source and casts it to the field's type, in the order background layout, label, then
 * underline image. A missing id makes findRequiredView fail rather than leave a field null. unbind
 * clears all three so the holder drops the row's views.
 */
package com.welvovel.modules.user.myevent;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvovel.R;

public class MyEventFragment$HorizontalViewHolder$$ViewBinder<T extends MyEventFragment.HorizontalViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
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
