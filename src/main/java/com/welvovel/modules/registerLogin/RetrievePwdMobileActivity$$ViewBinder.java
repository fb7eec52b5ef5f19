/*
 * Binds the first reset screen's views into a RetrievePwdMobileActivity. bind looks up each
 * required view by id, casts it into its field, and attaches debounced click listeners. The back
 * image goes to onBackClicked, the send-code button to onSendCode and the next button to
 * onNextClicked. unbind clears all six fields.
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

public class RetrievePwdMobileActivity$$ViewBinder<T extends RetrievePwdMobileActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.img_retrieve_pwd_mobile_bg, "field 'imgMobileBg'");
    target.imgMobileBg = finder.castView(view, R.id.img_retrieve_pwd_mobile_bg, "field 'imgMobileBg'");
    view = finder.findRequiredView(source, R.id.img_retrieve_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_retrieve_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_retrieve_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_retrieve_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.btn_retrieve_send_code, "field 'btnSendCode' and method 'onSendCode'");
    target.btnSendCode = finder.castView(view, R.id.btn_retrieve_send_code, "field 'btnSendCode'");
    // Debouncing only blocks rapid repeat taps. Blocking a second request during the countdown
    // relies on onSendCode disabling the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSendCode();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_retrieve_code, "field 'edtCode'");
    target.edtCode = finder.castView(view, R.id.edt_retrieve_code, "field 'edtCode'");
    view = finder.findRequiredView(source, R.id.btn_retrieve_next, "field 'btnNext' and method 'onNextClicked'");
    target.btnNext = finder.castView(view, R.id.btn_retrieve_next, "field 'btnNext'");
    // Debounced as well, and onNextClicked additionally disables btnNext while a check is pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onNextClicked();
      }
    });
  }

  /**
   * The null checks on btnSendCode in setVerificationCodeButtonEnable and its timer task rely on
   * this clearing.
   */
  @Override public void unbind(T target) {
    target.imgMobileBg = null;
    target.imgBack = null;
    target.tvMobile = null;
    target.btnSendCode = null;
    target.edtCode = null;
    target.btnNext = null;
  }
}
