/*
 * Fills a notification row holder with the avatar, unread marker, nickname, date and message views
 * found in the row; every view is required, and unbind clears all five fields.
 */
package com.welvovel.modules.message;

import android.view.View;

import com.welvovel.R;

public class SystemMsgList$ViewHolder$$ViewBinder<T extends com.welvovel.modules.message.SystemMsgList.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgHead'");
    // The field is a CircleImageView, so castView fails if the layout puts another view type at
    // this id.
    target.imgHead = finder.castView(view, R.id.img_avatar, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.img_new_message, "field 'img_new_message'");
    target.img_new_message = finder.castView(view, R.id.img_new_message, "field 'img_new_message'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = finder.castView(view, R.id.text_nickname, "field 'text_nickname'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'text_date'");
    target.text_date = finder.castView(view, R.id.text_date, "field 'text_date'");
    view = finder.findRequiredView(source, R.id.text_message, "field 'text_message'");
    target.text_message = finder.castView(view, R.id.text_message, "field 'text_message'");
  }

  /**
   * Nulling the fields lets the holder drop its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.img_new_message = null;
    target.text_nickname = null;
    target.text_date = null;
    target.text_message = null;
  }
}
