/*
 * Drives the event screens against a local backend and checks both what the screens show and what
 * the backend store holds afterwards. Each test signs in as needed, starts an activity with the
 * extras it reads, waits for loaded text, acts on views, and inspects either the next started
 * intent or the store's rows. keepState snapshots the mutated tables before every test and
 * restoreState puts them back, so every test starts from the same seed data. Small helpers find
 * rows by their visible text, count adapter rows without headers or footers, and look up events,
 * memberships and orders in the store.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvovel.modules.event.EventAllDetailActivity;
import com.welvovel.modules.event.EventAllListActivity;
import com.welvovel.modules.event.EventApplyActivity;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.event.EventDetailList;
import com.welvovel.modules.event.EventListActivity;
import com.welvovel.modules.event.EventMemberActivity;
import com.welvovel.modules.event.ReplyEditActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.objects.Event;
import com.welvovel.objects.EventComment;
import com.welvovel.start.SlidingMainActivity;
import com.welvovel.start.WelvoVelSession;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

/** A user's events, all events, detail, apply and pay, course page, members, comments. */
@Config(qualifiers = "w360dp-h1600dp")
public class EventTest extends AppTest {

    /**
     * Prefix of a course-detail page URL; tests append a course id and the type and isapply query
     * values that the course screen reads.
     */
    private static final String COURSE = "http://app.server.example/index.php?app=home&mod=Event&act=courseDetail&id=";
    /**
     * Tables the tests write to; only these are snapshotted and restored, so a test that changes
     * another table would leak its change into later tests.
     */
    private static final String[] TABLES = {"events", "orders", "eventComments", "courses"};
    /**
     * Per-table deep copies taken before each test, keyed by table name.
     */
    private final Map<String, JsonArray> saved = new HashMap<>();

    @Before
    public void keepState() {
        // deepCopy detaches the snapshot, so edits made during the test do not reach it.
        for (String t : TABLES) {
            saved.put(t, server.store.table(t).deepCopy());
        }
    }

    @After
    public void restoreState() {
        // Restores in place: the same JsonArray object is emptied and refilled rather than
        // swapped, so anything holding that array sees the seed rows again.
        for (String t : TABLES) {
            JsonArray table = server.store.table(t);
            // Removes from the front until empty, which handles any size, including zero.
            while (table.size() > 0) {
                table.remove(0);
            }
            table.addAll(saved.get(t));
        }
    }

    /** A saved login: the token and the profile the app keeps after signing in. */
    private void signIn(String uid) {
        // loginAs alone is not enough for screens that read the saved profile; the session string
        // below holds userId, nickname and face copied from the user's row.
        loginAs(uid);
        JsonObject u = server.store.require("users", "uid", uid);
        JsonObject info = new JsonObject();
        info.addProperty("userId", uid);
        info.add("nickname", u.get("nickname"));
        info.add("face", u.get("face"));
        WelvoVelSession.setUserInfoSession(info.toString());
    }

