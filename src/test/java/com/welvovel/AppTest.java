package com.welvovel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvovel.start.WelvoVelSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import butterknife.internal.DebouncingOnClickListener;

/**
 * Base of the app's tests: the backend replacement runs on this machine (port 80, reached through
 * stubs/hosts), each test starts with no session, and replies are waited for on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = BackendServer.startShared();
        WelvoVelSession.clearSession();
        // ButterKnife turns its clicks off until a posted runnable turns them on again; a test
        // that ends right after a click would leave the next test's clicks ignored.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Replies and pictures still under way must not answer into the next test, whose looper would
     * run a frame for this test's screens before the next application is there: let the main
     * looper run until it stays quiet. (Cancelling instead would shut down pooled connections
     * that the next requests reuse.)
     */
    @After
    public void drainMainLooper() throws Exception {
        int quiet = 0;
        for (int i = 0; i < 300 && quiet < 10; i++) {
            Thread.sleep(20);
            quiet = shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Logs the seed user with this uid in, as a saved login would. */
    protected void loginAs(String uid) {
        JsonObject user = server.store.require("users", "uid", uid);
        String[] t = server.store.issueToken(uid);
        JsonObject token = new JsonObject();
        token.addProperty("uid", uid);
        token.addProperty("oauth_token", t[0]);
        token.addProperty("oauth_token_secret", t[1]);
        token.add("uname", user.get("nickname"));
        token.add("face", user.get("face"));
        token.add("is_expert", user.get("is_expert"));
        token.add("rongyunToken", user.get("rongyunToken"));
        WelvoVelSession.setUserTokenSession(token.toString());
    }

    /** Runs the body while the server answers mod/act with an error (HTTP 500), as a failed request. */
    protected void whileDown(String mod, String act, Runnable body) {
        BackendServer.Action real = server.on(mod, act, req -> {
            throw new IllegalStateException("down");
        });
        try {
            body.run();
        } finally {
            server.on(mod, act, real);
        }
    }

    /**
     * Runs the main looper until the condition holds (replies arrive there), at most 10 s. Each
     * round lets a frame pass, so views laid out again (list rows, pages) show their new state.
     */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            frame();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Lets the app's pending requests finish and their replies run. */
    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            frame();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** What a list's pull-up gesture runs when released: its refresh listener's pull-up. */
    @SuppressWarnings("unchecked")
    protected static void pullUp(PullToRefreshListView list) {
        try {
            Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
            f.setAccessible(true);
            ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(list)).onPullUpToRefresh(list);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every shown text under the view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}
