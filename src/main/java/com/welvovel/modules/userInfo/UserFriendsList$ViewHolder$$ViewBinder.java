/*
 * Fills a list row's ViewHolder with its avatar image, nickname text and follow checkbox by
 * looking up each id under the row's view, and clears the three fields on unbind.
 */
package com.welvovel.modules.userInfo;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class UserFriendsList$ViewHolder$$ViewBinder<T extends com.welvovel.modules.userInfo.UserFriendsList.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'img_avatar'");
    target.img_avatar = finder.castView(view, R.id.img_avatar, "field 'img_avatar'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'text_nickname'");
    target.text_nickname = finder.castView(view, R.id.text_nickname, "field 'text_nickname'");
    // This is a required lookup, so every row layout given to a ViewHolder must contain
    // cbAttention, or binding fails with an error naming the field.
    view = finder.findRequiredView(source, R.id.cbAttention, "field 'cbAttention'");
    target.cbAttention = finder.castView(view, R.id.cbAttention, "field 'cbAttention'");
  }

  @Override public void unbind(T target) {
    target.img_avatar = null;
    target.text_nickname = null;
    target.cbAttention = null;
  }
}
