/*
 * Fills a professor row's ViewHolder with eleven views looked up by id in the row view, casting
 * each to the type of its holder field, and clears all of them again on unbind. If a row layout
 * lacks any of these ids, bind fails instead of leaving a field null.
 */
package com.welvovel.modules.professor;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class ProfessorList$ProfessorAdapter$ViewHolder$$ViewBinder<T extends ProfessorList.ProfessorAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each string names the field in the error message raised if the lookup or cast fails.
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
    target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_major, "field 'tvMajor'");
    target.tvMajor = finder.castView(view, R.id.tv_major, "field 'tvMajor'");
    view = finder.findRequiredView(source, R.id.tv_intro, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, R.id.tv_intro, "field 'tvIntro'");
    // iv_star feeds the star field, whose image the adapter in ProfessorList picks from the
    // professor's grade.
    view = finder.findRequiredView(source, R.id.iv_star, "field 'star'");
    target.star = finder.castView(view, R.id.iv_star, "field 'star'");
    view = finder.findRequiredView(source, R.id.tv_experience, "field 'tvExperienceValue'");
    target.tvExperienceValue = finder.castView(view, R.id.tv_experience, "field 'tvExperienceValue'");
    view = finder.findRequiredView(source, R.id.ll_name, "field 'llName'");
    target.llName = finder.castView(view, R.id.ll_name, "field 'llName'");
    view = finder.findRequiredView(source, R.id.ssv_recommend, "field 'ssvRecommend'");
    target.ssvRecommend = finder.castView(view, R.id.ssv_recommend, "field 'ssvRecommend'");
    view = finder.findRequiredView(source, R.id.professorLiner, "field 'professorLiner'");
    target.professorLiner = finder.castView(view, R.id.professorLiner, "field 'professorLiner'");
    // rl_zixun and rl_zlwz are the two entry areas the adapter shows or hides by the professor's
    // direct value.
    view = finder.findRequiredView(source, R.id.rl_zixun, "field 'rlZixun'");
    target.rlZixun = finder.castView(view, R.id.rl_zixun, "field 'rlZixun'");
    view = finder.findRequiredView(source, R.id.rl_zlwz, "field 'rlZlwz'");
    target.rlZlwz = finder.castView(view, R.id.rl_zlwz, "field 'rlZlwz'");
  }

  /**
   * Drops every view reference so the holder no longer keeps the row views.
   */
  @Override public void unbind(T target) {
    target.imgHead = null;
    target.tvName = null;
    target.tvMajor = null;
    target.tvIntro = null;
    target.star = null;
    target.tvExperienceValue = null;
    target.llName = null;
    target.ssvRecommend = null;
    target.professorLiner = null;
    target.rlZixun = null;
    target.rlZlwz = null;
  }
}
