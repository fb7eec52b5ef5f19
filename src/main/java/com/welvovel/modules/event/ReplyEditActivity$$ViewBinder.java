package com.welvovel.modules.event;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.welvovel.R;

/**
 * Binds the editor views and routes taps to onBackClicked and onSendClicked. A missing id in the
 * inflated layout fails at bind time.
 */
public class ReplyEditActivity$$ViewBinder<T extends ReplyEditActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBackClicked'");
        target.imgBack = finder.castView(view, R.id.img_back, "field 'imgBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
        view = finder.findRequiredView(source, R.id.edt_content, "field 'edtReply'");
        target.edtReply = finder.castView(view, R.id.edt_content, "field 'edtReply'");
        view = finder.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSendClicked'");
        target.btnSend = finder.castView(view, R.id.btn_send, "field 'btnSend'");
        // Send taps are debounced here as well, on top of onSendClicked disabling the button until
        // the request answers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSendClicked();
            }
        });
    }

    /**
     * Only the fields are cleared; both click listeners stay on their views.
     */
    @Override
    public void unbind(T target) {
        target.imgBack = null;
        target.tvTitle = null;
        target.edtReply = null;
        target.btnSend = null;
    }
}
