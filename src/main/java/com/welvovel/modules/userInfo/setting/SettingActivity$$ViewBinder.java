/*
 * Binds the ten view fields of SettingActivity to views found by resource id, and clears them
 * again. bind looks up each id in the given source through the ButterKnife Finder, casts the view
 * to the field's declared type and stores it on the target. unbind sets the same ten fields back
 * to null.
 */
package com.welvovel.modules.userInfo.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class SettingActivity$$ViewBinder<T extends com.welvovel.modules.userInfo.setting.SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is missing from the source, and its quoted text
   * names the field in that error. So every id bound here must exist in the layout the target
   * inflates before binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.txvUserInfo, "field 'tvUserInfo'");
    target.tvUserInfo = finder.castView(view, R.id.txvUserInfo, "field 'tvUserInfo'");
    view = finder.findRequiredView(source, R.id.txvPasswd, "field 'tvPassword'");
    target.tvPassword = finder.castView(view, R.id.txvPasswd, "field 'tvPassword'");
    view = finder.findRequiredView(source, R.id.txvQuestion, "field 'tvQuestion'");
    target.tvQuestion = finder.castView(view, R.id.txvQuestion, "field 'tvQuestion'");
    view = finder.findRequiredView(source, R.id.update_layout, "field 'llUpdate'");
    target.llUpdate = finder.castView(view, R.id.update_layout, "field 'llUpdate'");
    view = finder.findRequiredView(source, R.id.text_version, "field 'tvVersion'");
    target.tvVersion = finder.castView(view, R.id.text_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.txvAbout, "field 'tvAbout'");
    target.tvAbout = finder.castView(view, R.id.txvAbout, "field 'tvAbout'");
    view = finder.findRequiredView(source, R.id.btn_signout, "field 'btnSignOut'");
    target.btnSignOut = finder.castView(view, R.id.btn_signout, "field 'btnSignOut'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'");
    target.tvDescription = finder.castView(view, R.id.tv_description, "field 'tvDescription'");
    view = finder.findRequiredView(source, R.id.tv_invite, "field 'tvInvite'");
    target.tvInvite = finder.castView(view, R.id.tv_invite, "field 'tvInvite'");
  }

  /**
   * Drops the same ten references bind set, so the target no longer holds views. After this, any
   * handler that reads these fields would get null.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.tvUserInfo = null;
    target.tvPassword = null;
    target.tvQuestion = null;
    target.llUpdate = null;
    target.tvVersion = null;
    target.tvAbout = null;
    target.btnSignOut = null;
    target.tvDescription = null;
    target.tvInvite = null;
  }
}
