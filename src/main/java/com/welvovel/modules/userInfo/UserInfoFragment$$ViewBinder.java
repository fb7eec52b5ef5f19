/*
 * Connects a UserInfoFragment's view fields and click handlers to the views of an inflated layout,
 * and clears those fields again. bind looks up each view by resource id through the ButterKnife
 * Finder, casts it to the field's declared type and stores it on the target. For the clickable
 * views it also sets a DebouncingOnClickListener that calls the target's matching no-argument
 * method. unbind nulls every field that bind set, so bind must run before any field or handler is
 * used, and fields must not be read after unbind.
 */
package com.welvovel.modules.userInfo;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class UserInfoFragment$$ViewBinder<T extends com.welvovel.modules.userInfo.UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: if the source has no view with the id, the Finder fails instead of
   * returning null, and its error message uses the description string, such as "field 'imgHead'
   * and method 'onHeadClicked'". Field types come from the target, so a layout view of another
   * type fails at castView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onHeadClicked'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    // The debouncing listener ignores clicks that arrive before its posted reset has run, so a
    // quick double tap on the head calls onHeadClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The clicked view p0 is not passed on, because every handler on the target takes no
      // arguments.
      @Override public void doClick(View p0) {
        target.onHeadClicked();
      }
    });
    // Views with no click method are only found and assigned, with no listener set.
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_signature, "field 'tvSignature'");
    target.tvSignature = finder.castView(view, R.id.tv_signature, "field 'tvSignature'");
    // The conversation row calls startConversation, whose name does not follow the on...Clicked
    // pattern of the other handlers.
    view = finder.findRequiredView(source, R.id.rl_my_conversation, "field 'rlMyConversation' and method 'startConversation'");
    target.rlMyConversation = finder.castView(view, R.id.rl_my_conversation, "field 'rlMyConversation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startConversation();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_order, "field 'rlMyOrder' and method 'onMyOrderClicked'");
    target.rlMyOrder = finder.castView(view, R.id.rl_my_order, "field 'rlMyOrder'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMyOrderClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_event, "field 'rlEvent' and method 'onEventClicked'");
    target.rlEvent = finder.castView(view, R.id.rl_my_event, "field 'rlEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onEventClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_micro_blog, "field 'rlMicroBlog' and method 'onBlogClicked'");
    target.rlMicroBlog = finder.castView(view, R.id.rl_my_micro_blog, "field 'rlMicroBlog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBlogClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_my_friends, "field 'rlMyFriends' and method 'onFriendsClicked'");
    target.rlMyFriends = finder.castView(view, R.id.rl_my_friends, "field 'rlMyFriends'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFriendsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_friends_blog, "field 'rlFriendsBlog' and method 'onFriendsBlogClicked'");
    target.rlFriendsBlog = finder.castView(view, R.id.rl_friends_blog, "field 'rlFriendsBlog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFriendsBlogClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_setting, "field 'rlSetting' and method 'onSettingClicked'");
    target.rlSetting = finder.castView(view, R.id.rl_setting, "field 'rlSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    // The title bar container gets no listener; only the back image inside it, bound next, handles
    // clicks.
    view = finder.findRequiredView(source, R.id.ll_title, "field 'llTitle'");
    target.llTitle = finder.castView(view, R.id.ll_title, "field 'llTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_my_conversation, "field 'tvConversation'");
    target.tvConversation = finder.castView(view, R.id.tv_my_conversation, "field 'tvConversation'");
    view = finder.findRequiredView(source, R.id.tv_my_order, "field 'tvMyOrder'");
    target.tvMyOrder = finder.castView(view, R.id.tv_my_order, "field 'tvMyOrder'");
    view = finder.findRequiredView(source, R.id.tv_my_event, "field 'tvEvent'");
    target.tvEvent = finder.castView(view, R.id.tv_my_event, "field 'tvEvent'");
    view = finder.findRequiredView(source, R.id.tv_my_micro_blog, "field 'tvBlog'");
    target.tvBlog = finder.castView(view, R.id.tv_my_micro_blog, "field 'tvBlog'");
    view = finder.findRequiredView(source, R.id.tv_my_friends, "field 'tvFriends'");
    target.tvFriends = finder.castView(view, R.id.tv_my_friends, "field 'tvFriends'");
    // The button container is bound for its visibility only, while its two buttons get their own
    // listeners below.
    view = finder.findRequiredView(source, R.id.ll_button, "field 'llButtons'");
    target.llButtons = finder.castView(view, R.id.ll_button, "field 'llButtons'");
    view = finder.findRequiredView(source, R.id.btn_message, "field 'btnMessage' and method 'onMessageClicked'");
    target.btnMessage = finder.castView(view, R.id.btn_message, "field 'btnMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMessageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_attention, "field 'btnAttention' and method 'onAttentionClicked'");
    target.btnAttention = finder.castView(view, R.id.btn_attention, "field 'btnAttention'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onAttentionClicked();
      }
    });
  }

  /**
   * Nulls the same twenty fields that bind assigned. Click listeners set in bind are left in
   * place, so the views still hold the target through those listeners until the views themselves
   * are released.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.tvName = null;
    target.tvSignature = null;
    target.rlMyConversation = null;
    target.rlMyOrder = null;
    target.rlEvent = null;
    target.rlMicroBlog = null;
    target.rlMyFriends = null;
    target.rlFriendsBlog = null;
    target.rlSetting = null;
    target.llTitle = null;
    target.imgBack = null;
    target.tvTitle = null;
    target.tvConversation = null;
    target.tvMyOrder = null;
    target.tvEvent = null;
    target.tvBlog = null;
    target.tvFriends = null;
    target.llButtons = null;
    target.btnMessage = null;
    target.btnAttention = null;
  }
}
