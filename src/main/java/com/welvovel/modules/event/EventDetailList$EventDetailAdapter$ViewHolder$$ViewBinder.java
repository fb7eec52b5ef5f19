/*
 * Wires the five widgets of one comment row, covering the avatar, name, time, reply area and
 * comment text, into a ViewHolder's fields. bind finds each id in the source view, failing with
 * the quoted field name if one is absent, and casts it to the field's type. unbind sets the same
 * five fields back to null.
 */
package com.welvovel.modules.event;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.widget.CircleImageView;

public class EventDetailList$EventDetailAdapter$ViewHolder$$ViewBinder<T extends EventDetailList.EventDetailAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The img_head view is cast to CircleImageView, so the row layout must use that widget for that
   * id.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.ll_event_reply, "field 'llReply'");
    target.llReply = finder.castView(view, R.id.ll_event_reply, "field 'llReply'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
  }

  @Override public void unbind(T target) {
    target.imgHead = null;
    target.tvName = null;
    target.tvTime = null;
    target.llReply = null;
    target.tvComment = null;
  }
}
