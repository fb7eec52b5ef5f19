/*
 * Stand-in for RongCloud IMKit 2.x's ConversationListAdapter: one plain text row per conversation
 * (its title, or its target id when it has none).
 */
package io.rong.imkit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Conversation> mList = new ArrayList<Conversation>();

    public ConversationListAdapter(Context context) {
        mContext = context;
    }

    public void clear() {
        mList.clear();
    }

    public void addCollection(Collection<Conversation> collection) {
        mList.addAll(collection);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                    mContext.getResources().getDisplayMetrics());
            view.setPadding(padding, padding, padding, padding);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        }
        Conversation conversation = getItem(position);
        // The row holds only this text, unlike IMKit's conversation list, whose rows also show a
        // portrait, the latest message, its time and the unread count.
        view.setText(TextUtils.isEmpty(conversation.getConversationTitle())
                ? conversation.getTargetId() : conversation.getConversationTitle());
        return view;
    }
}
