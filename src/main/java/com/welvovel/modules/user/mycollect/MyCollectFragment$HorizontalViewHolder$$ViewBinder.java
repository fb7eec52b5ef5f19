/*
 * Fills a HorizontalViewHolder's three fields from one category row: the background layout, the
 * label and the underline image. MyCollectFragment.HorizontalViewHolder reaches this through
 * ButterKnife.bind(this, view), so each row inflated from item_info_category must contain all
 * three ids or binding fails.
 */
package com.welvovel.modules.user.mycollect;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MyCollectFragment$HorizontalViewHolder$$ViewBinder<T extends MyCollectFragment.HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_category_bg, "field 'rlBG'");
    target.rlBG = finder.castView(view, R.id.rl_category_bg, "field 'rlBG'");
    view = finder.findRequiredView(source, R.id.tv_category, "field 'tvCategory'");
    target.tvCategory = finder.castView(view, R.id.tv_category, "field 'tvCategory'");
    view = finder.findRequiredView(source, R.id.img_category_bottom, "field 'imgCategoryBottom'");
    target.imgCategoryBottom = finder.castView(view, R.id.img_category_bottom, "field 'imgCategoryBottom'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the holder's references to the row's views.
    target.rlBG = null;
    target.tvCategory = null;
    target.imgCategoryBottom = null;
  }
}
