/*
 * Fills the ten view fields of WeiboList.ViewHolder from an inflated row and clears them again,
 * matching the @Bind ids declared on that holder. bind resolves each id through the ButterKnife
 * Finder against the given source, then casts the found view to the field's declared type; unbind
 * nulls the same ten fields.
 */
package com.welvovel.modules.weibo;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.widget.CircleImageView;
import com.welvovel.widget.SpannedTextViewContent;
import com.welvovel.widget.SpannedTextViewForward;

public class WeiboList$ViewHolder$$ViewBinder<T extends WeiboList.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent from the layout, and
    // the quoted field description names the missing field in that failure; castView likewise
    // reports a view whose class does not match the field type.
    view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
    target.imgAvatar = finder.<CircleImageView>castView(view, R.id.img_avatar, "field 'imgAvatar'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'textNickname'");
    target.textNickname = finder.<TextView>castView(view, R.id.text_nickname, "field 'textNickname'");
    view = finder.findRequiredView(source, R.id.text_datefrom, "field 'textDatefrom'");
    target.textDatefrom = finder.<TextView>castView(view, R.id.text_datefrom, "field 'textDatefrom'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.<SpannedTextViewContent>castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.img_weibo, "field 'imgWeibo'");
    target.imgWeibo = finder.<ImageView>castView(view, R.id.img_weibo, "field 'imgWeibo'");
    view = finder.findRequiredView(source, R.id.text_forward, "field 'textForward'");
    target.textForward = finder.<SpannedTextViewForward>castView(view, R.id.text_forward, "field 'textForward'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.<LinearLayout>castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.txvPraise, "field 'txvPraise'");
    target.txvPraise = finder.<TextView>castView(view, R.id.txvPraise, "field 'txvPraise'");
    view = finder.findRequiredView(source, R.id.txvReply, "field 'txvReply'");
    target.txvReply = finder.<TextView>castView(view, R.id.txvReply, "field 'txvReply'");
    view = finder.findRequiredView(source, R.id.txvForward, "field 'txvForward'");
    target.txvForward = finder.<TextView>castView(view, R.id.txvForward, "field 'txvForward'");
  }

  /**
   * Nulling every field bound above drops the holder's references to the row views; any field
   * added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.imgAvatar = null;
    target.textNickname = null;
    target.textDatefrom = null;
    target.textContent = null;
    target.imgWeibo = null;
    target.textForward = null;
    target.layoutContent = null;
    target.txvPraise = null;
    target.txvReply = null;
    target.txvForward = null;
  }
}
