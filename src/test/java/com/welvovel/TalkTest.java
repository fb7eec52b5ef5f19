/*
 * Drives the talk screens, reminders, chat launch, message screen and push receiver under
 * Robolectric against the shared test server, whose store the tests both read and edit. Each test
 * starts screens through the AppTest helpers and waits for server data to reach adapter-built
 * rows. It then clicks and checks the next started intent, the stored sign-up records or the
 * shadow alarm and notification managers. The conversations table is deep-copied before every test
 * and put back after it, so sign-ups one test makes do not reach the next. Push and alarm
 * broadcasts are handed straight to the app's receivers, so they are handled before the call
 * returns.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvovel.modules.RongCloud.RongAlertActivity;
import com.welvovel.modules.RongCloud.RongConversationActivity;
import com.welvovel.modules.RongCloud.RongUtils;
import com.welvovel.modules.conversation.ConversationDetailActivity;
import com.welvovel.modules.conversation.ConversationListActivity;
import com.welvovel.modules.conversation.ConversationMemberActivity;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.message.MyMessageActivity;
import com.welvovel.modules.receiver.AlarmReceiver;
import com.welvovel.modules.registerLogin.StartActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.Conversation;
import com.welvovel.receiver.JPushReceiver;
import com.welvovel.start.SlidingMainActivity;
import com.welvovel.start.WelvoVelSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.function.Predicate;

import cn.jpush.android.api.JPushInterface;
import io.rong.imlib.RongIMClient;

/** Talks, their members and reminders, chat, messages and push. */
public class TalkTest extends AppTest {

    /**
     * Start time, in seconds, that the seeded upcoming talk 1 must have; the alarm checks multiply
     * by 1000 because AlarmManager trigger times are in milliseconds.
     */
    private static final long UPCOMING_START = 4102444800L;

    /**
     * Deep copy of the conversations table taken before each test; restoreTalks puts its elements
     * back into the live table.
     */
    private JsonArray savedTalks;

    @Before
    public void keepTalks() {
        // The copy has to be deep: tests add properties to sign-up objects inside the live table,
        // and a shallow copy would share those objects and carry the edits into the restore.
        savedTalks = server.store.table("conversations").deepCopy();
    }

    @After
    public void restoreTalks() {
        // settle() runs before the table is touched, so work the test's screens left queued gets
        // its turn before the restore rather than after it.
        settle();
        JsonArray talks = server.store.table("conversations");
        // The table is emptied and refilled in place, under the same lock signup() takes, so the
        // array object the store hands out ends up holding exactly the saved talks.
        synchronized (server.store) {
            while (talks.size() > 0) {
                talks.remove(0);
            }
            talks.addAll(savedTalks);
        }
    }

    // The talk tab of the main screen lists live and past talks, pages to the end, and signs up.
    @Test
    public void talkTabListsTalksPagesToTheEndAndSignsUp() {
        loginAs("1");
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // Tab index 1 of the main TabHost holds the talk list; settling lets the tab build its
        // list before it is looked up.
        settle();
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lvConversation);
        // The wait covers the asynchronous first load; the checks after it read the same loaded
        // adapter, including rows below the fold.
        waitFor(() -> rowTexts(list).contains("职场压力怎么办"));
        assertTrue(rowTexts(list).contains("走出焦虑：与情绪和平相处"));
        assertTrue(rowTexts(list).contains("本期特约专家--李静，王医生"));
        assertTrue(rowTexts(list).contains("进入访谈"));
        // BOTH means pull-up paging is still on, since more pages may follow.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

