package com.welvovel.modules.user.allorder.waitpay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

/**
 * Binds ExpertViewHolder fields to views by id. Each view is required: a missing id fails with the
 * quoted field name in the message, and castView fails if the view is not the declared type.
 */
public class AllOrderList$OrderAdapter$ExpertViewHolder$$ViewBinder<T extends AllOrderList.OrderAdapter.ExpertViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = (ImageView) finder.castView(view, R.id.img_head, "field 'img_head'");
    view = (View) finder.findRequiredView(source, R.id.waitpay_name, "field 'waitpay_name'");
    target.waitpay_name = (TextView) finder.castView(view, R.id.waitpay_name, "field 'waitpay_name'");
    view = (View) finder.findRequiredView(source, R.id.waitpay_stime, "field 'waitpay_stime'");
    target.waitpay_stime = (TextView) finder.castView(view, R.id.waitpay_stime, "field 'waitpay_stime'");
    view = (View) finder.findRequiredView(source, R.id.waitpay_money, "field 'waitpay_money'");
    target.waitpay_money = (TextView) finder.castView(view, R.id.waitpay_money, "field 'waitpay_money'");
    view = (View) finder.findRequiredView(source, R.id.waitpay_consultationLocation, "field 'waitpay_consultationLocation'");
    target.waitpay_consultationLocation = (TextView) finder.castView(view, R.id.waitpay_consultationLocation, "field 'waitpay_consultationLocation'");
    view = (View) finder.findRequiredView(source, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    target.waitpay_money_bottom = (TextView) finder.castView(view, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    view = (View) finder.findRequiredView(source, R.id.waitpay_pay, "field 'waitpay_pay'");
    target.waitpay_pay = (TextView) finder.castView(view, R.id.waitpay_pay, "field 'waitpay_pay'");
    view = (View) finder.findRequiredView(source, R.id.waitpay_cancel, "field 'waitpay_cancel'");
    target.waitpay_cancel = (TextView) finder.castView(view, R.id.waitpay_cancel, "field 'waitpay_cancel'");
  }

  /**
   * Clears every field so the holder stops referencing the row's views.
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
