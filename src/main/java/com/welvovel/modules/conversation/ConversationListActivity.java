/*
 * Screen listing a user's conversations: linkUiVar loads the layout, finds the list and title and
 * wires the back button to finish, then ensureUi picks whose conversations to show and hands the
 * list view to a new ConversationList.
 */
package com.welvovel.modules.conversation;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.start.WelvoVelSession;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class ConversationListActivity extends FLActivity {

    private PullToRefreshListView lvConversation = null;
    private TextView tv_title = null;

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_conversation_list);

        lvConversation = (PullToRefreshListView) findViewById(R.id.lvConversation);
        tv_title = (TextView) findViewById(R.id.tv_title);

        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void ensureUi() {
        super.ensureUi();

        String uid = getIntent().getStringExtra("intent.user.id");
        // No user id in the intent means the signed-in user's own list under the layout's title;
        // any other id sets the title for someone else's list.
        if (TextUtils.isEmpty(uid)) {
            uid = WelvoVelSession.getUserInfoSession().userId;
        } else {
            tv_title.setText("TA的心理访谈");
        }
        new ConversationList(mActivity, lvConversation, uid);
    }

}
