/*
 * Connects an ExpertApplyActivity to its layout: bind finds each required view by id, casts it
 * into the matching target field and attaches click listeners that forward to onPayClicked and
 * onBackClicked, while unbind sets those fields back to null. bind must run before the target
 * reads any of these fields. After unbind the listeners stay on the views, because only the fields
 * are cleared.
 */
package com.welvovel.modules.information;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class ExpertApplyActivity$$ViewBinder<T extends com.welvovel.modules.information.ExpertApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup; the description string passed with each id names
    // the field or method that needs the view, for the error raised when the id is absent from
    // source.
    View view;
    view = finder.findRequiredView(source, R.id.img_event_head, "field 'imgEventHead'");
    target.imgEventHead = finder.castView(view, R.id.img_event_head, "field 'imgEventHead'");
    view = finder.findRequiredView(source, R.id.tv_event_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_event_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_apply_fee, "field 'tvFee'");
    target.tvFee = finder.castView(view, R.id.tv_apply_fee, "field 'tvFee'");
    view = finder.findRequiredView(source, R.id.tv_needed_fee, "field 'tvNeededFee'");
    target.tvNeededFee = finder.castView(view, R.id.tv_needed_fee, "field 'tvNeededFee'");
    view = finder.findRequiredView(source, R.id.tv_fees_info, "field 'tvFeeInfo'");
    target.tvFeeInfo = finder.castView(view, R.id.tv_fees_info, "field 'tvFeeInfo'");
    // btn_pay is both kept in a field and given a listener, so its description names the field and
    // the method.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // DebouncingOnClickListener drops further clicks until the next frame. This works on top of
    // the isClick guard in onPayClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onPayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_member_title, "field 'tv_event_member_title'");
    target.tv_event_member_title = finder.castView(view, R.id.tv_event_member_title, "field 'tv_event_member_title'");
    view = finder.findRequiredView(source, R.id.title_fee, "field 'title_fee'");
    target.title_fee = finder.castView(view, R.id.title_fee, "field 'title_fee'");
    // img_back is looked up only to attach a listener; no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        android.view.View p0
      ) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the bound fields are released here; the listeners set in bind still reference target
    // for as long as their views exist.
    target.imgEventHead = null;
    target.tvName = null;
    target.tvFee = null;
    target.tvNeededFee = null;
    target.tvFeeInfo = null;
    target.btnPay = null;
    target.tv_event_member_title = null;
    target.title_fee = null;
  }
}
