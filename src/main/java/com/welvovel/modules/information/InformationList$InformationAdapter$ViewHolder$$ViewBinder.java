/*
 * Does the same binding for the plain article row holder: bind fetches the title, summary, time
 * and cover image views by id and assigns them to the holder, and unbind sets them back to null.
 */
package com.welvovel.modules.information;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class InformationList$InformationAdapter$ViewHolder$$ViewBinder<T extends InformationList.InformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout missing any of these four ids makes binding fail with a
    // message that names the field.
    view = finder.findRequiredView(source, R.id.tv_information_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_information_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_information_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_information_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_information_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_information_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.img_information_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_information_logo, "field 'imgLogo'");
  }

  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.imgLogo = null;
  }
}