        // Page 2 of the past talks is empty: the end is marked and pull-up stops.
        pullUp(list);
        waitFor(() -> list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        // Rows from the first page stay listed after the empty page switches paging off.
        assertTrue(rowTexts(list).contains("婚姻中的倾听"));

        // The sign-up button is matched by the Conversation in its tag rather than by its label,
        // so the button that belongs to talk 1 is taken even if another row shows the same text.
        Button subscribe = (Button) find(row(list, "走出焦虑：与情绪和平相处"), v -> v instanceof Button
                && "1".equals(((Conversation) v.getTag()).conversationId));
        assertEquals("立即预约", subscribe.getText().toString());
        click(subscribe);
        settle();
        // Clicking opens the reminder dialog, the latest one the shadow has recorded.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The button is disabled as soon as the dialog opens and only enabled again once the
        // sign-up has been answered, as the check after the label change shows.
        assertFalse(subscribe.isEnabled());
        // Confirming without picking an item keeps the dialog's default choice, which the server
        // records as a 1800-second reminder.
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "已预约".equals(subscribe.getText().toString()));
        assertTrue(subscribe.isEnabled());
        assertEquals(1800, signup("1", "1").get("remindTime").getAsInt());
        // Worked number: trigger = (UPCOMING_START − 1800) × 1000 ms, that is half an hour before
        // the start, converted to milliseconds.
        assertEquals((UPCOMING_START - 1800) * 1000, alarms().peekNextScheduledAlarm().triggerAtTime);
    }

    // A user's talks from the profile page; a running talk is entered, a row opens its detail.
    @Test
    public void userTalkListEntersARunningTalkAndOpensTheDetail() {
        loginAs("1");
        // Listing user 2's talks: the title takes the other-user wording and a talk from the main
        // list is absent.
        Intent intent = new Intent().putExtra("intent.user.id", "2");
        ConversationListActivity screen = start(ConversationListActivity.class, intent);
        assertEquals("TA的心理访谈", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.lvConversation);
        waitFor(() -> rowTexts(list).contains("职场压力怎么办"));
        assertFalse(rowTexts(list).contains("婚姻中的倾听"));

        // The enter button is found by its label inside the running talk's row.
        click(find(row(list, "亲子沟通面对面"), v -> v instanceof Button && "进入访谈".equals(((Button) v).getText().toString())));
        // Entering launches an implicit chat link rather than a named screen; its path picks the
        // chat-room type and its query carries the talk id and the room id stored on the talk.
        Intent chat = nextStarted(screen);
        assertEquals("chatroom", chat.getData().getLastPathSegment());
        assertEquals("2", chat.getData().getQueryParameter("targetId"));
        assertEquals("chatroom-conv-2", chat.getData().getQueryParameter("targetId2"));
        // resolve() checks that the manifest routes the link to the app's own chat screen.
        assertEquals(RongConversationActivity.class.getName(), resolve(chat));
        // Entering a talk signs the user up; entering again keeps the sign-up.
        waitFor(() -> signup("2", "1") != null);
        // The recorded sign-up is given a non-zero reminder straight in the store, so that the
        // second entry's write back to 0 can be seen.
        signup("2", "1").addProperty("remindTime", 1800);
        click(find(row(list, "亲子沟通面对面"), v -> v instanceof Button && "进入访谈".equals(((Button) v).getText().toString())));
        waitFor(() -> signup("2", "1") != null && signup("2", "1").get("remindTime").getAsInt() == 0);
        // Consumes the second chat launch, so the next nextStarted call sees the intent from the
        // row click.
        nextStarted(screen);

        // A click on the row itself, away from its button, opens the detail with the talk's id.
        click(row(list, "职场压力怎么办"));
        Intent detail = nextStarted(screen);
        assertEquals(ConversationDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("3", detail.getStringExtra("intent.conversation.id"));
    }

    // A past talk's detail with its experts, members, history and more-members button.
    @Test
    public void talkDetailShowsExpertsHistoryAndMembers() {
        loginAs("1");
        // Talk 3 lies in the past, so the detail shows the history button and hides the sign-up
        // button.
        ConversationDetailActivity detail = detail("3", "职场压力怎么办");
        assertEquals("访谈回顾：压力的来源与应对", text(detail, R.id.txvIntroduce));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnHistory).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.btnSubscribe).getVisibility());

        // The first view in the experts row opens a web page titled for the talk's guest experts.
        click(((ViewGroup) detail.findViewById(R.id.ll_experts)).getChildAt(0));
        Intent expert = nextStarted(detail);
        assertEquals("特约专家", expert.getStringExtra("intent.webview.title"));
        assertEquals("http://app.server.example/page/experts/3", expert.getStringExtra("intent.webview.url"));

        // The history button opens a web page for talk 3 with its own title.
        click(detail.findViewById(R.id.btnHistory));
        Intent history = nextStarted(detail);
        assertEquals(WebViewActivity.class.getName(), history.getComponent().getClassName());
        assertEquals("历史记录", history.getStringExtra("intent.webview.title"));
        assertEquals("http://app.server.example/page/conversations/3", history.getStringExtra("intent.webview.url"));

        // The more-members arrow passes only the talk id; the member screen loads its list from
        // that.
        click(detail.findViewById(R.id.imgMoreMember));
        Intent members = nextStarted(detail);
        assertEquals(ConversationMemberActivity.class.getName(), members.getComponent().getClassName());
        assertEquals("3", members.getStringExtra("intent.conversation.id"));
    }

    // The members of a talk, paged to the end; a row opens the member's profile.
    @Test
    public void talkMembersListToTheEndAndOpenProfiles() {
        // No loginAs here: the member list of a talk loads for a signed-out user.
        ConversationMemberActivity screen = start(ConversationMemberActivity.class,
                new Intent().putExtra("intent.conversation.id", "3"));
        PullToRefreshListView list = (PullToRefreshListView) screen.findViewById(R.id.listView_conversation_member);
        waitFor(() -> rowTexts(list).contains("阿明"));
        assertTrue(rowTexts(list).contains("小心"));
        assertTrue(rowTexts(list).contains("李老师"));

        // Pulling up asks for the next page; an empty one turns pull-up off, as on the talk list.
        pullUp(list);
        waitFor(() -> list.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        // The adapter count includes the list's header and footer views, so both are subtracted to
        // leave the 3 member rows.
        assertEquals(3, list.getRefreshableView().getAdapter().getCount()
                - list.getRefreshableView().getHeaderViewsCount() - list.getRefreshableView().getFooterViewsCount());

        // Member rows open the profile by user id; this row's user is id 2.
        click(row(list, "李老师"));
        Intent profile = nextStarted(screen);
        assertEquals(UserInfoActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("2", profile.getStringExtra("intent.user.id"));
    }

    // The detail's sign-up dialog sets the reminder; its broadcast posts the notification that
    // opens the talk.
    @Test
    public void reminderAlarmGivesANotificationThatOpensTheTalk() throws Exception {
        loginAs("1");
        ConversationDetailActivity detail = detail("1", "走出焦虑：与情绪和平相处");
        click(detail.findViewById(R.id.btnSubscribe));
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 is the second choice, the one-hour reminder: 3600 seconds, as both the toast and
        // the stored remindTime confirm.
        shadowOf(dialog).clickOnItem(1);
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "已预约".equals(text(detail, R.id.btnSubscribe)));
        assertEquals("心理访谈前1小时提醒", lastToast());
        assertEquals(3600, signup("1", "1").get("remindTime").getAsInt());

        // peek leaves the alarm on the shadow's list, so its PendingIntent can still be read
        // below.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // Worked number: (UPCOMING_START − 3600) × 1000 ms, one hour ahead of the start.
        assertEquals((UPCOMING_START - 3600) * 1000, alarm.triggerAtTime);
        // The system delivers the alarm's broadcast to the app's receiver.
        new AlarmReceiver().onReceive(app(), shadowOf(alarm.operation).getSavedIntent());

        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The receiver posts under notification id 1; its content intent must reopen talk 1's
        // detail.
        Notification notification = shadowOf(nm).getNotification(1);
        assertNotNull(notification);
        assertEquals("走出焦虑：与情绪和平相处", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(ConversationDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1", open.getStringExtra("intent.conversation.id"));
    }

    // A started talk or one inside the remind window only gets a toast; on time and two
    // hours ahead set the alarm at their times.
    @Test
    public void reminderTimeChecks() {
        // A bare Activity is enough as the context for setting the alarm; no talk screen is
        // involved.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // In seconds, like the start times passed to confirm.
        long now = System.currentTimeMillis() / 1000;

        // Worked cases with an 1800 s window: a start 60 s ago has already begun; a start in 1200
        // s lies inside the 1800 s window. Both only toast and schedule nothing.
        confirm(host, now - 60, 1800);
        assertEquals("心理访谈已经开始！", lastToast());
        confirm(host, now + 1200, 1800);
        assertEquals("心理访谈半小时内开始！", lastToast());
        assertNull(alarms().peekNextScheduledAlarm());

        // With remindTime 0 the alarm fires at the start itself, (now + 20000) × 1000 ms.
        // getNextScheduledAlarm takes the alarm off the shadow's list, so the next read sees the
        // alarm set after it.
        confirm(host, now + 20000, 0);
        assertEquals((now + 20000) * 1000, alarms().getNextScheduledAlarm().triggerAtTime);
        confirm(host, now + 20000, 7200);
        assertEquals("心理访谈前2小时提醒", lastToast());
        // Worked number: now + 20000 − 7200 seconds, two hours ahead, in milliseconds.
        assertEquals((now + 20000 - 7200) * 1000, alarms().getNextScheduledAlarm().triggerAtTime);
    }

    // A chat token the server did not issue (user 1's signature under user 3) opens the alert;
    // private chat, a talk's chat room and its public service open the app's chat screen over the
    // IM stand-in, connected as the token's user.
    @Test
    public void chatConnectsAndOpensPrivateChatRoomAndServiceScreens() throws Exception {
        app().getSharedPreferences("INTRO", 0).edit().putBoolean("FIRST", false).commit();
        // Changes the first "1" in user 1's issued token and pairs the result with uid 3, giving a
        // token the server never issued for that user.
        String forged = server.store.require("users", "uid", "1").get("rongyunToken").getAsString().replaceFirst("1", "3");
        WelvoVelSession.setUserTokenSession("{\"uid\":\"3\",\"oauth_token\":\"x\",\"oauth_token_secret\":\"y\","
                + "\"uname\":\"阿明\",\"rongyunToken\":\"" + forged + "\"}");
        start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        // startedAny drains started intents until the alert screen appears, so launches queued
        // before it do not end the wait.
        waitFor(() -> startedAny(RongAlertActivity.class.getName()));

        // Second half: a proper session for user 1 with its user info, so that StartActivity
        // connects the IM client.
        WelvoVelSession.clearSession();
        loginAs("1");
        WelvoVelSession.setUserInfoSession("{\"userId\":\"1\",\"nickname\":\"小心\"}");
        start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // The client exposes no user id here, so the private field is read by reflection; it must
        // be the token's user, 1.
        Field user = RongIMClient.class.getDeclaredField("mCurrentUserId");
        user.setAccessible(true);
        assertEquals("1", user.get(RongIMClient.getInstance()));

        UserInfoActivity profile = start(UserInfoActivity.class, new Intent().putExtra("intent.user.id", "2"));
        waitFor(() -> texts(profile.findViewById(android.R.id.content)).contains("李老师"));
        // Drops the launches queued so far, so nextStarted returns the message button's link.
        shadowOf(profile).clearNextStartedActivities();
        click(profile.findViewById(R.id.btn_message));
        // openChat checks the link's route before starting the screen; the screen's text names the
        // conversation type and the target id.
        RongConversationActivity privateChat = openChat(nextStarted(profile));
        assertTrue(texts(privateChat.findViewById(android.R.id.content)).contains("private: 2"));

        ConversationDetailActivity detail = start(ConversationDetailActivity.class,
                new Intent().putExtra("intent.conversation.id", "2"));
        // Talk 2 is running, so its sign-up button reads as an enter button; the wait also
        // confirms the detail has loaded.
        waitFor(() -> "立即进入".equals(text(detail, R.id.btnSubscribe)));
        click(detail.findViewById(R.id.btnSubscribe));
        RongConversationActivity room = openChat(nextStarted(detail));
        assertTrue(texts(room.findViewById(android.R.id.content)).contains("亲子沟通面对面"));
        // The room's target is the room id stored on the talk, not the talk id.
        assertTrue(texts(room.findViewById(android.R.id.content)).contains("chatroom: chatroom-conv-2"));

        // From inside the room, the service button opens a public-service chat.
        click(room.findViewById(R.id.btn_service));
        RongConversationActivity service = openChat(nextStarted(room));
        assertTrue(texts(service.findViewById(android.R.id.content)).contains("app_public_service: support-1"));
    }

    // The message screen lists the chats and, on its other tab, the notifications.
    @Test
    public void messagesShowChatsAndNotifications() {
        loginAs("1");
        app().getSharedPreferences("INTRO", 0).edit().putBoolean("FIRST", false).commit();
        start(StartActivity.class, new Intent(Intent.ACTION_MAIN));
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
        // Opening a private chat with user 2 gives the chat list a conversation to show.
        RongUtils.startPrivateChat(app(), "2", "李老师");

        MyMessageActivity messages = start(MyMessageActivity.class, new Intent());
        View chats = messages.findViewById(R.id.fl_message);
        assertEquals(View.VISIBLE, chats.getVisibility());
        // The chat list is the first visible ListView under the chats frame.
        assertTrue(rowTexts((ListView) find(chats, v -> v instanceof ListView)).contains("李老师"));

        // Switching to the notification category shows its list and hides the chat frame.
        click(messages.findViewById(R.id.rl_category_notification));
        PullToRefreshListView notices = (PullToRefreshListView) messages.findViewById(R.id.listView_notification);
        assertEquals(View.VISIBLE, notices.getVisibility());
        assertEquals(View.GONE, chats.getVisibility());
        waitFor(() -> rowTexts(notices).contains("关注了你"));
        assertTrue(rowTexts(notices).contains("系统消息"));
        assertFalse(rowTexts(notices).contains("小心"));
    }

    // A received type-5 push raises the main screen's badge; other types leave it.
    @Test
    public void receivedSystemPushRaisesTheBadge() {
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        TextView badge = (TextView) main.findViewById(R.id.tv_prompt);
        // The count is kept in a static observable that carries over between tests, so it is read
        // first and checked as before + 1.
        int before = JPushReceiver.systemLetterObservable.getSystemLetterNumber();

        // Type 7 leaves the count as it was; only the type-5 push raises it.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":7,\"id\":\"1\"}");
        assertEquals(before, JPushReceiver.systemLetterObservable.getSystemLetterNumber());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"type\":5,\"id\":\"9\"}");
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(String.valueOf(before + 1), badge.getText().toString());
    }

    // Opening a notification goes to its screen by type, over the main screen.
    @Test
    public void openedPushRoutesByType() {
        // opened returns the started screens oldest first: index 0 is the main screen, index 1 the
        // target started over it.
        Intent[] system = opened("{\"type\":5,\"id\":\"9\"}");
        assertEquals(SlidingMainActivity.class.getName(), system[0].getComponent().getClassName());
        assertEquals(MyMessageActivity.class.getName(), system[1].getComponent().getClassName());
        // Starting the message screen with that intent opens it on the notification list.
        MyMessageActivity messages = start(MyMessageActivity.class, system[1]);
        assertEquals(View.VISIBLE, messages.findViewById(R.id.listView_notification).getVisibility());

        Intent[] follow = opened("{\"type\":4,\"id\":\"2\"}");
        // Type 4 goes to the same screen, carrying the notification type as an extra.
        assertEquals(4, follow[1].getIntExtra("intent.notification.type", 0));

        Intent talk = opened("{\"type\":7,\"id\":\"1\"}")[1];
        assertEquals(ConversationDetailActivity.class.getName(), talk.getComponent().getClassName());
        assertEquals("1", talk.getStringExtra("intent.conversation.id"));

        Intent event = opened("{\"type\":8,\"id\":\"2\"}")[1];
        assertEquals(EventDetailActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("2", event.getStringExtra("intent.event.id"));

        // A type with no target screen starts only the main screen.
        Intent[] other = opened("{\"type\":1,\"id\":\"3\"}");
        assertEquals(1, other.length);
        assertEquals(SlidingMainActivity.class.getName(), other[0].getComponent().getClassName());

        // An extra that is not JSON starts the launch screen with FLAG_ACTIVITY_CLEAR_TASK set.
        Intent launch = opened("not json")[0];
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    /** Opens a pushed notification and returns the screens started, in start order. */
    /**
     * Opens a talk's detail once its title has loaded. The layout already reads 立即预约, so the
     * button's text alone does not show that the talk has arrived.
     */
    private static ConversationDetailActivity detail(String talkId, String title) {
        ConversationDetailActivity a = start(ConversationDetailActivity.class,
                new Intent().putExtra("intent.conversation.id", talkId));
        waitFor(() -> title.equals(text(a, R.id.txvTitle)));
        return a;
    }

    /**
     * Sends an opened-notification push, then drains every started intent. The shadow hands back
     * the newest first, and addFirst reverses that so the first-started screen lands at index 0.
     * Draining also leaves nothing behind for the next call to pick up.
     */
    private static Intent[] opened(String extra) {
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, extra);
        java.util.LinkedList<Intent> started = new java.util.LinkedList<>();
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            started.addFirst(i);
        }
        return started.toArray(new Intent[0]);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * The shadow of the app's AlarmManager, where the alarms the reminder code sets are recorded.
     */
    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
    }

    /** The push SDK's broadcast, handed to the app's receiver, with the message's extra JSON. */
    private static void push(String action, String extra) {
        // onReceive is called directly on a new receiver, so the broadcast is handled
        // synchronously before push returns.
        Intent intent = new Intent(action).addCategory("com.welvovel");
        intent.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        intent.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
        new JPushReceiver().onReceive(app(), intent);
    }

    /** Sets the reminder of an accepted sign-up to a talk at start, remindTime seconds ahead. */
    private static void confirm(Activity host, long start, int remindTime) {
        // A fixed talk id and title are used; each check varies only start and remindTime.
        AlarmReceiver.setConversationAlarm(host, "7", "时间检查", start, remindTime);
    }

    /**
     * Searches the talk's signups for the uid under the store's lock. It returns the live object,
     * so properties set on it change the server's data. Null when no sign-up has that uid.
     */
    private JsonObject signup(String talkId, String uid) {
        synchronized (server.store) {
            for (JsonElement e : server.store.require("conversations", "conversationId", talkId).getAsJsonArray("signups")) {
                if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The activity a VIEW intent resolves to, by the manifest's filters. */
    private static String resolve(Intent intent) {
        // Matches the intent against the manifest's activity filters with no flags; null when
        // nothing matches.
        ResolveInfo info = app().getPackageManager().resolveActivity(intent, 0);
        return info == null ? null : info.activityInfo.name;
    }

    /** Checks that the rong:// link resolves to the app's chat screen and opens it. */
    private static RongConversationActivity openChat(Intent link) {
        assertEquals(RongConversationActivity.class.getName(), resolve(link));
        // Once the route is checked, the intent is made explicit so start() launches that screen
        // with the link's data.
        link.setClass(app(), RongConversationActivity.class);
        return start(RongConversationActivity.class, link);
    }

    /**
     * Pops started intents one by one until one names the class. Every intent looked at is
     * consumed, matching or not, and false means the queue ran dry.
     */
    private static boolean startedAny(String className) {
        Intent i;
        while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
            if (i.getComponent() != null && className.equals(i.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * performClick alone leaves posted work queued; idling the main looper runs it, such as a
     * launch or a dialog the click posts.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Every text of every row the list's adapter gives, laid out or not. */
    private static java.util.List<String> rowTexts(PullToRefreshListView list) {
        return rowTexts(list.getRefreshableView());
    }

    /**
     * Passing a null convertView builds a fresh row for each position, so rows off screen are
     * included; header and footer positions are built and read too.
     */
    private static java.util.List<String> rowTexts(ListView list) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /** A fresh view of the first row showing the text, with its listeners. */
    private static View row(PullToRefreshListView list, String text) {
        // Rows built here are detached from the list, so clicking one reaches only listeners set
        // on the row view itself, not the ListView's item click.
        ListView lv = list.getRefreshableView();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // A missing row fails the test at once rather than returning null.
        throw new AssertionError("no row with " + text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search in child order that returns the first visible match. A view that is not
     * VISIBLE is skipped together with its whole subtree, so hidden views with the same label or
     * tag are never returned. Null when nothing matches.
     */
    private static View find(View root, Predicate<View> match) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A talk's detail shows its members' avatars in the members row.
    @Test
    public void talkDetailShowsMemberAvatars() {
        ConversationDetailActivity detail = start(ConversationDetailActivity.class,
                new Intent().putExtra("intent.conversation.id", "3"));
        // The avatars are added only after the talk loads, so the wait is on the first child
        // appearing.
        waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ll_members)).getChildCount() > 0);
        // The first avatar opens that member's profile.
        click(((ViewGroup) detail.findViewById(R.id.ll_members)).getChildAt(0));
        assertEquals(UserInfoActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    // Signed out, the sign-up is refused and no reminder is set.
    @Test
    public void signedOutSignUpSetsNoReminder() {
        // No loginAs here: the sign-up is tried while signed out.
        ConversationDetailActivity detail = detail("1", "走出焦虑：与情绪和平相处");
        click(detail.findViewById(R.id.btnSubscribe));
        settle();
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor(() -> "请先登录".equals(lastToast()));
        // The refusal comes before any alarm is set, and the button keeps its sign-up label.
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals("立即预约", text(detail, R.id.btnSubscribe));
    }

    // Closing the reminder dialog without 确定 frees the subscribe button.
    @Test
    public void cancelledReminderDialogFreesSubscribe() {
        loginAs("1");
        ConversationDetailActivity detail = detail("1", "走出焦虑：与情绪和平相处");
        click(detail.findViewById(R.id.btnSubscribe));
        settle();
        // cancel() closes the dialog through its cancel path, as a back press does, without
        // touching the positive button.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        settle();
        assertTrue(detail.findViewById(R.id.btnSubscribe).isEnabled());
    }
}
