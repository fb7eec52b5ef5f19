/*
 * Shows two pull-to-refresh lists of a user's follow links, one per tab, and switches between them
 * with two header buttons. init reads the list type and the user id from the intent. linkUiVar
 * inflates the layout and binds the views, bindListener attaches click handlers to them, and
 * ensureUi sets the labels and shows the starting tab, so the views must be bound before
 * bindListener or ensureUi runs. user_type is the shared state: the buttons change it, and
 * selectFriendByType reads it to decide which list to show and load.
 */
package com.welvovel.modules.userInfo;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.start.WelvoVelSession;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyFriendActivity extends FLActivity {

    @Bind(R.id.followed_listview)
    PullToRefreshListView followed_listview;
    @Bind(R.id.follows_listview)
    PullToRefreshListView follows_listview;
    @Bind(R.id.btn_nav_follows)
    Button btn_nav_follows;
    @Bind(R.id.img_split_follows)
    ImageView imgFollows;
    @Bind(R.id.btn_nav_followed)
    Button btn_nav_followed;
    @Bind(R.id.img_split_followed)
    ImageView imgFollowed;
    @Bind(R.id.img_back)
    ImageView imgBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;

    private UserFriendsList mUserListView_followed;
    private UserFriendsList mUserListView_follows;
    /**
     * Chosen tab, either UserFriendsList.USER_FOLLOWED (2, the default) or USER_FOLLOWS (1);
     * selectFriendByType treats any other number from the intent like USER_FOLLOWS.
     */
    private int user_type = UserFriendsList.USER_FOLLOWED;

    /**
     * User whose lists are shown; null or empty means the session user, both for the labels here
     * and inside UserFriendsList.
     */
    private String uid = null;


    @Override
    public void init() {

        // The hasExtra guards keep the defaults when the caller passes nothing, e.g. no type extra
        // leaves the followed tab selected.
        if (getIntent().hasExtra("intent.friendlist.type")) {
            user_type = getIntent()
                    .getIntExtra(
                            "intent.friendlist.type",
                            UserFriendsList.USER_FOLLOWED);
        }

        if (getIntent().hasExtra("intent.user.id")) {
            uid = getIntent().getStringExtra("intent.user.id");
        }

    }

    @Override
    public void linkUiVar() {
        setContentView(R.layout.activity_my_friend);
        ButterKnife.bind(this);
    }

    @Override
    public void bindListener() {

        // Each tab button only sets user_type and redraws through selectFriendByType, so tapping
        // the tab that is already active reloads that list.
        btn_nav_follows.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                user_type = UserFriendsList.USER_FOLLOWS;
                selectFriendByType();
            }
        });

        btn_nav_followed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                user_type = UserFriendsList.USER_FOLLOWED;
                selectFriendByType();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void ensureUi() {

        // myUid stays null when there is no session, so a non-empty uid then takes the
        // third-person branch.
        String myUid = WelvoVelSession.getUserInfoSession() == null ? null : WelvoVelSession.getUserInfoSession().userId;
        Log.i("test--ensureUi", "myUid: " + myUid);
        Log.i("test--ensureUi", "UID: " + uid);
        // An absent uid, or one equal to the session user id, counts as viewing one's own friends,
        // so the labels use the first-person wording.
        if (TextUtils.isEmpty(uid) || uid.equals(myUid)) {
            tvTitle.setText("我的好友");
            btn_nav_followed.setText("我的关注");
            btn_nav_follows.setText("我的粉丝");
        } else {
            tvTitle.setText("Ta的好友");
            btn_nav_followed.setText("Ta的关注");
            btn_nav_follows.setText("Ta的粉丝");
        }

        // This first call builds the list for the starting tab, and building it starts its first
        // load.
        selectFriendByType();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 根据当前状态决定展示哪个list
     */
    public void selectFriendByType() {
        // Colours the active tab's button and underline orange and the other tab's grey, and hides
        // the other list. On a tab's first visit it creates that tab's UserFriendsList, whose
        // constructor starts the first load; on later visits it calls refreshListViewStart. Both
        // list objects are kept, so switching back reuses them.
        if (user_type == UserFriendsList.USER_FOLLOWED) {

            btn_nav_followed.setTextColor(getResources().getColor(
                    R.color.bg_orange));
            imgFollowed.setBackgroundColor(getResources().getColor(
                    R.color.bg_orange));
            btn_nav_follows.setTextColor(getResources().getColor(
                    R.color.text_grey));
            imgFollows.setBackgroundColor(getResources().getColor(
                    R.color.text_grey));
            follows_listview.setVisibility(View.GONE);
            followed_listview.setVisibility(View.VISIBLE);
            if (mUserListView_followed == null) {
                mUserListView_followed = new UserFriendsList(followed_listview,
                        mActivity, UserFriendsList.USER_FOLLOWED, null, uid);
            } else {
                mUserListView_followed.refreshListViewStart();
            }

        } else {

            btn_nav_follows.setTextColor(getResources().getColor(
                    R.color.bg_orange));
            imgFollows.setBackgroundColor(getResources().getColor(
                    R.color.bg_orange));
            btn_nav_followed.setTextColor(getResources().getColor(
                    R.color.text_grey));
            imgFollowed.setBackgroundColor(getResources().getColor(
                    R.color.text_grey));
            followed_listview.setVisibility(View.GONE);
            follows_listview.setVisibility(View.VISIBLE);
            if (mUserListView_follows == null) {
                mUserListView_follows = new UserFriendsList(follows_listview,
                        mActivity, UserFriendsList.USER_FOLLOWS, null, uid);
            } else {
                mUserListView_follows.refreshListViewStart();
            }
        }
    }

}
