/*
 * Generated ButterKnife binder for a category tab's view holder. bind looks up three required
 * child views of the item view and casts them into the holder's fields, and unbind sets them back
 * to null.
 */
package com.welvovel.modules.user.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

public class RefundFragment$HorizontalViewHolder$$ViewBinder<T extends RefundFragment.HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so an item layout missing any of these three ids fails at bind time
    // rather than leaving a null field.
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
