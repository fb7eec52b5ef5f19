/*
 * Fills a HorizontalViewHolder from one tab item view for ButterKnife. bind finds the background
 * layout, the label text and the bottom indicator image by id; each one is required and is cast to
 * its field's type. unbind clears all three references. The holder's constructor starts bind on
 * the item view it receives.
 */
package com.welvovel.modules.user.waitcomment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class WaitCommentFragment$HorizontalViewHolder$$ViewBinder<T extends com.welvovel.modules.user.waitcomment.WaitCommentFragment.HorizontalViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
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
