/*
 * Binds a MemberList.ViewHolder for ButterKnife: bind looks up imgHead and txvName in source and
 * casts each into the holder, and unbind nulls both so the holder no longer references the row.
 */
package com.welvovel.modules.conversation;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MemberList$ViewHolder$$ViewBinder<T extends MemberList.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when an id is missing, so the member row layout must contain
        // both views.
        view = finder.findRequiredView(source, R.id.imgHead, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.imgHead, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.txvName, "field 'txvName'");
        target.txvName = finder.castView(view, R.id.txvName, "field 'txvName'");
    }

    @Override
    public void unbind(T target) {
        target.imgHead = null;
        target.txvName = null;
    }
}
