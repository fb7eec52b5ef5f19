/*
 * Connects a video row holder to its layout: bind looks up six ids under the row view and assigns
 * each to the matching field, and unbind nulls all six so the holder drops its references to the
 * row.
 */
package com.welvovel.modules.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.widget.SuperscriptView;

public class VideoList$InformationAdapter$ViewHolder$$ViewBinder<T extends VideoList.InformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_information_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_information_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_information_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_information_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.tv_information_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_information_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.img_information_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_information_logo, "field 'imgLogo'");
    // sv_top is cast to the SuperscriptView that VideoList fills with a coloured type label, and
    // live to the text button it shows for live entries. A missing id or a wrong view type fails
    // here rather than later, when getView first touches the field.
    view = finder.findRequiredView(source, R.id.sv_top, "field 'sv'");
    target.sv = finder.castView(view, R.id.sv_top, "field 'sv'");
    view = finder.findRequiredView(source, R.id.live, "field 'live'");
    target.live = finder.castView(view, R.id.live, "field 'live'");
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.tvTime = null;
    target.imgLogo = null;
    target.sv = null;
    target.live = null;
  }
}
