/*
 * Connects the five view fields of a WeiboDetailList.ViewHolder to the views of a row. bind looks
 * up each id in the source through the finder, casts the view to the field's type and stores it in
 * the target. Every lookup is required, so a missing id fails with the quoted field name. unbind
 * clears the same five fields.
 */
package com.welvovel.modules.weibo;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.widget.CircleImageView;

public class WeiboDetailList$ViewHolder$$ViewBinder<T extends WeiboDetailList.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field depends only on its own id, so the lookup order carries no meaning; the string
   * argument only names the field in the failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_empty_tips, "field 'textEmptyTips'");
    target.textEmptyTips = finder.castView(view, R.id.text_empty_tips, "field 'textEmptyTips'");
    view = finder.findRequiredView(source, R.id.imgCommentUser, "field 'imgCommentUser'");
    target.imgCommentUser = finder.castView(view, R.id.imgCommentUser, "field 'imgCommentUser'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'textNickname'");
    target.textNickname = finder.castView(view, R.id.text_nickname, "field 'textNickname'");
    view = finder.findRequiredView(source, R.id.text_date, "field 'textDate'");
    target.textDate = finder.castView(view, R.id.text_date, "field 'textDate'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
  }

  /**
   * Nulls exactly the fields that bind set, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.textEmptyTips = null;
    target.imgCommentUser = null;
    target.textNickname = null;
    target.textDate = null;
    target.textContent = null;
  }
}
