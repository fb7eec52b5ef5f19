/*
 * Fills ConversationMemberActivity's back button and member list from the given source, routes
 * back-button clicks to onBackClicked, and clears both fields again in unbind.
 */
package com.welvovel.modules.conversation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

public class ConversationMemberActivity$$ViewBinder<T extends ConversationMemberActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup makes bind fail when the layout lacks the id, naming the field and
        // method in the message.
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        // The debouncing listener drops clicks that arrive before the current one is handled, so a
        // quick double tap calls onBackClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.listView_conversation_member, "field 'listview'");
        target.listview = finder.castView(view, R.id.listView_conversation_member, "field 'listview'");
    }

    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.listview = null;
    }
}
