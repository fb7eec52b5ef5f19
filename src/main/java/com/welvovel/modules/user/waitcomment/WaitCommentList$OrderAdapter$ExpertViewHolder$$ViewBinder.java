/*
 * Fills ExpertViewHolder, the holder for item_mysub rows, for ButterKnife. bind looks up the
 * title, time, address, head image and two tag views by id; each one is required and is cast to
 * its field's type, so a row lacking any of them fails at bind time. unbind nulls all six fields.
 * tag_1, tag_2 and img_head share ids with ViewHolder's binder, which works because each binder
 * searches only its own row view.
 */
package com.welvovel.modules.user.waitcomment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class WaitCommentList$OrderAdapter$ExpertViewHolder$$ViewBinder<T extends com.welvovel.modules.user.waitcomment.WaitCommentList.OrderAdapter.ExpertViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mysub_title, "field 'tv_mysub_title'");
    target.tv_mysub_title = finder.castView(view, R.id.tv_mysub_title, "field 'tv_mysub_title'");
    view = finder.findRequiredView(source, R.id.tv_mysub_time, "field 'tv_mysub_time'");
    target.tv_mysub_time = finder.castView(view, R.id.tv_mysub_time, "field 'tv_mysub_time'");
    view = finder.findRequiredView(source, R.id.tv_mysub_address, "field 'tv_mysub_address'");
    target.tv_mysub_address = finder.castView(view, R.id.tv_mysub_address, "field 'tv_mysub_address'");
    // The img_head id fills the field imgLogo, whose type is CircleImageView, so here the id and
    // field names differ.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_head, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.tag_1, "field 'tag_1'");
    target.tag_1 = finder.castView(view, R.id.tag_1, "field 'tag_1'");
    view = finder.findRequiredView(source, R.id.tag_2, "field 'tag_2'");
    target.tag_2 = finder.castView(view, R.id.tag_2, "field 'tag_2'");
  }

  @Override public void unbind(T target) {
    target.tv_mysub_title = null;
    target.tv_mysub_time = null;
    target.tv_mysub_address = null;
    target.imgLogo = null;
    target.tag_1 = null;
    target.tag_2 = null;
  }
}
