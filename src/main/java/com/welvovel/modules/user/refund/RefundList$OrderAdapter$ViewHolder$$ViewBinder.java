/*
 * Fills the event-row holder's eight text views from a row view and clears them afterward. bind
 * finds each ID through the Finder as a required view, casts it and assigns it to the holder field
 * of the same name. ButterKnife.bind in the holder's constructor reaches this binder, so the
 * fields are set once construction returns.
 */
package com.welvovel.modules.user.refund;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class RefundList$OrderAdapter$ViewHolder$$ViewBinder<T extends RefundList.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in the holder's field order. A layout missing any required ID stops binding at
   * that field, and the quoted name appears in the error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.waitpay_title, "field 'waitpay_title'");
    target.waitpay_title = finder.castView(view, R.id.waitpay_title, "field 'waitpay_title'");
    view = finder.findRequiredView(source, R.id.waitpay_money_top, "field 'waitpay_money_top'");
    target.waitpay_money_top = finder.castView(view, R.id.waitpay_money_top, "field 'waitpay_money_top'");
    view = finder.findRequiredView(source, R.id.waitpay_starttime, "field 'waitpay_starttime'");
    target.waitpay_starttime = finder.castView(view, R.id.waitpay_starttime, "field 'waitpay_starttime'");
    view = finder.findRequiredView(source, R.id.waitpay_endtime, "field 'waitpay_endtime'");
    target.waitpay_endtime = finder.castView(view, R.id.waitpay_endtime, "field 'waitpay_endtime'");
    view = finder.findRequiredView(source, R.id.waitpay_limit, "field 'waitpay_limit'");
    target.waitpay_limit = finder.castView(view, R.id.waitpay_limit, "field 'waitpay_limit'");
    view = finder.findRequiredView(source, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    target.waitpay_money_bottom = finder.castView(view, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    view = finder.findRequiredView(source, R.id.waitpay_cancel, "field 'waitpay_cancel'");
    target.waitpay_cancel = finder.castView(view, R.id.waitpay_cancel, "field 'waitpay_cancel'");
    view = finder.findRequiredView(source, R.id.waitpay_pay, "field 'waitpay_pay'");
    target.waitpay_pay = finder.castView(view, R.id.waitpay_pay, "field 'waitpay_pay'");
  }

  /**
   * Mirrors bind field for field, so after unbinding no field points at a row view.
   */
  @Override public void unbind(T target) {
    target.waitpay_title = null;
    target.waitpay_money_top = null;
    target.waitpay_starttime = null;
    target.waitpay_endtime = null;
    target.waitpay_limit = null;
    target.waitpay_money_bottom = null;
    target.waitpay_cancel = null;
    target.waitpay_pay = null;
  }
}
