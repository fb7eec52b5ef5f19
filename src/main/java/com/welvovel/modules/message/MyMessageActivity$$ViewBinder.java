/*
 * Wires the message screen's views to MyMessageActivity. Each required view is looked up by id,
 * cast to its field type and stored. The back arrow and both tab headers also get click listeners
 * that call the activity's handlers. unbind clears all nine fields that bind set but leaves the
 * listeners on the views.
 */
package com.welvovel.modules.message;

import android.view.View;

import com.welvovel.R;

public class MyMessageActivity$$ViewBinder<T extends com.welvovel.modules.message.MyMessageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id here fails bind with this description, which names both the field and the click
    // method tied to the view.
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // ButterKnife's debouncing listener drops a click that lands before the previous click has
    // been handled.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onBackClicked();
      }
    });
    // The message tab header; its clicks reach onMessageClicked, which switches the screen to the
    // conversation list.
    view = finder.findRequiredView(source, R.id.rl_category_message, "field 'rlMessage' and method 'onMessageClicked'");
    target.rlMessage = finder.castView(view, R.id.rl_category_message, "field 'rlMessage'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onMessageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category_message, "field 'tvMessage'");
    target.tvMessage = finder.castView(view, R.id.tv_category_message, "field 'tvMessage'");
    view = finder.findRequiredView(source, R.id.img_category_message_bottom, "field 'imgMessage'");
    target.imgMessage = finder.castView(view, R.id.img_category_message_bottom, "field 'imgMessage'");
    // Same pattern for the notification tab header, routing clicks to onNotificationClicked.
    view = finder.findRequiredView(source, R.id.rl_category_notification, "field 'rlNotification' and method 'onNotificationClicked'");
    target.rlNotification = finder.castView(view, R.id.rl_category_notification, "field 'rlNotification'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onNotificationClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_category_notification, "field 'tvNotification'");
    target.tvNotification = finder.castView(view, R.id.tv_category_notification, "field 'tvNotification'");
    view = finder.findRequiredView(source, R.id.img_category_notification_bottom, "field 'imgNotification'");
    target.imgNotification = finder.castView(view, R.id.img_category_notification_bottom, "field 'imgNotification'");
    // The notification list and the conversation container are plain lookups without listeners;
    // the activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.listView_notification, "field 'listviewNotification'");
    target.listviewNotification = finder.castView(view, R.id.listView_notification, "field 'listviewNotification'");
    view = finder.findRequiredView(source, R.id.fl_message, "field 'flMessage'");
    target.flMessage = finder.castView(view, R.id.fl_message, "field 'flMessage'");
  }

  /**
   * Clearing the fields once the views are gone keeps the activity from pointing at stale views.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.rlMessage = null;
    target.tvMessage = null;
    target.imgMessage = null;
    target.rlNotification = null;
    target.tvNotification = null;
    target.imgNotification = null;
    target.listviewNotification = null;
    target.flMessage = null;
  }
}
