/*
 * Connects InformationSearchActivity to its layout. The three spinners and the reset and submit
 * buttons are looked up by id and stored in the activity's fields. The reset, submit and back
 * views get click listeners that call onResetClicked, onSubmitClicked and onBackClicked. unbind
 * clears the five stored fields.
 */
package com.welvovel.modules.information;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class InformationSearchActivity$$ViewBinder<T extends com.welvovel.modules.information.InformationSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spn_author_province, "field 'spnAuthorProvince'");
    target.spnAuthorProvince = finder.castView(view, R.id.spn_author_province, "field 'spnAuthorProvince'");
    view = finder.findRequiredView(source, R.id.spn_author_city, "field 'spnAuthorCity'");
    target.spnAuthorCity = finder.castView(view, R.id.spn_author_city, "field 'spnAuthorCity'");
    view = finder.findRequiredView(source, R.id.spn_author_type, "field 'spnAuthorType'");
    target.spnAuthorType = finder.castView(view, R.id.spn_author_type, "field 'spnAuthorType'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onResetClicked'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession after one
    // is accepted, so a rapid double tap runs onResetClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResetClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    // img_back has no field in the activity, only a click method, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.spnAuthorProvince = null;
    target.spnAuthorCity = null;
    target.spnAuthorType = null;
    target.btnReset = null;
    target.btnSubmit = null;
  }
}
