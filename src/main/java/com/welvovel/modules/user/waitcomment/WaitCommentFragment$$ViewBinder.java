/*
 * Wires WaitCommentFragment's two @Bind fields for ButterKnife. bind looks up each id with
 * findRequiredView, which fails when the id is missing from the layout, and casts the view to the
 * field's type. unbind sets both fields back to null so the fragment no longer holds those views.
 */
package com.welvovel.modules.user.waitcomment;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class WaitCommentFragment$$ViewBinder<T extends com.welvovel.modules.user.waitcomment.WaitCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView_information, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView_information, "field 'listview'");
    view = finder.findRequiredView(source, R.id.listview_information_guide_video, "field 'listviewGuide'");
    target.listviewGuide = finder.castView(view, R.id.listview_information_guide_video, "field 'listviewGuide'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.listviewGuide = null;
  }
}
