/*
 * Binds the eight view fields of UserInfoModifyActivity to views in the given source, and clears
 * them again. bind looks up each id with findRequiredView and casts the view to the field's type
 * through castView. The quoted text names the field in the error raised when an id is absent or
 * has the wrong type. unbind sets the same eight fields back to null, so the target stops holding
 * the views.
 */
package com.welvovel.modules.userInfo.setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.widget.CircleImageView;

public class UserInfoModifyActivity$$ViewBinder<T extends UserInfoModifyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order, and the first required view that is missing throws, so the fields
   * after it are left unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgBack, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.imgBack, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btn_submit'");
    target.btn_submit = finder.castView(view, R.id.btn_submit, "field 'btn_submit'");
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'img_avatar'");
    target.img_avatar = finder.castView(view, R.id.img_avatar, "field 'img_avatar'");
    view = finder.findRequiredView(source, R.id.edit_nickname, "field 'edit_nickname'");
    target.edit_nickname = finder.castView(view, R.id.edit_nickname, "field 'edit_nickname'");
    view = finder.findRequiredView(source, R.id.radio_boy, "field 'radio_boy'");
    target.radio_boy = finder.castView(view, R.id.radio_boy, "field 'radio_boy'");
    view = finder.findRequiredView(source, R.id.radio_girl, "field 'radio_girl'");
    target.radio_girl = finder.castView(view, R.id.radio_girl, "field 'radio_girl'");
    view = finder.findRequiredView(source, R.id.editSign, "field 'editSign'");
    target.editSign = finder.castView(view, R.id.editSign, "field 'editSign'");
    // The layout id edit_realname_nickname is wired to the field edtRealName, so here the id and
    // the field name differ.
    view = finder.findRequiredView(source, R.id.edit_realname_nickname, "field 'edtRealName'");
    target.edtRealName = finder.castView(view, R.id.edit_realname_nickname, "field 'edtRealName'");
  }

  /**
   * Only these eight fields are cleared, matching the ones bind sets.
   */
  @Override public void unbind(T target) {
    target.imgBack = null;
    target.btn_submit = null;
    target.img_avatar = null;
    target.edit_nickname = null;
    target.radio_boy = null;
    target.radio_girl = null;
    target.editSign = null;
    target.edtRealName = null;
  }
}
