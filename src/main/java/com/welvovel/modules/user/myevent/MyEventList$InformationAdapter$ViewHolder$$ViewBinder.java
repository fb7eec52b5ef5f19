/*
 * Fills an event row holder from one inflated row view. bind looks up five required ids and casts
 * each to its field's type: the title and time labels, two tag labels and the head image. A row
 * layout lacking any of these ids makes binding fail. unbind sets all five fields to null.
 * ButterKnife.bind in the holder's constructor looks this class up by name.
 */
package com.welvovel.modules.user.myevent;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.welvovel.R;

public class MyEventList$InformationAdapter$ViewHolder$$ViewBinder<T extends MyEventList.InformationAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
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
