/*
 * Binds and releases the four view fields of an author row holder: bind fills them from a row
 * view, and unbind sets them back to null so the holder no longer refers to that row's views.
 */
package com.welvovel.modules.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;

public class VideoList$InformationAdapter$AuthorViewHolder$$ViewBinder<T extends VideoList.InformationAdapter.AuthorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes two calls: findRequiredView looks the id up under source, and castView
    // converts the view to the field's type. The quoted field name is used in the error if either
    // step fails.
    view = finder.findRequiredView(source, R.id.img_information_author_logo, "field 'imgAuthorLogo'");
    target.imgAuthorLogo = finder.castView(view, R.id.img_information_author_logo, "field 'imgAuthorLogo'");
    view = finder.findRequiredView(source, R.id.tv_information_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_information_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_information_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_information_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_information_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_information_time, "field 'tvTime'");
  }

  @Override
  public void unbind(T target) {
    target.imgAuthorLogo = null;
    target.tvAuthor = null;
    target.tvTitle = null;
    target.tvTime = null;
  }
}
