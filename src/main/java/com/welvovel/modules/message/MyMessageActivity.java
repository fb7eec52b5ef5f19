/*
 * Shows a two-tab screen: one tab hosts the RongCloud conversation list fragment, the other a
 * pull-to-refresh list of system notifications filled by SystemMsgList. init reads the requested
 * type from the launch intent and picks the opening tab. linkUiVar then inflates and binds the
 * layout, shows that tab, and builds the notification list and the conversation fragment. It also
 * reconnects a signed-in user who is neither connected nor connecting. After either show method
 * runs, exactly one tab body is visible.
 */
package com.welvovel.modules.message;

import android.net.Uri;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvovel.R;
import com.welvovel.common.FLActivity;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.RongCloud.adapter.ConversationListAdapterEx;
import com.welvovel.start.WelvoVelSession;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class MyMessageActivity extends FLActivity {

    /**
     * Created lazily in linkUiVar and reused if linkUiVar runs again.
     */
    private SystemMsgList systemMsgList;

    @Bind(R.id.img_back)
    ImageView imgBack;

    @Bind(R.id.rl_category_message)
    RelativeLayout rlMessage;
    @Bind(R.id.tv_category_message)
    TextView tvMessage;
    @Bind(R.id.img_category_message_bottom)
    ImageView imgMessage;

    @Bind(R.id.rl_category_notification)
    RelativeLayout rlNotification;
    @Bind(R.id.tv_category_notification)
    TextView tvNotification;
    @Bind(R.id.img_category_notification_bottom)
    ImageView imgNotification;

    @Bind(R.id.listView_notification)
    PullToRefreshListView listviewNotification;

    @Bind(R.id.fl_message)
    FrameLayout flMessage;

    /**
     * Chooses the opening tab: true for the conversation list, false for notifications.
     */
    private boolean isMessage = true;
    /**
     * Type 3 opens the conversation tab and type 4 or 5 the notification tab; 3 applies when the
     * intent carries no type.
     */
    private int notificationType = 3;

    @OnClick(R.id.img_back)
    public void onBackClicked() {
        finish();
    }

    @OnClick(R.id.rl_category_notification)
    public void onNotificationClicked() {
        showNotification();
    }

    /**
     * Highlights the notification header in orange, greys the message header and swaps the visible
     * body; showMessage mirrors this with the roles reversed.
     */
    private void showNotification() {
        tvNotification.setTextColor(getResources().getColor(R.color.bg_orange));
        imgNotification.setBackgroundColor(getResources().getColor(R.color.bg_orange));
        tvMessage.setTextColor(getResources().getColor(R.color.text_grey));
        imgMessage.setBackgroundColor(getResources().getColor(R.color.text_grey));
        listviewNotification.setVisibility(View.VISIBLE);
        flMessage.setVisibility(View.GONE);
    }

    @OnClick(R.id.rl_category_message)
    public void onMessageClicked() {
        showMessage();
    }

    private void showMessage() {
        tvMessage.setTextColor(getResources().getColor(R.color.bg_orange));
        imgMessage.setBackgroundColor(getResources().getColor(R.color.bg_orange));
        tvNotification.setTextColor(getResources().getColor(R.color.text_grey));
        imgNotification.setBackgroundColor(getResources().getColor(R.color.text_grey));
        flMessage.setVisibility(View.VISIBLE);
        listviewNotification.setVisibility(View.GONE);
    }

    @Override
    public void init() {
        super.init();
        if (getIntent().hasExtra("intent.notification.type")) {
            notificationType = getIntent().getIntExtra(
                    "intent.notification.type", notificationType);
        }
        // Example: type 4 sets isMessage to false, so linkUiVar opens the notification tab. A
        // value outside 3, 4 and 5, such as 7, leaves isMessage at its previous value, which is
        // true by default.
        if (notificationType == 3) {
            isMessage = true;
        } else if (notificationType == 4 || notificationType == 5) {
            isMessage = false;
        }
    }

    @Override
    public void linkUiVar() {
        // The layout must be set before ButterKnife.bind, which looks the fields up in it; init
        // must already have set isMessage, or the message tab opens.
        setContentView(R.layout.activity_my_message);
        ButterKnife.bind(this);
        if (isMessage) {
            showMessage();
        } else {
            showNotification();
        }
        // The null check keeps a second call from building another list on the same list view.
        if (systemMsgList == null) {
            systemMsgList = new SystemMsgList(mActivity, listviewNotification);
        }
        initFragment();
        // Both the client and its status are checked for null before the status value is read;
        // a signed-out user is not connected.
        if (WelvoVelSession.getUserTokenSession() != null && RongIM.getInstance().getRongIMClient() != null
                && RongIM.getInstance().getRongIMClient().getCurrentConnectionStatus() != null) {
            RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance().getRongIMClient()
                    .getCurrentConnectionStatus();
            // Connecting only outside CONNECTED and CONNECTING avoids a second connect while one
            // is live or under way; the token, name and avatar come from the stored session.
            if (status.getValue() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.getValue()
                    && status.getValue() != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTING.getValue()) {
                RongUtils.connect(WelvoVelSession.getUserTokenSession().rongyunToken,
                        WelvoVelSession.getUserTokenSession().uname, WelvoVelSession.getUserTokenSession().face);
            }
        }

    }

    @Override
    public void ensureUi() {
        super.ensureUi();
    }

    /**
     * Places the fragment returned by getInstance into fl_message, replacing any fragment already
     * there.
     */
    private void initFragment() {
        ConversationListFragment conversationFragment = ConversationListFragment.getInstance();
        conversationFragment.setAdapter(new ConversationListAdapterEx(RongContext.getInstance()));
        Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false") // 设置私聊会话非聚合显示
                .appendQueryParameter(Conversation.ConversationType.PUBLIC_SERVICE.getName(), "false")
                .build();

        conversationFragment.setUri(uri);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_message, conversationFragment);
        // commit is asynchronous, so the fragment appears once the transaction runs, not when this
        // method returns.
        transaction.commit();
    }
}
