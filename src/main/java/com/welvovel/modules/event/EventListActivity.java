/*
 * Shows a pull-to-refresh list of events for one user, titled by whose events they are. init reads
 * an optional user id from the launching intent. linkUiVar needs that id already read: it inflates
 * the layout, binds the views and hands the list view plus the chosen id to EventList.
 */
package com.welvovel.modules.event;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.start.WelvoVelSession;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class EventListActivity extends FLActivity {

    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.listview_event)
    PullToRefreshListView listview;

    private String uId;

    @Override
    public void init() {
        super.init();
        if (getIntent().hasExtra("intent.user.id")) {
            uId = getIntent().getStringExtra("intent.user.id");
        }
    }

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }
    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_event_list);
        ButterKnife.bind(this);
        // Another user's events (any id when signed out), or the current user's own when no other
        // user is given
        if (!TextUtils.isEmpty(uId) && (WelvoVelSession.getUserInfoSession() == null || !uId.equals(WelvoVelSession.getUserInfoSession().userId))) {
            tvTitle.setText("Ta的活动");
            new EventList(mActivity, listview, uId);

        } else {
            tvTitle.setText("我的活动");
            // Reached with no session only when uId is empty or null, and that value is passed on
            // unchanged; signed in, the session's own user id is always used here.
            new EventList(mActivity, listview, WelvoVelSession.getUserInfoSession() == null ? uId : WelvoVelSession.getUserInfoSession().userId);
        }
    }


}
