/*
 * Wires an AuthorViewHolder to its row layout. bind looks up the logo image, the author, title and
 * time text views and the row container by resource id, casts each one to the holder's field type
 * and stores it. unbind clears those five fields. The ButterKnife.bind call in the holder's
 * constructor is what reaches this binder.
 */
package com.welvovel.modules.information;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class InformationList$InformationAdapter$AuthorViewHolder$$ViewBinder<T extends InformationList.InformationAdapter.AuthorViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the layout lacks this id, so
    // every id used here must exist in the inflated author row.
    view = finder.findRequiredView(source, R.id.img_information_author_logo, "field 'imgAuthorLogo'");
    target.imgAuthorLogo = finder.castView(view, R.id.img_information_author_logo, "field 'imgAuthorLogo'");
    view = finder.findRequiredView(source, R.id.tv_information_author, "field 'tvAuthor'");
    target.tvAuthor = finder.castView(view, R.id.tv_information_author, "field 'tvAuthor'");
    view = finder.findRequiredView(source, R.id.tv_information_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_information_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_information_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_information_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.allLinear, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.allLinear, "field 'linearLayout'");
  }

  @Override public void unbind(T target) {
    target.imgAuthorLogo = null;
    target.tvAuthor = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.linearLayout = null;
  }
}
