/*
 * Connects MyFriendActivity's annotated view fields to the views in its layout: bind looks up each
 * id under the source and casts it to the field's type, and unbind sets the same eight fields back
 * to null. bind must run after the layout is set, because every lookup is a required one.
 */
package com.welvovel.modules.userInfo;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MyFriendActivity$$ViewBinder<T extends com.welvovel.modules.userInfo.MyFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so every
    // one of these ids must exist in the layout being bound.
    view = finder.findRequiredView(source, R.id.followed_listview, "field 'followed_listview'");
    target.followed_listview = finder.castView(view, R.id.followed_listview, "field 'followed_listview'");
    view = finder.findRequiredView(source, R.id.follows_listview, "field 'follows_listview'");
    target.follows_listview = finder.castView(view, R.id.follows_listview, "field 'follows_listview'");
    view = finder.findRequiredView(source, R.id.btn_nav_follows, "field 'btn_nav_follows'");
    target.btn_nav_follows = finder.castView(view, R.id.btn_nav_follows, "field 'btn_nav_follows'");
    view = finder.findRequiredView(source, R.id.img_split_follows, "field 'imgFollows'");
    target.imgFollows = finder.castView(view, R.id.img_split_follows, "field 'imgFollows'");
    view = finder.findRequiredView(source, R.id.btn_nav_followed, "field 'btn_nav_followed'");
    target.btn_nav_followed = finder.castView(view, R.id.btn_nav_followed, "field 'btn_nav_followed'");
    view = finder.findRequiredView(source, R.id.img_split_followed, "field 'imgFollowed'");
    target.imgFollowed = finder.castView(view, R.id.img_split_followed, "field 'imgFollowed'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
  }

  /**
   * Clears exactly the fields bind filled, so the activity no longer holds those views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.followed_listview = null;
    target.follows_listview = null;
    target.btn_nav_follows = null;
    target.imgFollows = null;
    target.btn_nav_followed = null;
    target.imgFollowed = null;
    target.imgBack = null;
    target.tvTitle = null;
  }
}
