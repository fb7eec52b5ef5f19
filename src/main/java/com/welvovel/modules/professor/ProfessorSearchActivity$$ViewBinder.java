/*
 * Wires ProfessorSearchActivity's annotated fields and click handlers to the views found in
 * whatever source ButterKnife passes in. bind looks up each view by id, casts it to the field's
 * type and stores it on the target. For the reset, submit and back views it also installs a
 * debouncing listener that forwards to the matching activity method. unbind later clears the
 * stored fields.
 */
package com.welvovel.modules.professor;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class ProfessorSearchActivity$$ViewBinder<T extends ProfessorSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, and the quoted description names the field or method, so a layout
    // lacking the id fails at bind time with a message pointing at it.
    view = finder.findRequiredView(source, R.id.spn_author_province, "field 'spnAuthorProvince'");
    target.spnAuthorProvince = finder.castView(view, R.id.spn_author_province, "field 'spnAuthorProvince'");
    view = finder.findRequiredView(source, R.id.spn_author_city, "field 'spnAuthorCity'");
    target.spnAuthorCity = finder.castView(view, R.id.spn_author_city, "field 'spnAuthorCity'");
    view = finder.findRequiredView(source, R.id.spn_author_type, "field 'spnAuthorType'");
    target.spnAuthorType = finder.castView(view, R.id.spn_author_type, "field 'spnAuthorType'");
    view = finder.findRequiredView(source, R.id.spn_experise, "field 'spnExperience'");
    target.spnExperience = finder.castView(view, R.id.spn_experise, "field 'spnExperience'");
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onResetClicked'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    // The debouncing listener drops taps that arrive before the previous one has finished
    // dispatching, so a quick double tap runs onResetClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onResetClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_begin_price, "field 'etBeginPrice'");
    target.etBeginPrice = finder.castView(view, R.id.et_begin_price, "field 'etBeginPrice'");
    view = finder.findRequiredView(source, R.id.et_end_price, "field 'etEndPrice'");
    target.etEndPrice = finder.castView(view, R.id.et_end_price, "field 'etEndPrice'");
    view = finder.findRequiredView(source, R.id.rb_star, "field 'rbStar'");
    target.rbStar = finder.castView(view, R.id.rb_star, "field 'rbStar'");
    // The back image has no bound field, only a click handler, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are nulled; the click listeners stay attached to their views.
    target.spnAuthorProvince = null;
    target.spnAuthorCity = null;
    target.spnAuthorType = null;
    target.spnExperience = null;
    target.btnReset = null;
    target.btnSubmit = null;
    target.etBeginPrice = null;
    target.etEndPrice = null;
    target.rbStar = null;
  }
}
