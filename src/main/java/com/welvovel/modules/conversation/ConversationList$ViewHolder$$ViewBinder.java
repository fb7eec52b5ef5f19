/*
 * Binds the three row views of a ConversationList.ViewHolder for ButterKnife: bind looks up each
 * id in source and casts the view into the matching holder field, and unbind nulls the same fields
 * so the holder stops referencing the row's views.
 */
package com.welvovel.modules.conversation;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class ConversationList$ViewHolder$$ViewBinder<T extends ConversationList.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from source, so every row layout used with
        // this holder must contain imgCover, txvTitle and txvIntroduce.
        view = finder.findRequiredView(source, R.id.imgCover, "field 'imgCover'");
        target.imgCover = finder.castView(view, R.id.imgCover, "field 'imgCover'");
        view = finder.findRequiredView(source, R.id.txvTitle, "field 'txvTitle'");
        target.txvTitle = finder.castView(view, R.id.txvTitle, "field 'txvTitle'");
        view = finder.findRequiredView(source, R.id.txvIntroduce, "field 'txvIntroduce'");
        target.txvIntroduce = finder.castView(view, R.id.txvIntroduce, "field 'txvIntroduce'");
    }

    @Override
    public void unbind(T target) {
        target.imgCover = null;
        target.txvTitle = null;
        target.txvIntroduce = null;
    }
}
