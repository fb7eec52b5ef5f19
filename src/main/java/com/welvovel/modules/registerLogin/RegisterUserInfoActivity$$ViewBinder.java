package com.welvovel.modules.registerLogin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

/**
 * Looks up every bound view of RegisterUserInfoActivity by id and wires the back, avatar and
 * register views to their click methods.
 */
public class RegisterUserInfoActivity$$ViewBinder<T extends RegisterUserInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing, so each of these views must exist in the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.img_user_info_bg, "field 'imgUserInfoBg'");
    target.imgUserInfoBg = finder.castView(view, R.id.img_user_info_bg, "field 'imgUserInfoBg'");
    view = finder.findRequiredView(source, R.id.img_register_info_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_register_info_back, "field 'imgBack'");
    // A DebouncingOnClickListener drops further clicks on bound views until the main thread has
    // handled the current one, so one quick double tap registers once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.img_register_info_head, "field 'imgHead' and method 'onHeadClicked'");
    target.imgHead = finder.castView(view, R.id.img_register_info_head, "field 'imgHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHeadClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_register_user_name, "field 'edtUserName'");
    target.edtUserName = finder.castView(view, R.id.edt_register_user_name, "field 'edtUserName'");
    view = finder.findRequiredView(source, R.id.edt_register_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_register_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onRegisterClicked'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_register_real_name, "field 'edtRealName'");
    target.edtRealName = finder.castView(view, R.id.edt_register_real_name, "field 'edtRealName'");
  }

  /**
   * After this every view field of the activity is null, including btnRegister, which the register
   * callback uses without a check.
   */
  @Override public void unbind(T target) {
    target.imgUserInfoBg = null;
    target.imgBack = null;
    target.imgHead = null;
    target.edtUserName = null;
    target.edtPwd = null;
    target.btnRegister = null;
    target.edtRealName = null;
  }
}
