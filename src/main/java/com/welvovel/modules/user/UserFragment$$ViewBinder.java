/*
 * Connects the views of the user tab's layout to click handlers on UserFragment, in the form
 * ButterKnife uses for a generated binder. bind looks up each clickable view by resource id in the
 * given source and attaches a listener that calls one no-argument method on the target. No
 * references to views are kept, so unbinding has nothing to clear. Each handler's own logic, such
 * as the login check, lives in UserFragment.
 */
package com.welvovel.modules.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

/**
 * Typed on T so the listeners can call UserFragment's click methods directly on the target without
 * a cast.
 */
public class UserFragment$$ViewBinder<T extends UserFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Registers fourteen listeners in turn, reusing one local for each view it looks up. Any id that
   * is absent from the source stops binding at that point, so the views after it get no listener.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not found in the source, and the quoted text names the
    // method that needed the view for that error message.
    view = finder.findRequiredView(source, R.id.myevent, "method 'myeventClick'");
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // cannot open the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myeventClick();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'settingClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingClick();
      }
    });
    view = finder.findRequiredView(source, R.id.mysub, "method 'mysubClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mysubClick();
      }
    });
    view = finder.findRequiredView(source, R.id.myexpert, "method 'myexpert'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myexpert();
      }
    });
    view = finder.findRequiredView(source, R.id.mycollect, "method 'mycollect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mycollect();
      }
    });
    view = finder.findRequiredView(source, R.id.wait_pay, "method 'waitpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitpay();
      }
    });
    view = finder.findRequiredView(source, R.id.haspay, "method 'haspay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.haspay();
      }
    });
    view = finder.findRequiredView(source, R.id.wait_comment, "method 'waitcomment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.waitcomment();
      }
    });
    view = finder.findRequiredView(source, R.id.refund, "method 'refund'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.refund();
      }
    });
    view = finder.findRequiredView(source, R.id.view_all_order, "method 'view_all_order'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.view_all_order();
      }
    });
    view = finder.findRequiredView(source, R.id.booking, "method 'booking'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.booking();
      }
    });
    view = finder.findRequiredView(source, R.id.myfavourable, "method 'myfavourable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myfavourable();
      }
    });
    // Avatar and username both lead to the same login-or-profile action on the target.
    view = finder.findRequiredView(source, R.id.avatar, "method 'avatarOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatarOnclick();
      }
    });
    view = finder.findRequiredView(source, R.id.username, "method 'usernameOnclick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.usernameOnclick();
      }
    });
  }

  /**
   * Left empty because bind stores no view fields on the target that would need clearing.
   */
  @Override
  public void unbind(T target) {
  }
}
