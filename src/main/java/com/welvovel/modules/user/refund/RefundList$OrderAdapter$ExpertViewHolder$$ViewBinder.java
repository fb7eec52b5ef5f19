/*
 * Wires the expert-row holder's eight views to IDs in a row view and clears them again. bind looks
 * up each ID through the Finder as a required view, casts it to the field's type and stores it in
 * the holder. unbind sets the same eight fields back to null, so the holder's fields are only
 * usable between the two calls.
 */
package com.welvovel.modules.user.refund;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class RefundList$OrderAdapter$ExpertViewHolder$$ViewBinder<T extends RefundList.OrderAdapter.ExpertViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a row layout that lacks any of these IDs makes bind fail at that
   * field. The quoted text names the field in that failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
    view = finder.findRequiredView(source, R.id.waitpay_name, "field 'waitpay_name'");
    target.waitpay_name = finder.castView(view, R.id.waitpay_name, "field 'waitpay_name'");
    view = finder.findRequiredView(source, R.id.waitpay_stime, "field 'waitpay_stime'");
    target.waitpay_stime = finder.castView(view, R.id.waitpay_stime, "field 'waitpay_stime'");
    view = finder.findRequiredView(source, R.id.waitpay_money, "field 'waitpay_money'");
    target.waitpay_money = finder.castView(view, R.id.waitpay_money, "field 'waitpay_money'");
    view = finder.findRequiredView(source, R.id.waitpay_consultationLocation, "field 'waitpay_consultationLocation'");
    target.waitpay_consultationLocation = finder.castView(view, R.id.waitpay_consultationLocation, "field 'waitpay_consultationLocation'");
    view = finder.findRequiredView(source, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    target.waitpay_money_bottom = finder.castView(view, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    view = finder.findRequiredView(source, R.id.waitpay_pay, "field 'waitpay_pay'");
    target.waitpay_pay = finder.castView(view, R.id.waitpay_pay, "field 'waitpay_pay'");
    view = finder.findRequiredView(source, R.id.waitpay_cancel, "field 'waitpay_cancel'");
    target.waitpay_cancel = finder.castView(view, R.id.waitpay_cancel, "field 'waitpay_cancel'");
  }

  /**
   * Clears exactly the fields bind filled, so the holder keeps no reference to an old row's views.
   */
  @Override public void unbind(T target) {
    target.img_head = null;
    target.waitpay_name = null;
    target.waitpay_stime = null;
    target.waitpay_money = null;
    target.waitpay_consultationLocation = null;
    target.waitpay_money_bottom = null;
    target.waitpay_pay = null;
    target.waitpay_cancel = null;
  }
}
