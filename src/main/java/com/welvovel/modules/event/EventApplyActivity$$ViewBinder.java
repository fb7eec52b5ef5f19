/*
 * Binds the event apply screen's views to EventApplyActivity. bind looks up each required view in
 * source by its id, casts it and stores it in the matching target field. It attaches debounced
 * click listeners that call onPayClicked and onBackClicked. unbind later nulls those fields. The
 * quoted descriptions only name the field or method in the error raised when a required view is
 * missing from the layout.
 */
package com.welvovel.modules.event;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class EventApplyActivity$$ViewBinder<T extends EventApplyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    // The pay button is both stored in btnPay and given a listener. The DebouncingOnClickListener
    // filtering stacks with the activity's own isClick guard inside onPayClicked.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onPayClicked'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onPayClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_event_member_title, "field 'tv_event_member_title'");
    target.tv_event_member_title = finder.castView(view, R.id.tv_event_member_title, "field 'tv_event_member_title'");
    view = finder.findRequiredView(source, R.id.title_fee, "field 'title_fee'");
    target.title_fee = finder.castView(view, R.id.title_fee, "field 'title_fee'");
    // The back image only gets a listener and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onBackClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBackClicked();
      }
    });
  }

  /**
   * Only the eight fields are nulled. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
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
