/*
 * Looks up the five required views of the change-password layout and stores them in the activity's
 * fields. It also wires the back image to onBackClicked and the submit button to onSubmitClicked.
 * unbind nulls the five fields but leaves the click listeners on the views.
 */
package com.welvovel.modules.userInfo.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class PasswordModifyActivity$$ViewBinder<T extends PasswordModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has just handled, so
    // a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_old_pwd, "field 'edtOldPwd'");
    target.edtOldPwd = finder.castView(view, R.id.edt_old_pwd, "field 'edtOldPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_new_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.edt_new_pwd_again, "field 'edtPwdAgain'");
    target.edtPwdAgain = finder.castView(view, R.id.edt_new_pwd_again, "field 'edtPwdAgain'");
    // The submit button is both a field and a click target, so btnSubmit is assigned before
    // onSubmitClicked can ever run and disable it.
    view = finder.findRequiredView(source, R.id.btn_submit_pwd, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit_pwd, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.imgBack = null;
    target.edtOldPwd = null;
    target.edtPwd = null;
    target.edtPwdAgain = null;
    target.btnSubmit = null;
  }
}