    private static String text(Activity a, int id) {
        // Casts the found view to TextView, so the id must name a text view that exists in the
        // activity's current layout.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The list row showing this text. */
    private static View row(ListView list, String text) {
        // Only laid-out children are scanned, so a row scrolled off screen is not found. The first
        // row whose texts include the exact string wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Failing here names the missing text, which is clearer than a null pointer later on.
        throw new AssertionError("no row " + text);
    }

    private static int rows(PullToRefreshListView lv) {
        ListAdapter a = lv.getRefreshableView().getAdapter();
        // Counts data rows only: an adapter reporting 12 with one header and one footer gives 10.
        return a.getCount() - lv.getRefreshableView().getHeaderViewsCount() - lv.getRefreshableView().getFooterViewsCount();
    }

    private JsonObject event(String id) {
        // The events row with this id, read live from the store.
        return server.store.require("events", "id", id);
    }

    private boolean joined(String eventId, String uid) {
        // Matches on each member object's uid field, so a member entry without uid would throw.
        for (JsonElement m : event(eventId).getAsJsonArray("members")) {
            if (m.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }

    /** The user's newest order for this event. */
    private JsonObject order(String uid, String eventId) {
        JsonObject found = null;
        // Keeps overwriting found, so the last matching row in table order is returned; null when
        // the user has no event order for it.
        for (JsonElement e : server.store.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            // dataType 1 limits the match to event orders.
            if (o.get("uid").getAsString().equals(uid) && o.get("dataType").getAsInt() == 1
                    && o.get("itemId").getAsString().equals(eventId)) {
                found = o;
            }
        }
        return found;
    }

    private static EventDetailActivity detail(String eventId, String name) {
        EventDetailActivity a = start(EventDetailActivity.class, new Intent().putExtra("intent.event.id", eventId));
        // Returning only after the title shows the expected name means the detail data has loaded
        // before the caller acts.
        waitFor(() -> name.equals(text(a, R.id.tv_event_title)));
        return a;
    }

    @Test
    public void userEventsListsThatUsersEventsNotTheHomeFeed() {
        // User 1 is signed in but views user 3's list, so the rows must come from user 3's events.
        signIn("1");
        EventListActivity screen = start(EventListActivity.class, new Intent().putExtra("intent.user.id", "3"));
        assertEquals("Ta的活动", text(screen, R.id.tv_title));
        PullToRefreshListView lv = (PullToRefreshListView) screen.findViewById(R.id.listview_event);
        waitFor(() -> texts(lv).contains("心理咨询师沙龙"));
        assertTrue(texts(lv).contains("情绪管理讲座"));
        // Exactly two rows, so user 3's list holds no other events.
        assertEquals(2, rows(lv));
        assertFalse(texts(lv).contains("正念减压工作坊"));

        row(lv.getRefreshableView(), "心理咨询师沙龙").performClick();
        Intent next = nextStarted(screen);
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        // The clicked row passes its event id to the detail screen.
        assertEquals("3", next.getStringExtra("intent.event.id"));
    }

    @Test
    public void allEventsComePageByPageAndOpenTheirDetail() throws Exception {
        JsonArray events = server.store.table("events");
        // Adds six copies of the event at index 2, with ids 20 to 25 and distinct names, so the
        // list needs more than one page.
        for (int i = 0; i < 6; i++) {
            JsonObject e = events.get(2).getAsJsonObject().deepCopy();
            e.addProperty("id", String.valueOf(20 + i));
            e.addProperty("eName", "加场活动" + i);
            events.add(e);
        }
        EventAllListActivity screen = start(EventAllListActivity.class, new Intent());
        PullToRefreshListView lv = (PullToRefreshListView) screen.findViewById(R.id.listView_all_event);
        // The first page holds 10 rows.
        waitFor(() -> rows(lv) == 10);
        // A failed load-more is asked for again by the next pull.
        whileDown("Event", "eventList", () -> {
            // The failed load-more happens inside whileDown; the pull outside it must still fetch
            // the next page.
            pullUp(lv);
            waitFor(() -> "获取数据失败".equals(lastToast()));
        });
        pullUp(lv);
        // After the retry, 12 rows are shown.
        waitFor(() -> rows(lv) == 12);
        pullUp(lv);
        // A further pull finds nothing more; the list drops to pull-from-start only, so load-more
        // is off.
        waitFor(() -> lv.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        assertEquals(12, rows(lv));

        row(lv.getRefreshableView(), "亲子沟通沙龙").performClick();
        Intent next = nextStarted(screen);
        assertEquals(EventDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("intent.event.id"));
        // The row also passes the event's page URL built from its id.
        assertEquals("http://app.server.example/page/events/2", next.getStringExtra("intent.event.detail.url"));
    }

    @Test
    public void eventDetailShowsThePageJoinMoreAndShare() {
        loginAs("1");
        EventDetailActivity screen = detail("3", "心理咨询师沙龙");
        assertNotNull(screen.getSupportFragmentManager().findFragmentById(R.id.webFragment));

        screen.findViewById(R.id.btn_join).performClick();
        // Join is started for a result, so the detail can react when the apply screen finishes.
        ShadowActivity.IntentForResult join = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EventApplyActivity.class.getName(), join.intent.getComponent().getClassName());
        assertEquals("3", join.intent.getStringExtra("id"));
        // Request code 18 marks the apply result for the detail screen.
        assertEquals(18, join.requestCode);

        screen.findViewById(R.id.btn_more).performClick();
        Intent more = nextStarted(screen);
        assertEquals(EventAllDetailActivity.class.getName(), more.getComponent().getClassName());
        // The more page opens the event's own URL with the login token appended.
        assertTrue(more.getStringExtra("intent.event.url").startsWith(event("3").get("url").getAsString() + "&oauth_token="));

        // settle lets pending work finish before sharing.
        settle();
        screen.findViewById(R.id.tv_share).performClick();
        Intent[] share = new Intent[1];
        // The share intent is started asynchronously, so the test polls until one appears and
        // keeps it in a one-slot array the lambda can write to.
        waitFor(() -> (share[0] = nextStarted(screen)) != null);
        assertEquals(Intent.ACTION_CHOOSER, share[0].getAction());
        // The chooser wraps the actual send intent, whose text must name the event.
        Intent send = share[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("心理咨询师沙龙"));
    }

    @Test
    public void joinButtonFollowsTheEventAndTheUser() {
        // Each case is a signed-in user, an event, its expected title, the expected join label and
        // whether the button is enabled.
        String[][] cases = {
                // user, event, name, button text, enabled
                {"1", "4", "情绪管理讲座", "已结束", "false"},
                {"3", "3", "心理咨询师沙龙", "已报名", "false"},
                {"1", "5", "团体辅导体验营", "报名已满", "false"},
                {"3", "6", "家庭关系工作坊", "截止报名", "false"},
                {"1", "6", "家庭关系工作坊", "已报名", "false"},   // the seed's paid sign-up
                {"1", "3", "心理咨询师沙龙", "报名", "true"},
        };
        // Each case signs in again and opens a fresh detail, so no case depends on the one before
        // it.
        for (String[] c : cases) {
            loginAs(c[0]);
            EventDetailActivity screen = detail(c[1], c[2]);
            Button join = (Button) screen.findViewById(R.id.btn_join);
            assertEquals(c[3], join.getText().toString());
            assertEquals(Boolean.parseBoolean(c[4]), join.isEnabled());
        }
        // A full event still loads its page.
        EventDetailActivity full = detail("5", "团体辅导体验营");
        assertNotNull(full.getSupportFragmentManager().findFragmentById(R.id.webFragment));
        // A direct sign-up event leaves joining to its page.
        EventDetailActivity direct = detail("1", "正念减压工作坊");
        // Both the join and more buttons are hidden for event 1.
        assertEquals(View.GONE, direct.findViewById(R.id.btn_join).getVisibility());
        assertEquals(View.GONE, direct.findViewById(R.id.btn_more).getVisibility());
    }

    @Test
    public void freeApplyJoinsAndTheDetailReloads() {
        signIn("1");
        EventDetailActivity screen = detail("3", "心理咨询师沙龙");
        screen.findViewById(R.id.btn_join).performClick();
        // nextStarted returns the join intent even though it was started for a result; it is
        // reused below to feed the result back.
        Intent join = nextStarted(screen);

        EventApplyActivity apply = start(EventApplyActivity.class, join);
        waitFor(() -> "立即报名".equals(text(apply, R.id.btn_pay)));
        assertEquals("心理咨询师沙龙", text(apply, R.id.tv_event_name));
        // A free event shows its fee rules and a zero amount due, so the pay button signs the user
        // up directly.
        assertEquals("1至30，费用为0元\n", text(apply, R.id.tv_fees_info));
        assertEquals("￥0.0", text(apply, R.id.tv_needed_fee));
        apply.findViewById(R.id.btn_pay).performClick();
        waitFor(apply::isFinishing);
        assertEquals("报名成功", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
        Intent result = shadowOf(apply).getResultIntent();
        // The result carries the event id back to the detail.
        assertEquals("3", result.getStringExtra("id"));

        assertTrue(joined("3", "1"));
        // One sign-up moves the counts: remainCount is now 4 and joinCount 3.
        assertEquals(4, event("3").get("remainCount").getAsInt());
        assertEquals(3, event("3").get("joinCount").getAsInt());
        // Even a free sign-up writes an order, already in the haspay state.
        assertEquals("haspay", order("1", "3").get("state").getAsString());

        // Handing the result to the detail makes it reload and show the joined label.
        shadowOf(screen).receiveResult(join, Activity.RESULT_OK, result);
        waitFor(() -> "已报名".equals(text(screen, R.id.btn_join)));
    }

    @Test
    public void refusedApplyShowsTheReasonOnTheButton() {
        loginAs("1");
        // Event 5 has no places left, so the server refuses the sign-up.
        EventApplyActivity apply = start(EventApplyActivity.class, new Intent().putExtra("id", "5"));
        waitFor(() -> "立即报名".equals(text(apply, R.id.btn_pay)));
        apply.findViewById(R.id.btn_pay).performClick();
        // The refusal text replaces the pay label, and the screen stays open.
        waitFor(() -> "报名已满".equals(text(apply, R.id.btn_pay)));
        assertEquals("报名已满", lastToast());
        assertFalse(apply.isFinishing());
        assertFalse(joined("5", "1"));
    }

    @Test
    public void applyForAnUnknownEventCloses() {
        loginAs("1");
        // Id 999 has no event row; the failed load closes the screen.
        EventApplyActivity apply = start(EventApplyActivity.class, new Intent().putExtra("id", "999"));
        waitFor(apply::isFinishing);
        assertEquals("获取数据失败", lastToast());
    }

    @Test
    public void paidApplyGoesToAlipayWhichAnswersUnpaidAndTheUserStays() {
        loginAs("3");
        EventApplyActivity apply = start(EventApplyActivity.class, new Intent().putExtra("id", "2"));
        // A paid event shows the payment label instead of the free sign-up label.
        waitFor(() -> "支付宝支付".equals(text(apply, R.id.btn_pay)));
        assertEquals("报名费：￥129", text(apply, R.id.tv_apply_fee));
        // The fee shown and the amount due differ: 129 against 99.0.
        assertEquals("￥99.0", text(apply, R.id.tv_needed_fee));

        apply.findViewById(R.id.btn_pay).performClick();
        // Tapping pay first creates an unpaid order.
        waitFor(() -> order("3", "2") != null);
        assertEquals("needpay", order("3", "2").get("state").getAsString());
        assertFalse(joined("2", "3"));

        // The stand-in answers unpaid: onPayFailed frees the button and the screen stays. The
        // places then run out, so the next tap that gets through is answered "full".
        event("2").addProperty("remainCount", 0);
        // Clicks are repeated inside the wait because the button takes taps again only once the
        // payment attempt has returned.
        waitFor(() -> {
            apply.findViewById(R.id.btn_pay).performClick();
            return "报名已满".equals(text(apply, R.id.btn_pay));
        });
        assertFalse(apply.isFinishing());
        // The screen never set RESULT_OK, so it stays at the default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(apply).getResultCode());
        // The unpaid order keeps its state and the user is still not a member.
        assertEquals("needpay", order("3", "2").get("state").getAsString());
        assertFalse(joined("2", "3"));
    }

    @Test
    public void coursePageGrabsASeat() {
        loginAs("1");
        EventAllDetailActivity course = start(EventAllDetailActivity.class, new Intent()
                .putExtra("intent.event.name", "\u8bfe\u7a0b\u8be6\u60c5").putExtra("intent.event.url", COURSE + "1&type=grab&isapply=0"));
        Button grab = (Button) course.findViewById(R.id.btn_join);
        assertEquals(View.VISIBLE, grab.getVisibility());
        assertEquals("立即抢课", grab.getText().toString());
        grab.performClick();
        waitFor(() -> "已抢课".equals(grab.getText().toString()));
        // After a successful grab the button no longer takes clicks.
        assertFalse(grab.isClickable());
        // Checking the quoted "1" matches the JSON string element itself, not any digit 1 inside
        // the array text.
        assertTrue(server.store.require("courses", "id", "1").getAsJsonArray("members").toString().contains("\"1\""));
    }

    @Test
    public void fullCourseRefusesTheGrab() {
        loginAs("1");
        EventAllDetailActivity course = start(EventAllDetailActivity.class, new Intent()
                .putExtra("intent.event.name", "\u8bfe\u7a0b\u8be6\u60c5").putExtra("intent.event.url", COURSE + "2&type=grab&isapply=0"));
        course.findViewById(R.id.btn_join).performClick();
        waitFor(() -> "名额已满".equals(lastToast()));
        // The refused grab leaves the button label unchanged.
        assertEquals("立即抢课", text(course, R.id.btn_join));
    }

    @Test
    public void eventMembersListTheSignUpsAndOpenTheirProfiles() {
        EventMemberActivity screen = start(EventMemberActivity.class, new Intent().putExtra("intent.event.id", "3"));
        PullToRefreshListView lv = (PullToRefreshListView) screen.findViewById(R.id.listView_event_member);
        waitFor(() -> texts(lv).contains("阿明"));
        assertTrue(texts(lv).contains("李老师"));
        // The status column of that member's row reads "2".
        assertEquals("2", ((TextView) row(lv.getRefreshableView(), "阿明").findViewById(R.id.tv_status)).getText().toString());

        // The avatar opens the profile of that member, user 3.
        row(lv.getRefreshableView(), "阿明").findViewById(R.id.img_head).performClick();
        Intent next = nextStarted(screen);
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("intent.user.id"));
    }

    /** Hosts an EventDetailList the way a caller would: a pull-to-refresh list on the detail screen. */
    private static PullToRefreshListView commentList(EventDetailActivity host, Event[] loaded) {
        // The list is added to the activity's content view so that it has a parent and lays out
        // its rows for texts and row to read.
        PullToRefreshListView lv = new PullToRefreshListView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(lv);
        // The event id "3" is fixed here, so every caller gets event 3's comments.
        new EventDetailList(host, lv, "3", new EventDetailList.EventDataLoadedListener() {
            @Override
            public void onEventDetailLoaded(Event event) {
                // The one-element array lets the caller see the loaded event after the callback
                // runs.
                loaded[0] = event;
            }
        });
        return lv;
    }

    @Test
    public void commentListShowsTheEventCommentsFeesAndRepliesThroughTheEditor() {
        signIn("1");
        EventDetailActivity host = detail("3", "心理咨询师沙龙");
        Event[] loaded = new Event[1];
        PullToRefreshListView lv = commentList(host, loaded);
        // Waits for the callback, a comment and the fee line together, since they can arrive at
        // different times.
        waitFor(() -> loaded[0] != null && texts(lv).contains("欢迎大家报名参加！") && texts(lv).contains("¥0.00"));
        List<String> shown = texts(lv);
        assertTrue(shown.contains("广州市天河区"));
        assertTrue(shown.contains("回复@小心： 带上笔记本就好。"));
        // The seed holds three comments for event 3.
        assertEquals("3", ((TextView) lv.findViewById(R.id.tv_comment_count)).getText().toString());
        // No reply link on your own comment.
        ListView list = lv.getRefreshableView();
        // Signed in as user 1, their own comment has no reply link while another user's comment
        // does.
        assertEquals(View.GONE, row(list, "请问需要提前准备什么吗？").findViewById(R.id.ll_event_reply).getVisibility());
        assertEquals(View.VISIBLE, row(list, "欢迎大家报名参加！").findViewById(R.id.ll_event_reply).getVisibility());

        lv.findViewById(R.id.btn_fees).performClick();
        // The fee dialog repeats the fee rules shown on the apply screen.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("1至30，费用为0元\n"));
        ShadowDialog.getLatestDialog().dismiss();

        lv.findViewById(R.id.ll_event_member).performClick();
        assertEquals(EventMemberActivity.class.getName(), nextStarted(host).getComponent().getClassName());

        row(list, "欢迎大家报名参加！").findViewById(R.id.ll_event_reply).performClick();
        ShadowActivity.IntentForResult reply = shadowOf(host).getNextStartedActivityForResult();
        // Request code 17 marks the reply editor's result for the host.
        assertEquals(17, reply.requestCode);
        ReplyEditActivity editor = start(ReplyEditActivity.class, reply.intent);
        assertEquals("回复 李老师", text(editor, R.id.tv_title));
        ((EditText) editor.findViewById(R.id.edt_content)).setText("谢谢老师");
        editor.findViewById(R.id.btn_send).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The editor returns the new comment, with its reply target and a just-now time label.
        EventComment sent = (EventComment) shadowOf(editor).getResultIntent().getSerializableExtra("intent.event.commentObject");
        assertEquals("李老师", sent.replyName);
        assertEquals("刚刚", sent.cTime);

        // The new row is read from index 0, so a stored comment goes to the front of the table.
        JsonObject stored = server.store.table("eventComments").get(0).getAsJsonObject();
        assertEquals("谢谢老师", stored.get("content").getAsString());
        // isComment is 0 for a reply, and replyId names the comment it answers.
        assertEquals(0, stored.get("isComment").getAsInt());
        assertEquals("2", stored.get("replyId").getAsString());
        assertEquals("1", stored.get("uId").getAsString());
    }

    @Test
    public void newCommentIsStoredAndCounted() {
        signIn("3");
        ReplyEditActivity editor = start(ReplyEditActivity.class,
                new Intent("intent.event.comment").putExtra("intent.event.id", "3"));
        assertEquals("评论", text(editor, R.id.tv_title));
        ((EditText) editor.findViewById(R.id.edt_content)).setText("期待下次活动");
        editor.findViewById(R.id.btn_send).performClick();
        waitFor(editor::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());

        EventDetailActivity host = detail("3", "心理咨询师沙龙");
        Event[] loaded = new Event[1];
        PullToRefreshListView lv = commentList(host, loaded);
        waitFor(() -> loaded[0] != null && texts(lv).contains("期待下次活动"));
        // The seed's three comments plus this one make a count of 4.
        assertEquals(4, loaded[0].cCount);
    }

    @Test
    public void replyEditorRefusesEmptyText() {
        signIn("1");
        // The row count taken before sending shows below that nothing was stored.
        int before = server.store.table("eventComments").size();
        ReplyEditActivity editor = start(ReplyEditActivity.class,
                new Intent("intent.event.comment").putExtra("intent.event.id", "3"));
        editor.findViewById(R.id.btn_send).performClick();
        // The empty text is caught on the screen before any request is made.
        assertEquals("请输入内容", lastToast());
        settle();
        assertFalse(editor.isFinishing());
        // The send button stays enabled so the user can type and send again.
        assertTrue(editor.findViewById(R.id.btn_send).isEnabled());
        assertEquals(before, server.store.table("eventComments").size());
    }

    // From the detail's 更多: the course list page links each course with this user's state, and
    // a link opens the course screen, which grabs a seat.
    @Test
    public void moreListsTheCoursesWhoseLinksOpenTheCourseScreen() throws Exception {
        loginAs("3");
        EventDetailActivity screen = detail("3", "心理咨询师沙龙");
        screen.findViewById(R.id.btn_more).performClick();
        EventAllDetailActivity list = start(EventAllDetailActivity.class, nextStarted(screen));
        WebView web = (WebView) list.findViewById(R.id.webView);
        String html;
        // The HTML the course list page loaded is fetched again from its URL so its links can be
        // checked.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // User 3 has applied for course 2 (isapply=1) but not course 1 (isapply=0).
        assertTrue(html, html.contains("<a href=\"" + COURSE + "2&type=grab&isapply=1\">身体扫描练习</a>"));
        assertTrue(html, html.contains("<a href=\"" + COURSE + "1&type=grab&isapply=0\">正念呼吸入门</a>"));

        // The web client takes over a course link, returning true, and opens the course screen
        // instead of loading the link.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, COURSE + "1&type=grab&isapply=0"));
        EventAllDetailActivity course = start(EventAllDetailActivity.class, nextStarted(list));
        assertEquals("课程详情", text(course, R.id.tv_event_title));
        course.findViewById(R.id.btn_join).performClick();
        waitFor(() -> "已抢课".equals(text(course, R.id.btn_join)));
        // The grab adds user 3 to course 1's members.
        assertTrue(server.store.require("courses", "id", "1").getAsJsonArray("members").toString().contains("\"3\""));
    }

    // Signed out, a user's events open; their ended event, opened by id, loads its page and
    // 更多; opened from the all-events list (id, url and name) it shows its state too.
    @Test
    public void signedOutUserEventsAndAnEndedEventFromEachList() {
        // No login in this test, so the screens run signed out.
        EventListActivity screen = start(EventListActivity.class, new Intent().putExtra("intent.user.id", "3"));
        assertEquals("Ta的活动", text(screen, R.id.tv_title));
        PullToRefreshListView lv = (PullToRefreshListView) screen.findViewById(R.id.listview_event);
        waitFor(() -> texts(lv).contains("情绪管理讲座"));
        row(lv.getRefreshableView(), "情绪管理讲座").performClick();
        EventDetailActivity ended = start(EventDetailActivity.class, nextStarted(screen));
        // Waits for the join label, which shows the ended event's state.
        waitFor(() -> "已结束".equals(text(ended, R.id.btn_join)));
        assertNotNull(ended.getSupportFragmentManager().findFragmentById(R.id.webFragment));
        ended.findViewById(R.id.btn_more).performClick();
        assertEquals(EventAllDetailActivity.class.getName(), nextStarted(ended).getComponent().getClassName());

        EventAllListActivity all = start(EventAllListActivity.class, new Intent());
        PullToRefreshListView allList = (PullToRefreshListView) all.findViewById(R.id.listView_all_event);
        waitFor(() -> texts(allList).contains("情绪管理讲座"));
        row(allList.getRefreshableView(), "情绪管理讲座").performClick();
        // The all-events row passes id, URL and name; the detail shows the same state as when
        // opened by id.
        EventDetailActivity fromAll = start(EventDetailActivity.class, nextStarted(all));
        waitFor(() -> "已结束".equals(text(fromAll, R.id.btn_join)));
        assertFalse(fromAll.findViewById(R.id.btn_join).isEnabled());
    }

    // A sign-up that fails on the network can be tried again; a refused share leaves the
    // detail standing.
    @Test
    public void failedSignUpIsRetriedAndARefusedShareDoesNotCrash() {
        signIn("1");
        EventApplyActivity apply = start(EventApplyActivity.class, new Intent().putExtra("id", "3"));
        waitFor(() -> "立即报名".equals(text(apply, R.id.btn_pay)));
        // The first sign-up fails while applyEvent is down.
        whileDown("Event", "applyEvent", () -> {
            apply.findViewById(R.id.btn_pay).performClick();
            settle();
        });
        // The same screen takes the second tap and this time signs the user up.
        apply.findViewById(R.id.btn_pay).performClick();
        waitFor(apply::isFinishing);
        assertTrue(joined("3", "1"));

        EventDetailActivity screen = detail("3", "心理咨询师沙龙");
        // on returns the action it replaces, which is put back in finally so later tests see the
        // normal handler.
        BackendServer.Action real = server.on("Event", "shareInfo", r -> {
            throw new BackendServer.Fail("分享失败");
        });
        try {
            screen.findViewById(R.id.tv_share).performClick();
            settle();
        } finally {
            server.on("Event", "shareInfo", real);
        }
        // The failed share shows a toast and starts no chooser.
        assertEquals("请稍后再试~", lastToast());
        assertEquals(null, nextStarted(screen));
    }

    // A home feed with no experts still shows its header of events.
    @Test
    public void homeFeedWithNoExpertsShowsItsHeader() {
        // The one-slot array lets the new handler call the very action its own on call replaces.
        BackendServer.Action[] real = new BackendServer.Action[1];
        real[0] = server.on("Article", "home_page", r -> {
            // Builds the normal home page, then empties only its expert list.
            JsonObject home = (JsonObject) real[0].run(r);
            home.add("expertList", new JsonArray());
            return home;
        });
        try {
            SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
            PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.listView_event);
            // The event header still loads without any experts.
            waitFor(() -> texts(feed).contains("正念减压工作坊"));
        } finally {
            server.on("Article", "home_page", real[0]);
        }
    }
}
