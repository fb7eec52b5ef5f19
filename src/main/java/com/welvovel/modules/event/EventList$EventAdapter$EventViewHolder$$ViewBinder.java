/*
 * Binds the four views of one event row, avatar image, name, description and time, into an
 * EventViewHolder from the given source, and clears them again on unbind.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class EventList$EventAdapter$EventViewHolder$$ViewBinder<T extends EventList.EventAdapter.EventViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a row layout missing any of these ids makes bind fail instead of
    // leaving a null field in the holder.
    view = finder.findRequiredView(source, R.id.img_event_avatar, "field 'imgEventHead'");
    target.imgEventHead = finder.castView(view, R.id.img_event_avatar, "field 'imgEventHead'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvEventName'");
    target.tvEventName = finder.castView(view, R.id.tv_event_name, "field 'tvEventName'");
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'tv_desc'");
    target.tv_desc = finder.castView(view, R.id.tv_desc, "field 'tv_desc'");
    view = finder.findRequiredView(source, R.id.tv_event_Time, "field 'tvEventTime'");
    target.tvEventTime = finder.castView(view, R.id.tv_event_Time, "field 'tvEventTime'");
  }

  @Override
  public void unbind(T target) {
    // Unbind nulls the same four fields, so the holder no longer refers to the row's views.
    target.imgEventHead = null;
    target.tvEventName = null;
    target.tv_desc = null;
    target.tvEventTime = null;
  }
}
