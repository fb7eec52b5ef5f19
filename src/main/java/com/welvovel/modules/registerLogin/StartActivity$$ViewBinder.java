/*
 * Binds StartActivity's login and register buttons into its fields. bind attaches debounced
 * listeners that call onLoginClicked and onRegisterClicked, and unbind clears both fields.
 */
package com.welvovel.modules.registerLogin;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description is used only in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.btn_start_login, "field 'btnStartLogin' and method 'onLoginClicked'");
    target.btnStartLogin = finder.castView(view, R.id.btn_start_login, "field 'btnStartLogin'");
    // Double taps are dropped by the debouncing listener, so only one LoginActivity is started per
    // burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLoginClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_start_register, "field 'btnStartRegister' and method 'onRegisterClicked'");
    target.btnStartRegister = finder.castView(view, R.id.btn_start_register, "field 'btnStartRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onRegisterClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.btnStartLogin = null;
    target.btnStartRegister = null;
  }
}
