/*
 * Stand-in for RongCloud IMKit 2.x's ConversationListFragment (support Fragment): a plain list of the
 * conversations the client stand-in knows, refreshed on every resume. The uri names the conversation
 * types to show as query parameters (rong://<package>/conversationlist?private=false&...); a tap
 * opens the conversation.
 */
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private ConversationListAdapter mAdapter;
    private Uri mUri;

    public static ConversationListFragment getInstance() {
        return new ConversationListFragment();
    }

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) {
            mAdapter = new ConversationListAdapter(getActivity());
        }
        FrameLayout root = new FrameLayout(getActivity());
        ListView listView = new ListView(getActivity());
        TextView emptyView = new TextView(getActivity());
        emptyView.setText("暂无会话");
        emptyView.setGravity(Gravity.CENTER);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listView.setEmptyView(emptyView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = mAdapter.getItem(position);
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), conversation.getConversationTitle());
            }
        });
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        List<Conversation> shown = new ArrayList<Conversation>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList()) {
            // A conversation type is shown whenever its query parameter is present, and the
            // parameter's value is ignored. In IMKit, "true" merges that type's conversations into
            // one aggregated row and "false" lists them one by one. This stub never aggregates, so
            // both values give one row per conversation.
            if (mUri == null || mUri.getQueryParameter(conversation.getConversationType().getName()) != null) {
                shown.add(conversation);
            }
        }
        mAdapter.clear();
        mAdapter.addCollection(shown);
        mAdapter.notifyDataSetChanged();
    }
}
