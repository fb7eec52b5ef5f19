/*
 * Connects LoginActivity's views and click handlers. bind looks up each required view by id in
 * source and casts it into the matching field on target. For the four clickable views it also
 * attaches a DebouncingOnClickListener, which passes each click to the target's handler and
 * collapses rapid repeat clicks. unbind clears the six fields again.
 */
package com.welvovel.modules.registerLogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class LoginActivity$$ViewBinder<T extends com.welvovel.modules.registerLogin.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used in the error raised when the layout lacks a required view.
    view = finder.findRequiredView(source, R.id.img_login_bg, "field 'imgLoginBg'");
    target.imgLoginBg = finder.castView(view, R.id.img_login_bg, "field 'imgLoginBg'");
    view = finder.findRequiredView(source, R.id.img_login_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_login_back, "field 'imgBack'");
    // Each listener captures target, so clicks always reach the activity that was bound.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login_register, "field 'tvRegister' and method 'onRegisterClicked'");
    target.tvRegister = finder.castView(view, R.id.tv_login_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_login_mobile, "field 'edtMobile'");
    target.edtMobile = finder.castView(view, R.id.edt_login_mobile, "field 'edtMobile'");
    view = finder.findRequiredView(source, R.id.edt_login_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_login_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onLoginClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClicked();
      }
    });
    // The forgot-password view only gets a listener; with no field for it, unbind has nothing to
    // clear.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onForgetPwdClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForgetPwdClicked();
      }
    });
  }

  /**
   * Only the fields set in bind are nulled; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.imgLoginBg = null;
    target.imgBack = null;
    target.tvRegister = null;
    target.edtMobile = null;
    target.edtPwd = null;
    target.btnLogin = null;
  }
}
