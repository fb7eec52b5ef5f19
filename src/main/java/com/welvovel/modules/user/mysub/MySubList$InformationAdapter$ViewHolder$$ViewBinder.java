/*
 * Connects the views of one list row to the six fields of the adapter's row holder. bind finds
 * each required view by its id in the source, then casts it into the matching holder field. unbind
 * sets those same fields back to null. bind has to run before any field is read. If an id is
 * missing, findRequiredView fails, and its message uses the quoted field description.
 */
package com.welvovel.modules.user.mysub;

import android.view.View;

import butterknife.ButterKnife;

import com.welvovel.R;

public class MySubList$InformationAdapter$ViewHolder$$ViewBinder<T extends MySubList.InformationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View title = finder.findRequiredView(source, R.id.tv_mysub_title, "field 'tv_mysub_title'");
        target.tv_mysub_title = finder.castView(title, R.id.tv_mysub_title, "field 'tv_mysub_title'");
        View time = finder.findRequiredView(source, R.id.tv_mysub_time, "field 'tv_mysub_time'");
        target.tv_mysub_time = finder.castView(time, R.id.tv_mysub_time, "field 'tv_mysub_time'");
        View address = finder.findRequiredView(source, R.id.tv_mysub_address, "field 'tv_mysub_address'");
        target.tv_mysub_address = finder.castView(address, R.id.tv_mysub_address, "field 'tv_mysub_address'");
        // The holder field is imgLogo but the layout id is img_head, so the description string
        // names the field and not the id.
        View logo = finder.findRequiredView(source, R.id.img_head, "field 'imgLogo'");
        target.imgLogo = finder.castView(logo, R.id.img_head, "field 'imgLogo'");
        View tag_1 = finder.findRequiredView(source, R.id.tag_1, "field 'tag_1'");
        target.tag_1 = finder.castView(tag_1, R.id.tag_1, "field 'tag_1'");
        View tag_2 = finder.findRequiredView(source, R.id.tag_2, "field 'tag_2'");
        target.tag_2 = finder.castView(tag_2, R.id.tag_2, "field 'tag_2'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set; the holder must be bound again before its views
        // are used.
        target.tv_mysub_title = null;
        target.tv_mysub_time = null;
        target.tv_mysub_address = null;
        target.imgLogo   = null;
        target.tag_1 = null;
        target.tag_2 = null;
    }
}
