/*
 * Binds the eight view fields of EventList's expert-row ViewHolder, the holder whose constructor
 * calls ButterKnife.bind. bind looks up each id in source with findRequiredView, which fails with
 * the quoted field name if the view is absent, and then casts the view to the field's type. unbind
 * sets the same eight fields back to null.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class EventList$EventAdapter$ViewHolder$$ViewBinder<T extends EventList.EventAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_expert_face, "field 'face'");
    target.face = finder.castView(view, R.id.img_expert_face, "field 'face'");
    view = finder.findRequiredView(source, R.id.tv_expert_name, "field 'name'");
    target.name = finder.castView(view, R.id.tv_expert_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_expert_intro, "field 'intro'");
    target.intro = finder.castView(view, R.id.tv_expert_intro, "field 'intro'");
    view = finder.findRequiredView(source, R.id.tv_experienceValue, "field 'experienceValue'");
    target.experienceValue = finder.castView(view, R.id.tv_experienceValue, "field 'experienceValue'");
    view = finder.findRequiredView(source, R.id.iv_star, "field 'star'");
    target.star = finder.castView(view, R.id.iv_star, "field 'star'");
    view = finder.findRequiredView(source, R.id.tv_expert_major, "field 'major'");
    target.major = finder.castView(view, R.id.tv_expert_major, "field 'major'");
    view = finder.findRequiredView(source, R.id.tv_tag1, "field 'tv_tag1'");
    target.tv_tag1 = finder.castView(view, R.id.tv_tag1, "field 'tv_tag1'");
    // The row's outer layout has the id expertList but fills the field expertLine, so the quoted
    // name in any failure message is the field's name, not the id.
    view = finder.findRequiredView(source, R.id.expertList, "field 'expertLine'");
    target.expertLine = finder.castView(view, R.id.expertList, "field 'expertLine'");
  }

  @Override
  public void unbind(T target) {
    target.face = null;
    target.name = null;
    target.intro = null;
    target.experienceValue = null;
    target.star = null;
    target.major = null;
    target.tv_tag1 = null;
    target.expertLine = null;
  }
}
