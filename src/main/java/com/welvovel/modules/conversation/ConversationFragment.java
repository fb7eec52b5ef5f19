/*
 * A tab that holds two pull-to-refresh lists, conversations and microblog posts, and shows only
 * one at a time. The root view is inflated once and reused whenever the view is recreated, and it
 * starts on the conversation list each time. ConversationList and WeiboList, built in
 * onActivityCreated, fill the two lists. The host switches lists by calling
 * setConversationListVisible or setMicroblogVisible, and the create-post button is visible only
 * with the microblog list. Page visits are reported to Baidu StatService from onResume and
 * onPause.
 */
package com.welvovel.modules.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.welvovel.R;
import com.welvovel.common.TabFragment;
import com.welvovel.modules.weibo.WeiboEditActivity;
import com.welvovel.modules.weibo.WeiboList;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ConversationFragment extends TabFragment {

    @Bind(R.id.lvConversation)
    PullToRefreshListView lvConversation;
    
    @Bind(R.id.lvMicroblog)
    PullToRefreshListView lvMicroblog;
    
    @Bind(R.id.ibCreateWeibo)
    ImageButton ibCreateWeibo;
    
    private View rootView = null;
    
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// The cached root is reused, but the fields are bound again on every call, and the visible
		// list is reset to conversations each time.
		if(rootView == null){
			rootView = inflater.inflate(R.layout.fragment_conversation, null);
		}
		ButterKnife.bind(this, rootView);
		
		lvConversation.setVisibility(View.VISIBLE);
		lvMicroblog.setVisibility(View.GONE);
		ibCreateWeibo.setVisibility(View.GONE);
		
		// the cached root view may still be attached to a previous parent
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// A new pair of list helpers is built on each onActivityCreated, each given its list view;
		// the fragment keeps no reference to them.
		new ConversationList(getActivity(), lvConversation);
		new WeiboList(getActivity(), lvMicroblog);
		
		ibCreateWeibo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (getActivity() != null) {
					Intent intent = new Intent(getActivity(), WeiboEditActivity.class);
					// The editor is opened with "intent.weibo.edit" set to 1.
					intent.putExtra("intent.weibo.edit", 1);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public void setConversationListVisible() {
		if (lvConversation != null) {
			lvConversation.setVisibility(View.VISIBLE);
		}
		
		if (lvMicroblog != null) {
			lvMicroblog.setVisibility(View.GONE);
		}
		
		// The create-post button belongs with the microblog list, so it is hidden whenever
		// conversations are shown.
		ibCreateWeibo.setVisibility(View.GONE);
	}

	public void setMicroblogVisible() {
		if (lvMicroblog != null) {
			lvMicroblog.setVisibility(View.VISIBLE);
		}
		
		if (lvConversation != null) {
			lvConversation.setVisibility(View.GONE);
		}
		
		ibCreateWeibo.setVisibility(View.VISIBLE);
	}
	@Override
    public void onResume() {
        super.onResume();
        // The resume and pause calls are paired so StatService can time each visit to this page.
        StatService.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
}
