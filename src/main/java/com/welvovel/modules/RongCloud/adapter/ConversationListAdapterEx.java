package com.welvovel.modules.RongCloud.adapter;

import android.content.Context;

import io.rong.imkit.adapter.ConversationListAdapter;

/**
 * The message screen's conversation list adapter; rows as the IM kit draws them.
 */
public class ConversationListAdapterEx extends ConversationListAdapter {

    public ConversationListAdapterEx(Context context) {
        super(context);
    }
}
