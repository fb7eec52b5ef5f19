/*
 * Fills each view field of a HeaderViewHolder from the event header layout and clears those fields
 * again. In bind, each widget is looked up by resource id in the source through the Finder with
 * findRequiredView and then cast to the field's declared type with castView. The quoted text names
 * the field in the error if an id is missing or has the wrong type. unbind nulls exactly the ten
 * fields that bind set, so the holder stops referencing the old views.
 */
package com.welvovel.modules.event;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

public class EventDetailList$EventDetailAdapter$HeaderViewHolder$$ViewBinder<T extends EventDetailList.EventDetailAdapter.HeaderViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Binding stops at the first required id that cannot be found, so fields after it stay unset;
   * each view is cast to the field's type (ImageView, TextView, Button or LinearLayout) on
   * assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_event_bg, "field 'imgEventHead'");
    target.imgEventHead = finder.castView(view, R.id.img_event_bg, "field 'imgEventHead'");
    view = finder.findRequiredView(source, R.id.tv_event_Time, "field 'tvEventTime'");
    target.tvEventTime = finder.castView(view, R.id.tv_event_Time, "field 'tvEventTime'");
    view = finder.findRequiredView(source, R.id.tv_event_address, "field 'tvEventAddress'");
    target.tvEventAddress = finder.castView(view, R.id.tv_event_address, "field 'tvEventAddress'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.btn_fees, "field 'btnFees'");
    target.btnFees = finder.castView(view, R.id.btn_fees, "field 'btnFees'");
    view = finder.findRequiredView(source, R.id.ll_event_member, "field 'llEventMember'");
    target.llEventMember = finder.castView(view, R.id.ll_event_member, "field 'llEventMember'");
    view = finder.findRequiredView(source, R.id.tv_event_member, "field 'tvMemberCount'");
    target.tvMemberCount = finder.castView(view, R.id.tv_event_member, "field 'tvMemberCount'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_linked_url, "field 'tvLinkedUrl'");
    target.tvLinkedUrl = finder.castView(view, R.id.tv_linked_url, "field 'tvLinkedUrl'");
    view = finder.findRequiredView(source, R.id.tv_comment_count, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tv_comment_count, "field 'tvCommentCount'");
  }

  /**
   * Nulls every field bind assigned; the holder keeps no views afterwards, so it must be bound
   * again before its widgets are used.
   */
  @Override public void unbind(T target) {
    target.imgEventHead = null;
    target.tvEventTime = null;
    target.tvEventAddress = null;
    target.tvPrice = null;
    target.btnFees = null;
    target.llEventMember = null;
    target.tvMemberCount = null;
    target.tvDescription = null;
    target.tvLinkedUrl = null;
    target.tvCommentCount = null;
  }
}
