/*
 * Binds ConversationDetailActivity's views and click handlers. bind() looks up each view by id and
 * casts it into the matching activity field. It also attaches debounced listeners that call the
 * activity's click methods, and unbind() clears the fields again.
 */
package com.welvovel.modules.conversation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class ConversationDetailActivity$$ViewBinder<T extends ConversationDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * All lookups use findRequiredView, so a layout missing any of these ids makes binding fail
   * instead of leaving a null field. The description strings name the field or method the failure
   * is about.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txvTitle, "field 'txvTitle'");
    target.txvTitle = finder.castView(view, R.id.txvTitle, "field 'txvTitle'");
    view = finder.findRequiredView(source, R.id.ll_experts, "field 'llExperts'");
    target.llExperts = finder.castView(view, R.id.ll_experts, "field 'llExperts'");
    view = finder.findRequiredView(source, R.id.txvIntroduce, "field 'txvIntroduce'");
    target.txvIntroduce = finder.castView(view, R.id.txvIntroduce, "field 'txvIntroduce'");
    view = finder.findRequiredView(source, R.id.txvTime, "field 'txvTime'");
    target.txvTime = finder.castView(view, R.id.txvTime, "field 'txvTime'");
    view = finder.findRequiredView(source, R.id.ll_members, "field 'llMembers'");
    target.llMembers = finder.castView(view, R.id.ll_members, "field 'llMembers'");
    view = finder.findRequiredView(source, R.id.btnHistory, "field 'btnHistory' and method 'showHistory'");
    target.btnHistory = finder.castView(view, R.id.btnHistory, "field 'btnHistory'");
    // DebouncingOnClickListener ignores further clicks that come in quick succession, so
    // showHistory is not started twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showHistory();
      }
    });
    view = finder.findRequiredView(source, R.id.btnSubscribe, "field 'btnSubscribe' and method 'subscribe'");
    target.btnSubscribe = finder.castView(view, R.id.btnSubscribe, "field 'btnSubscribe'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.subscribe();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCover, "field 'imgCover'");
    target.imgCover = finder.castView(view, R.id.imgCover, "field 'imgCover'");
    // imgBack and imgMoreMember are looked up only to get a click listener. They have no field, so
    // unbind() has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imgBack, "method 'closeActivity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.imgMoreMember, "method 'moreMember'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.moreMember();
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.txvTitle = null;
    target.llExperts = null;
    target.txvIntroduce = null;
    target.txvTime = null;
    target.llMembers = null;
    target.btnHistory = null;
    target.btnSubscribe = null;
    target.imgCover = null;
  }
}
