/*
 * Fills ViewHolder, the holder for item_myevent rows used whenever dataType is not "2", for
 * ButterKnife. bind finds the title, time, two tag views and the head image by id; each one is
 * required and is cast to its field's type, so a row layout missing any of them fails during bind.
 * unbind sets all five fields back to null.
 */
package com.welvovel.modules.user.waitcomment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class WaitCommentList$OrderAdapter$ViewHolder$$ViewBinder<T extends com.welvovel.modules.user.waitcomment.WaitCommentList.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_myevent_title, "field 'tv_myevent_title'");
    target.tv_myevent_title = finder.castView(view, R.id.tv_myevent_title, "field 'tv_myevent_title'");
    view = finder.findRequiredView(source, R.id.tv_myevent_time, "field 'tv_myevent_time'");
    target.tv_myevent_time = finder.castView(view, R.id.tv_myevent_time, "field 'tv_myevent_time'");
    view = finder.findRequiredView(source, R.id.tag_1, "field 'tag_1'");
    target.tag_1 = finder.castView(view, R.id.tag_1, "field 'tag_1'");
    view = finder.findRequiredView(source, R.id.tag_2, "field 'tag_2'");
    target.tag_2 = finder.castView(view, R.id.tag_2, "field 'tag_2'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'img_head'");
    target.img_head = finder.castView(view, R.id.img_head, "field 'img_head'");
  }

  @Override public void unbind(T target) {
    target.tv_myevent_title = null;
    target.tv_myevent_time = null;
    target.tag_1 = null;
    target.tag_2 = null;
    target.img_head = null;
  }
}
