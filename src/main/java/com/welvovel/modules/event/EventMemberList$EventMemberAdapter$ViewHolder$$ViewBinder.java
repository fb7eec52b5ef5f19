/*
 * Fills a member row's view holder with its avatar, name and status views, found by id inside the
 * row view passed as source, and fails if the row layout lacks one. EventMemberList's adapter
 * triggers it through ButterKnife.bind in the holder's constructor, and unbind nulls the three
 * fields.
 */
package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class EventMemberList$EventMemberAdapter$ViewHolder$$ViewBinder<T extends EventMemberList.EventMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_head, "field 'imgHead'");
        target.imgHead = finder.castView(view, R.id.img_head, "field 'imgHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
        target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    }

    @Override
    public void unbind(T target) {
        target.imgHead = null;
        target.tvName = null;
        target.tvStatus = null;
    }
}
