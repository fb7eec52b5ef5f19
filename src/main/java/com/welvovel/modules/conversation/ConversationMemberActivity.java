/*
 * Members screen: init reads the conversation id, linkUiVar inflates the layout and binds the
 * annotated views, and ensureUi then hands the activity, the bound list view and that id to a new
 * MemberList.
 */
package com.welvovel.modules.conversation;

import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Shows the members of one conversation, whose id comes in the "intent.conversation.id" extra.
 */
public class ConversationMemberActivity extends FLActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.listView_conversation_member)
    PullToRefreshListView listview;

    private String conversationId;

    @Override
    public void init() {
        super.init();
        // Without the extra, conversationId stays null and MemberList still receives it.
        if (getIntent().hasExtra("intent.conversation.id")) {
            conversationId = getIntent().getStringExtra("intent.conversation.id");
        }
    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_conversation_member);
        ButterKnife.bind(this);
    }

    @Override
    public void ensureUi() {
        super.ensureUi();
        // Runs after linkUiVar, so listview is already bound here; the MemberList instance is not
        // kept in a field.
        new MemberList(mActivity, listview, conversationId);
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }
}
