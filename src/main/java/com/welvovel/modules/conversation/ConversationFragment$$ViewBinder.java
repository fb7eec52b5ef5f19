/*
 * Binds ConversationFragment's two lists and its create button to its fields, and clears them on
 * unbind. These views have no click bindings here.
 */
package com.welvovel.modules.conversation;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class ConversationFragment$$ViewBinder<T extends ConversationFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These are required lookups, so a fragment layout without any of these ids makes binding
    // fail.
    view = finder.findRequiredView(source, R.id.lvConversation, "field 'lvConversation'");
    target.lvConversation = finder.castView(view, R.id.lvConversation, "field 'lvConversation'");
    view = finder.findRequiredView(source, R.id.lvMicroblog, "field 'lvMicroblog'");
    target.lvMicroblog = finder.castView(view, R.id.lvMicroblog, "field 'lvMicroblog'");
    view = finder.findRequiredView(source, R.id.ibCreateWeibo, "field 'ibCreateWeibo'");
    target.ibCreateWeibo = finder.castView(view, R.id.ibCreateWeibo, "field 'ibCreateWeibo'");
  }

  @Override public void unbind(T target) {
    target.lvConversation = null;
    target.lvMicroblog = null;
    target.ibCreateWeibo = null;
  }
}
