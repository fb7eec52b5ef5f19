/*
 * Copies views from an inflated row into a MyExpertList.InformationAdapter.ViewHolder and clears
 * them again. bind looks up each required view by id in source and casts it into the matching
 * holder field, and unbind sets those same five fields back to null.
 */
package com.welvovel.modules.user.myexpert;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MyExpertList$InformationAdapter$ViewHolder$$ViewBinder<T extends MyExpertList.InformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_mysub_title, "field 'tv_mysub_title'");
    target.tv_mysub_title = finder.castView(view, R.id.tv_mysub_title, "field 'tv_mysub_title'");
    view = finder.findRequiredView(source, R.id.tv_mysub_intro, "field 'tv_mysub_intro'");
    target.tv_mysub_intro = finder.castView(view, R.id.tv_mysub_intro, "field 'tv_mysub_intro'");
    view = finder.findRequiredView(source, R.id.my_expert_grade, "field 'my_expert_grade'");
    target.my_expert_grade = finder.castView(view, R.id.my_expert_grade, "field 'my_expert_grade'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tv_experience'");
    target.tv_experience = finder.castView(view, R.id.tv_experience, "field 'tv_experience'");
    // The image view is stored in imgLogo although its id is img_head, so renaming either one
    // means keeping this lookup and the @Bind annotation on the holder in step.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_head, "field 'imgLogo'");
  }

  /**
   * Drops only the references the holder keeps; the views themselves are left unchanged.
   */
  @Override public void unbind(T target) {
    target.tv_mysub_title = null;
    target.tv_mysub_intro = null;
    target.my_expert_grade = null;
    target.tv_experience = null;
    target.imgLogo = null;
  }
}
