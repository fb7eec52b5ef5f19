/*
 * Fills the four fields of a MyCollectList row holder from one item_mycollect row: time and title
 * text, the cover image and the tag_1 view, which the adapter uses as the delete control. Binding
 * fails, naming the quoted field, if the row lacks any of these ids; unbind clears all four
 * references.
 */
package com.welvovel.modules.user.mycollect;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MyCollectList$InformationAdapter$ViewHolder$$ViewBinder<T extends MyCollectList.InformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tv_time'");
    target.tv_time = finder.castView(view, R.id.tv_time, "field 'tv_time'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.img_head, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_head, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.tag_1, "field 'tag_1'");
    target.tag_1 = finder.castView(view, R.id.tag_1, "field 'tag_1'");
  }

  @Override
  public void unbind(T target) {
    target.tv_time = null;
    target.tv_title = null;
    target.imgLogo = null;
    target.tag_1 = null;
  }
}
