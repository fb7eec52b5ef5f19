/*
 * Fills the eight TextView fields of the event order ViewHolder from a row of the event layout,
 * and nulls them on unbind. The holder's constructor calls ButterKnife.bind, which uses this
 * class. The adapter in AllOrderList then writes order text into these fields.
 */
package com.welvovel.modules.user.allorder.waitpay;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

public class AllOrderList$OrderAdapter$ViewHolder$$ViewBinder<T extends AllOrderList.OrderAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Every id must be present in the row, or findRequiredView raises an error naming the field.
   * castView converts the found View to TextView, which is the type of each field here.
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
    // waitpay_money_bottom, waitpay_cancel and waitpay_pay use the same ids as in the expert
    // binder, so both holders expose the same names for the total and the two buttons.
    view = finder.findRequiredView(source, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    target.waitpay_money_bottom = finder.castView(view, R.id.waitpay_money_bottom, "field 'waitpay_money_bottom'");
    view = finder.findRequiredView(source, R.id.waitpay_cancel, "field 'waitpay_cancel'");
    target.waitpay_cancel = finder.castView(view, R.id.waitpay_cancel, "field 'waitpay_cancel'");
    view = finder.findRequiredView(source, R.id.waitpay_pay, "field 'waitpay_pay'");
    target.waitpay_pay = finder.castView(view, R.id.waitpay_pay, "field 'waitpay_pay'");
  }

  /**
   * Clears the same eight fields that bind set.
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
