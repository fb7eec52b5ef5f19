/*
 * Looks up the six views of a RegisterMobileActivity by id in the given source, casts each one and
 * stores it in the matching activity field. The back, send-code and next views are also given
 * click listeners that call onBackClicked, onSendCodeClicked and onRegisterNextClicked. unbind
 * clears the same six fields.
 */
package com.welvovel.modules.registerLogin;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class RegisterMobileActivity$$ViewBinder<T extends RegisterMobileActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing, so the layout set before binding must contain
   * all six ids. The description string names the field and handler for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_register_bg, "field 'imgRegisterBg'");
    target.imgRegisterBg = finder.castView(view, R.id.img_register_bg, "field 'imgRegisterBg'");
    view = finder.findRequiredView(source, R.id.img_register_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_register_back, "field 'imgBack'");
    // The listener goes on the view just stored, so each handler is tied to the id it was declared
    // for. DebouncingOnClickListener drops rapid repeated clicks, which stops one tap from running
    // a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_register_mobile, "field 'edtRegisterMobile'");
    target.edtRegisterMobile = finder.castView(view, R.id.edt_register_mobile, "field 'edtRegisterMobile'");
    view = finder.findRequiredView(source, R.id.edt_register_code, "field 'edtRegisterCode'");
    target.edtRegisterCode = finder.castView(view, R.id.edt_register_code, "field 'edtRegisterCode'");
    view = finder.findRequiredView(source, R.id.btn_register_send_code, "field 'btnRegisterCode' and method 'onSendCodeClicked'");
    target.btnRegisterCode = finder.castView(view, R.id.btn_register_send_code, "field 'btnRegisterCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSendCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_register_next, "field 'btnRegisterNext' and method 'onRegisterNextClicked'");
    target.btnRegisterNext = finder.castView(view, R.id.btn_register_next, "field 'btnRegisterNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onRegisterNextClicked();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.imgRegisterBg = null;
    target.imgBack = null;
    target.edtRegisterMobile = null;
    target.edtRegisterCode = null;
    target.btnRegisterCode = null;
    target.btnRegisterNext = null;
  }
}
