/*
 * Binds the five views of one event row (avatar, name, description, time and superscript badge)
 * onto its ViewHolder, and unbind clears the same fields.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class EventAllList$EventAdapter$ViewHolder$$ViewBinder<T extends EventAllList.EventAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is absent, so item_all_event must contain all five ids.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_event_avatar, "field 'imgEventHead'");
    target.imgEventHead = finder.castView(view, R.id.img_event_avatar, "field 'imgEventHead'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_event_Time, "field 'tvEventTime'");
    target.tvEventTime = finder.castView(view, R.id.tv_event_Time, "field 'tvEventTime'");
    view = finder.findRequiredView(source, R.id.sv_top, "field 'sv_top'");
    target.sv_top = finder.castView(view, R.id.sv_top, "field 'sv_top'");
  }

  @Override public void unbind(T target) {
    target.imgEventHead = null;
    target.tvEventName = null;
    target.tv_desc = null;
    target.tvEventTime = null;
    target.sv_top = null;
  }
}
