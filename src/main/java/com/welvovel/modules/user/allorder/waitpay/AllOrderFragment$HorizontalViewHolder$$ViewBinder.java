/*
 * Binds the three fields of one tab row's holder to the background layout, category text and
 * bottom indicator image, looked up by id in the inflated row. Each view is cast to its field's
 * type, and a missing id makes findRequiredView throw.
 */
package com.welvovel.modules.user.allorder.waitpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

public class AllOrderFragment$HorizontalViewHolder$$ViewBinder<T extends AllOrderFragment.HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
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
   * Clears all three fields so the holder stops referencing the row's views once the row is
   * released.
   */
  @Override public void unbind(T target) {
    target.rlBG = null;
    target.tvCategory = null;
    target.imgCategoryBottom = null;
  }
}
