/*
 * Launches the app's screens under Robolectric and checks where each step leads: the intro on
 * first start and the main screen after, the home feed and its links, the back-twice exit, and the
 * consultant tab with and without login. Helpers from the base test drive starting activities,
 * reading the next started intent, logging in and polling; tabs finds the main screen's TabWidget,
 * whose child 1 is the consultant tab. The intro's seen flag lives in the INTRO preferences, and
 * the consultant status in the test server's store is put back in a finally block.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvovel.modules.event.EventAllListActivity;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.information.InformationActivity;
import com.welvovel.modules.professor.ProfessorActivity;
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.modules.video.VideoListActivity;
import com.welvovel.modules.message.MyMessageActivity;
import com.welvovel.modules.registerLogin.LoginActivity;
import com.welvovel.modules.registerLogin.StartActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.objects.App;
import com.welvovel.start.MyAppIntro;
import com.welvovel.start.SlidingMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.rong.imlib.RongIMClient;

/** Jobs A1-A5: launch, intro, main screen, home feed, online consultant. */
public class ShellTest extends AppTest {

    /**
     * The intent the launcher sends, so StartActivity runs as on a real launch.
     */
    private static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    private static android.widget.TabWidget tabs(SlidingMainActivity main) {
        return ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget();
    }

    private static void introSeen() {
        // Writes the same flag the intro's done button sets; commit writes synchronously, so the
        // next started activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("INTRO", 0).edit().putBoolean("FIRST", false).commit();
    }

    @Test
    public void firstLaunchOpensTheIntroAndLaterLaunchesTheMainScreen() {
        // With no INTRO flag the start screen opens the intro and finishes itself.
        StartActivity first = start(StartActivity.class, LAUNCHER);
        assertEquals(MyAppIntro.class.getName(), nextStarted(first).getComponent().getClassName());
        assertTrue(first.isFinishing());

        introSeen();
        loginAs("1");
        StartActivity later = start(StartActivity.class, LAUNCHER);
        assertEquals(SlidingMainActivity.class.getName(), nextStarted(later).getComponent().getClassName());
        // A logged-in later launch goes to the main screen and connects the chat client in the
        // background, so the test polls for CONNECTED.
        waitFor(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED);
    }

    @Test
    public void introDoneMarksItSeenAndOpensTheMainScreen() {
        MyAppIntro intro = start(MyAppIntro.class, new Intent());
        intro.onDonePressed();
        // Read with a default of true, so the check fails unless done actually wrote false.
        assertFalse(intro.getSharedPreferences("INTRO", 0).getBoolean("FIRST", true));
        assertEquals(SlidingMainActivity.class.getName(), nextStarted(intro).getComponent().getClassName());
        assertTrue(intro.isFinishing());
    }

    @Test
    public void mainScreenShowsItsTabsAndHomeFeed() {
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        // The left menu's profile page has a tv_title too: look in the content above it.
        View content = (View) main.findViewById(android.R.id.tabhost).getParent();
        assertEquals("心吧", ((TextView) content.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(3, tabs(main).getTabCount());

        PullToRefreshListView feed = (PullToRefreshListView) main.findViewById(R.id.listView_event);
        // The feed loads in the background; polling waits for its first item before checking a
        // second.
        waitFor(() -> texts(feed).contains("正念减压工作坊"));
        assertTrue(texts(feed).contains("如何走出失恋的阴影"));

        // Every "more" link and header slot opens its screen.
        Object[][] links = {
                {R.id.findActivity, EventAllListActivity.class}, {R.id.event_more, EventAllListActivity.class},
                {R.id.findActivity2, VideoListActivity.class}, {R.id.video_more, VideoListActivity.class},
                {R.id.findActivity3, InformationActivity.class}, {R.id.article_more, InformationActivity.class},
                {R.id.findActivity4, ProfessorActivity.class}, {R.id.expert_more, ProfessorActivity.class},
                {R.id.article_1, WebViewActivity.class}, {R.id.img_video_1, WebViewActivity.class},
                {R.id.event_1, EventDetailActivity.class}};
        // Each header slot and "more" link is clicked in turn and must start its screen.
        for (Object[] link : links) {
            main.findViewById((Integer) link[0]).performClick();
            assertEquals(((Class<?>) link[1]).getName(), nextStarted(main).getComponent().getClassName());
        }
        main.findViewById(R.id.event_1).performClick();
        // The first event slot passes the event's id.
        assertEquals("1", nextStarted(main).getStringExtra("intent.event.id"));
        ListView rows = feed.getRefreshableView();
        // The row at adapter position 2 must open the expert's detail with the expert's name.
        rows.getAdapter().getView(2, null, rows).performClick();
        Intent expert = nextStarted(main);
        assertEquals(ProfessorDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("李静", expert.getStringExtra("intent.event.name"));

        content.findViewById(R.id.img_message).performClick();
        assertEquals(MyMessageActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void otherAppLinkWithNothingToOpenItDoesNotCrash() {
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // With checkActivities on, Robolectric throws when no activity resolves an intent;
        // starting a link to an absent package must not crash and must start nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        App.startActivity(screen, App.analysis(App.TYPE_OTHER_APP, "", "其他应用", "", "", "com.example.absent"));
        assertNull(nextStarted(screen));
    }

    @Test
    public void backTwiceLeavesTheMainScreen() {
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        // The first back only shows a toast; the second back finishes the screen.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", lastToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void consultantTabAsksToLogInFirst() {
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        // Without login the consultant tab shows a toast and opens login with isRong set.
        tabs(main).getChildAt(1).performClick();
        assertEquals("使用该功能前请先登录!", lastToast());
        Intent login = nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isRong", false));

        // The login screen may come back with RESULT_OK and no data.
        shadowOf(main).receiveResult(login, android.app.Activity.RESULT_OK, null);
    }

    @Test
    public void consultantTabOpensChatWithASupportPerson() {
        loginAs("1");
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        tabs(main).getChildAt(1).performClick();
        Intent[] chat = new Intent[1];
        // Polls until a VIEW intent is started; the one-element array lets the lambda hand the
        // intent out.
        waitFor(() -> (chat[0] = nextStarted(main)) != null && Intent.ACTION_VIEW.equals(chat[0].getAction()));
        assertEquals("rong", chat[0].getData().getScheme());
        assertEquals("support-1", chat[0].getData().getQueryParameter("targetId"));
    }

    @Test
    public void consultantOffOpensItsWebPage() {
        loginAs("1");
        // Status "0" turns the consultant off; it is set back to "1" afterwards so other tests see
        // it on.
        server.store.object("consultant").addProperty("status", "0");
        try {
            SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
            tabs(main).getChildAt(1).performClick();
            Intent[] page = new Intent[1];
            waitFor(() -> (page[0] = nextStarted(main)) != null);
            assertEquals(WebViewActivity.class.getName(), page[0].getComponent().getClassName());
            // The web page is opened with webview type 3.
            assertEquals(3, page[0].getIntExtra("intent.webview.type", 0));
        } finally {
            server.store.object("consultant").addProperty("status", "1");
        }
    }
}
