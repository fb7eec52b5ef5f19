/*
 * Binds the live URL text view and the button from the activity's layout to its fields; unbind
 * sets both back to null so the activity no longer holds the views.
 */
package com.welvovel.modules.live;

import android.view.View;

import com.welvovel.R;

public class LiveActivity$$ViewBinder<T extends com.welvovel.modules.live.LiveActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with the quoted description if the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.live_url, "field 'text'");
    target.text = finder.castView(view, R.id.live_url, "field 'text'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }

  @Override public void unbind(T target) {
    target.text = null;
    target.button = null;
  }
}
