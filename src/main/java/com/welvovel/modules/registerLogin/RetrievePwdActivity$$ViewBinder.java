/*
 * Binds the password-reset screen's views into a RetrievePwdActivity. bind looks up each required
 * view by id, casts it into the matching target field, and gives the back image and the submit
 * button debounced listeners that call onBackClicked and onSubmitClicked. unbind clears the same
 * five fields.
 */
package com.welvovel.modules.registerLogin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class RetrievePwdActivity$$ViewBinder<T extends RetrievePwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used only in the error that findRequiredView raises when the
    // layout lacks this id, so the layout must contain every bound view.
    view = finder.findRequiredView(source, R.id.img_retrieve_bg, "field 'imgRetrieveBg'");
    target.imgRetrieveBg = finder.castView(view, R.id.img_retrieve_bg, "field 'imgRetrieveBg'");
    view = finder.findRequiredView(source, R.id.img_retrieve_pwd_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_retrieve_pwd_back, "field 'imgBack'");
    // DebouncingOnClickListener drops further clicks until its posted reset runs, so a quick
    // double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.edt_retrieve_pwd, "field 'edtPwd'");
    target.edtPwd = finder.castView(view, R.id.edt_retrieve_pwd, "field 'edtPwd'");
    view = finder.findRequiredView(source, R.id.edt_retrieve_pwd_again, "field 'edtPwdAgain'");
    target.edtPwdAgain = finder.castView(view, R.id.edt_retrieve_pwd_again, "field 'edtPwdAgain'");
    view = finder.findRequiredView(source, R.id.btn_submit_pwd, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit_pwd, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onSubmitClicked();
      }
    });
  }

  /**
   * After this, callbacks that still reach the activity see null view fields.
   */
  @Override public void unbind(T target) {
    target.imgRetrieveBg = null;
    target.imgBack = null;
    target.edtPwd = null;
    target.edtPwdAgain = null;
    target.btnSubmit = null;
  }
}
