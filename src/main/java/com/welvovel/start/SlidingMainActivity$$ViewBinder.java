/*
 * Binds five views of the activity's layout to its fields by ID and routes clicks on the message
 * icon to onMessageClicked; unbind clears those same fields.
 */
package com.welvovel.start;

import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class SlidingMainActivity$$ViewBinder<T extends com.welvovel.start.SlidingMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the ID is absent, so each listed view must exist in whatever
    // layout the source holds.
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'mTabHost'");
    target.mTabHost = finder.castView(view, android.R.id.tabhost, "field 'mTabHost'");
    view = finder.findRequiredView(source, R.id.imgGuideHome, "field 'imgGuideHome'");
    target.imgGuideHome = finder.castView(view, R.id.imgGuideHome, "field 'imgGuideHome'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_prompt, "field 'tvPrompt'");
    target.tvPrompt = finder.castView(view, R.id.tv_prompt, "field 'tvPrompt'");
    view = finder.findRequiredView(source, R.id.img_message, "field 'imgMessage' and method 'onMessageClicked'");
    target.imgMessage = finder.castView(view, R.id.img_message, "field 'imgMessage'");
    // The debouncing listener drops a click arriving right after another, so one tap opens the
    // message screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
  }

  /**
   * Clears only the view fields; the click listener stays on the view itself.
   */
  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.imgGuideHome = null;
    target.tvTitle = null;
    target.tvPrompt = null;
    target.imgMessage = null;
  }
}
