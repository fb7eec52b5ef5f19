/*
 * Copies the eight row views of the expert order layout into the matching fields of an
 * ExpertViewHolder, and clears them again on unbind. ButterKnife reaches this class through the
 * ButterKnife.bind call in the holder's constructor. AllOrderList's adapter then writes order data
 * into the filled fields.
 */
package com.welvovel.modules.user.allorder.waitpay;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class AllOrderList$OrderAdapter$ExpertViewHolder$$ViewBinder<T extends AllOrderList.OrderAdapter.ExpertViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up with findRequiredView, which fails with the quoted field text when the
   * row lacks that id. The view is then cast to the field's declared type. The order of the pairs
   * has no effect, since each pair touches only one field.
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
   * Sets every field bound above back to null, so the holder no longer refers to the row views.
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
