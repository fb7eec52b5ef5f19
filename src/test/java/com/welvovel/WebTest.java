/*
 * Robolectric tests drive WebViewActivity, its JavaScript bridge, the update check in
 * SlidingMainActivity and SettingActivity, and the App link routing, all against the test server
 * data in server.store that AppTest provides. Each test starts a screen with an intent, then calls
 * the WebView's client, chrome client, download listener or the bridge object directly, and reads
 * back started intents, toasts, dialogs and shadow WebView state. Bridge calls are not run through
 * a script: js fetches the object the activity registered and the tests invoke its methods in
 * Java. Several tests change shared store records (coupons, conversations, orders, experts,
 * settings) and put them back in finally blocks so later tests see the data unchanged. Helpers
 * here walk view trees for text or type, drain started intents until one matches, and pick the
 * newest real alert or download request.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.welvovel.modules.event.EventAllDetailActivity;
import com.welvovel.modules.event.EventApplyActivity;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.event.EventMemberActivity;
import com.welvovel.modules.information.ExpertApplyActivity;
import com.welvovel.modules.live.PlayActivity;
import com.welvovel.modules.registerLogin.LoginActivity;
import com.welvovel.modules.userInfo.UserInfoActivity;
import com.welvovel.modules.userInfo.setting.SettingActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.modules.webview.WebViewJSInterface;
import com.welvovel.objects.App;
import com.welvovel.start.SlidingMainActivity;
import com.welvovel.start.WelvoVelSession;
import com.welvovel.widget.AdBannerPagerItem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Jobs H1-H4: the web page host, the JS bridge window.Mobile, the update, banners and links. */
public class WebTest extends AppTest {

    /**
     * Every host test loads this URL; the share assertions look for the same literal inside the
     * share text, so a change here must be mirrored in those expected strings.
     */
    private static final String PAGE = "http://app.server.example/page/articles/1";

    /**
     * Starts the host screen through AppTest's start with exactly the extras the caller built.
     */
    private static WebViewActivity page(Intent intent) {
        return start(WebViewActivity.class, intent);
    }

    /**
     * Puts the three extras the host reads: URL, a fixed title that the first test checks, and the
     * page type that picks the title bar layout.
     */
    private static Intent pageIntent(int type, String url) {
        return new Intent().putExtra("intent.webview.url", url).putExtra("intent.webview.title", "网页")
                .putExtra("intent.webview.type", type);
    }

    /**
     * Casts the view with id webView; if the layout ever holds another view type there, every test
     * fails here with a ClassCastException.
     */
    private static WebView web(Activity a) {
        return (WebView) a.findViewById(R.id.webView);
    }

    /**
     * ShadowWebView records each object passed to addJavascriptInterface under its name, so this
     * returns the bridge the activity registered as WebViewJSInterface.NAME, or null if none was
     * registered.
     */
    private static WebViewJSInterface js(Activity a) {
        return (WebViewJSInterface) shadowOf(web(a)).getJavascriptInterface(WebViewJSInterface.NAME);
    }

    /**
     * Returns VISIBLE, INVISIBLE or GONE; a missing id gives a NullPointerException rather than a
     * failed assertion.
     */
    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /** The next started screen that matches, after the posted work and replies have run. */
    private static Intent startedFrom(Activity a, Predicate<Intent> match) {
        // A one-slot array because the lambda cannot assign a local variable; the slot stays null
        // unless the predicate matches.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Each poll drains every intent queued so far and drops those that do not match, so a
            // later nextStarted or startedFrom call never sees them.
            for (Intent i; (i = nextStarted(a)) != null; ) {
                if (match.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            // Returning false lets waitFor poll again, giving posted work and server replies time
            // to start the screen.
            return false;
        });
        return found[0];
    }

    private static Predicate<Intent> screen(Class<?> type) {
        // Implicit intents such as ACTION_VIEW or the share chooser have no component and never
        // match; callers use their own predicate for those.
        return i -> i.getComponent() != null && i.getComponent().getClassName().equals(type.getName());
    }

    /** Clicks the button with this text in the newest dialog (CustomDialog). */
    private static void clickInDialog(String text) {
        // The dialog may be shown by posted work, so this waits until the newest dialog exists and
        // its decor view holds the text before searching it.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(text));
        // find returns the first match in depth-first order; if two views carry the same text the
        // earlier one is clicked.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * Depth-first pre-order search comparing the whole text exactly, not as a substring; returns
     * null when no TextView matches.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The newest shown AlertDialog that is not the progress dialog. */
    private static AlertDialog alert() {
        // ProgressDialog extends AlertDialog, so the spinner shown during a request could be the
        // latest alert; it is skipped, and a dismissed alert is skipped too, so callers get the
        // message dialog they wait for.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void clickOk(AlertDialog d) {
        // settle runs the work posted by the click handler, so asserts such as isFinishing right
        // after see its effect.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The newest request the download manager was given. */
    private static DownloadManager.Request lastDownload() {
        // The shadow of the system download service keeps each enqueued request by id.
        ShadowDownloadManager dm = shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
        // Searches ids 1000 down to 0 and takes the highest one holding a request as the newest;
        // only that range is searched.
        for (long id = 1000; id >= 0; id--) {
            if (dm.getRequest(id) != null) {
                return dm.getRequest(id);
            }
        }
        return null;
    }

    private static String alertMessage() {
        // Goes through alert(), so the message is from the newest showing non-progress alert,
        // waiting for it if needed.
        return shadowOf(alert()).getMessage().toString();
    }

    /**
     * Collects every view of the given type in pre-order into the caller's list and returns it, so
     * a caller can clear and refill one list on each poll.
     */
    private static <T extends View> List<T> all(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add(type.cast(v));
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
        return out;
    }

    // ---- H1: the web page host ----

    @Test
    public void normalPageShowsTheFullBarAndLoadsWithItsHeader() {
        // The background is given padded with spaces and without '#'; the assert below expects it
        // to become the opaque colour 0xff336699.
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE).putExtra("intent.webview.titleBg", " 336699 "));
        assertEquals("网页", ((TextView) a.findViewById(R.id.txvTitle)).getText().toString());
        for (int id : new int[]{R.id.rl_title, R.id.imgBack, R.id.imgClose, R.id.txvTitle, R.id.btnRefresh}) {
            assertEquals(View.VISIBLE, shown(a, id));
        }
        assertEquals(0xff336699, ((ColorDrawable) a.findViewById(R.id.rl_title).getBackground()).getColor());
        assertEquals(PAGE, shadowOf(web(a)).getLastLoadedUrl());
        // The page request is expected to carry the header FROM with the value App-Android.
        assertEquals("App-Android", shadowOf(web(a)).getLastAdditionalHttpHeaders().get("FROM"));
        assertTrue(web(a).getSettings().getJavaScriptEnabled());
        assertTrue(web(a).getSettings().getDomStorageEnabled());

        // Refresh is expected to clear the cache and reload exactly once.
        a.findViewById(R.id.btnRefresh).performClick();
        assertTrue(shadowOf(web(a)).wasClearCacheCalled());
        assertEquals(1, shadowOf(web(a)).getReloadInvocations());
        a.findViewById(R.id.imgClose).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void eachTypeSetsItsTitleBar() {
        // With no title bar the whole bar container is GONE, not just its buttons.
        WebViewActivity noBar = page(pageIntent(WebViewActivity.TYPE_NO_TITLE_BAR, PAGE));
        assertEquals(View.GONE, shown(noBar, R.id.rl_title));

        // Coupon pages keep only the back button.
        WebViewActivity coupon = page(pageIntent(WebViewActivity.TYPE_COUPON, PAGE));
        assertEquals(View.VISIBLE, shown(coupon, R.id.imgBack));
        assertEquals(View.GONE, shown(coupon, R.id.imgClose));
        assertEquals(View.GONE, shown(coupon, R.id.btnRefresh));
        assertEquals(View.GONE, shown(coupon, R.id.btnShare));

        // Booking pages keep the bar as the layout has it; only close is shown.
        WebViewActivity booking = page(pageIntent(WebViewActivity.TYPE_BOOKING, PAGE));
        assertEquals(View.VISIBLE, shown(booking, R.id.imgClose));
        assertEquals(View.GONE, shown(booking, R.id.btnRefresh));

        // An empty URL shows the empty view and loads nothing, so the last loaded URL stays null.
        WebViewActivity empty = page(pageIntent(WebViewActivity.TYPE_NORMAL, ""));
        assertEquals(View.VISIBLE, shown(empty, R.id.emptyView));
        assertNull(shadowOf(web(empty)).getLastLoadedUrl());
    }

    @Test
    public void articlePageSharesItsArticle() {
        // The user is logged in before the screen starts; the share button only appears after the
        // share info reply, hence the waitFor below.
        loginAs("1");
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_INFORMATION, PAGE).putExtra("intent.articleId", "1"));
        assertEquals(View.GONE, shown(a, R.id.imgClose));
        assertEquals(View.GONE, shown(a, R.id.btnRefresh));
        waitFor(() -> shown(a, R.id.btnShare) == View.VISIBLE);

        a.findViewById(R.id.btnShare).performClick();
        // The share goes out as a chooser whose EXTRA_INTENT is the send intent carrying the
        // article link in its text.
        Intent share = nextStarted(a);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.server.example/page/articles/1"));
    }

    @Test
    public void liveAndUnknownSharePagesHideShare() {
        // Unknown article: the share action answers 0 and the button stays hidden.
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_INFORMATION, PAGE).putExtra("intent.articleId", "999"));
        // settle lets the share info request for the unknown id 999 finish before checking that
        // the button stays hidden.
        settle();
        assertEquals(View.GONE, shown(a, R.id.btnShare));
        // performClick runs the listener even on a GONE view, which shows the refusal toast
        // asserted next.
        a.findViewById(R.id.btnShare).performClick();
        assertEquals("\u6682\u65f6\u4e0d\u80fd\u5206\u4eab", lastToast());

        // Live pages are expected to load without cache and hide close, whatever the background
        // colour.
        WebViewActivity live = page(pageIntent(WebViewActivity.TYPE_LIVE, PAGE).putExtra("intent.webview.titleBg", "#da444f"));
        assertEquals(android.webkit.WebSettings.LOAD_NO_CACHE, web(live).getSettings().getCacheMode());
        assertEquals(View.GONE, shown(live, R.id.imgClose));
        settle();
        assertEquals(View.GONE, shown(live, R.id.btnShare));
    }

    @Test
    public void linkRulesOfThePage() {
        loginAs("1");
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        WebView w = web(a);
        // The client is taken from the shadow and called directly; a true result means the host
        // handled the URL itself instead of letting the WebView load it.
        android.webkit.WebViewClient client = shadowOf(w).getWebViewClient();

        // A course detail link on the app server opens EventAllDetailActivity with its own event
        // name extra.
        assertTrue(client.shouldOverrideUrlLoading(w, "http://app.server.example/index.php?app=home&mod=Event&act=courseDetail&id=1"));
        Intent course = nextStarted(a);
        assertEquals(EventAllDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("\u8bfe\u7a0b\u8be6\u60c5", course.getStringExtra("intent.event.name"));

        // A booking detail link opens another host screen with the raw type 5 and its own title.
        assertTrue(client.shouldOverrideUrlLoading(w, "http://app.server.example/index.php?app=home&mod=Public&act=bespeakDetail&id=2"));
        Intent booking = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals(5, booking.getIntExtra("intent.webview.type", 0));
        assertEquals("\u9884\u7ea6\u7ba1\u7406", booking.getStringExtra("intent.webview.title"));

        // The return value is not checked here; only the ACTION_VIEW intent with the tel URI is.
        client.shouldOverrideUrlLoading(w, "tel:10086");
        Intent other = nextStarted(a);
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals("tel:10086", other.getDataString());

        // An event detail link is reloaded in place with the session's oauth_token and a secret
        // appended; only the prefix is checked because the secret's value is not asserted.
        String link = "http://app.server.example/index.php?app=home&mod=Event&act=eventDetail&id=1";
        assertTrue(client.shouldOverrideUrlLoading(w, link));
        String token = WelvoVelSession.getUserTokenSession().oauth_token;
        assertTrue(shadowOf(w).getLastLoadedUrl().startsWith(link + "&oauth_token=" + token + "&oauth_token_secret="));

        // Another site's page loads in place.
        assertFalse(client.shouldOverrideUrlLoading(w, "http://mock.example/index.php?app=home"));
        assertNull(nextStarted(a));
    }

    @Test
    public void backKeyGoesBackInThePageFirst() {
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        // Two history entries make canGoBack true, so the first back press is consumed by going
        // back in the page; the second press is expected to finish the screen.
        shadowOf(web(a)).pushEntryToHistory(PAGE);
        shadowOf(web(a)).pushEntryToHistory("http://app.server.example/page/articles/2");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(web(a)).getGoBackInvocations());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void downloadFromAPageGoesToTheDownloadManager() {
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        // Arguments are URL, empty user agent, empty content disposition, MIME type and length 10;
        // the file name guide.pdf is taken from the URL's last segment for both the dialog text
        // and the request title.
        shadowOf(web(a)).getDownloadListener().onDownloadStart("http://app.server.example/download/guide.pdf",
                "", "", "application/pdf", 10);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("\u70b9\u51fb\u786e\u5b9a\u5f00\u59cb\u4e0b\u8f7d" + "guide.pdf"));
        // Only confirming in the dialog enqueues the request that lastDownload reads.
        clickInDialog("\u786e\u5b9a");
        DownloadManager.Request r = lastDownload();
        assertEquals("http://app.server.example/download/guide.pdf", shadowOf(r).getUri().toString());
        assertEquals("guide.pdf", shadowOf(r).getTitle().toString());
    }

    @Test
    public void fileInputPicksAnImage() {
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        // An array holder again, since the callback lambda must write the picked URIs somewhere
        // the test can read.
        Uri[][] picked = new Uri[1][];
        ValueCallback<Uri[]> callback = value -> picked[0] = value;
        // File chooser params are passed as null; the host is still expected to start a chooser
        // for result.
        shadowOf(web(a)).getWebChromeClient().onShowFileChooser(web(a), callback, null);
        // The chooser is started for result with request code 995 and wraps a GET_CONTENT intent
        // for image types in EXTRA_INTENT.
        org.robolectric.shadows.ShadowActivity.IntentForResult chooser = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(995, chooser.requestCode);
        Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
        assertEquals("image/*", get.getType());

        Uri image = Uri.parse("content://media/external/images/media/7");
        // receiveResult hands the result to the activity under the matching request code; the
        // returned data URI must reach the callback as its only element.
        shadowOf(a).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, picked[0][0]);
    }

    // ---- H2: the JS bridge window.Mobile ----

    @Test
    public void sessionTitleAndClose() {
        // Logging in as user 2 lets the bridge's uid and token getters be checked against the
        // session.
        loginAs("2");
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        WebViewJSInterface mobile = js(a);
        assertEquals("2", mobile.getUid());
        assertEquals(WelvoVelSession.getUserTokenSession().oauth_token, mobile.getToken());
        // statistics and log have no visible result; they are called so that a message holding a
        // format specifier is shown not to throw.
        mobile.statistics("page_open");
        mobile.log("hello %s");

        // The title change is posted to the UI thread, so settle runs it before the title is read.
        mobile.setTitle("新标题");
        settle();
        assertEquals("新标题", ((TextView) a.findViewById(R.id.txvTitle)).getText().toString());

        // The message alert appears first and the screen finishes only after its OK button.
        mobile.closeWebWithMsg("已提交");
        assertEquals("已提交", alertMessage());
        assertFalse(a.isFinishing());
        clickOk(alert());
        assertTrue(a.isFinishing());

        WebViewActivity b = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        // This variant finishes at once and sets RESULT_OK so the caller can refresh.
        js(b).closeWebAndRedresh();
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }

    /** The page's script calls the bridge on its own thread; the dialogs must show on the UI thread. */
    @Test
    public void closeMessagesFromTheScriptThreadShow() throws Exception {
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        WebViewJSInterface mobile = js(a);
        // A real background thread calls the bridge the way the WebView's script thread would;
        // join makes sure the call returned before the test waits for the alert on the UI thread.
        Thread script = new Thread(() -> mobile.closeWebWithMsg("已提交"));
        script.start();
        script.join();
        assertEquals("已提交", alertMessage());
        clickOk(alert());
        assertTrue(a.isFinishing());

        WebViewActivity b = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        WebViewJSInterface mobileB = js(b);
        script = new Thread(() -> mobileB.closeWebWithMsgAndRefresh("已更新"));
        script.start();
        script.join();
        assertEquals("已更新", alertMessage());
        clickOk(alert());
        assertTrue(b.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(b).getResultCode());
    }

    @Test
    public void nativeCodesOpenTheirScreens() {
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        WebViewJSInterface mobile = js(a);

        // The second argument is a JSON string whose keys depend on the code: eventId for members,
        // uid for user info.
        mobile.openNativeWithCodeExt("showEventMember", "{\"eventId\":\"1\"}");
        assertEquals("1", startedFrom(a, screen(EventMemberActivity.class)).getStringExtra("intent.event.id"));
        mobile.openNativeWithCodeExt("showUserInfo", "{\"uid\":\"2\"}");
        assertEquals("2", startedFrom(a, screen(UserInfoActivity.class)).getStringExtra("intent.user.id"));
        // The positional variant takes the id as its fourth argument, with 2 passed second.
        mobile.openInternalPage("showEventMember", 2, "", "3", "", "", "");
        assertEquals("3", startedFrom(a, screen(EventMemberActivity.class)).getStringExtra("intent.event.id"));
        mobile.openInternalPage("showUserInfo", 2, "", "1", "", "", "");
        assertEquals("1", startedFrom(a, screen(UserInfoActivity.class)).getStringExtra("intent.user.id"));

        // Apply codes start their screen for result; the event form uses request code 0x12 and
        // gets the id under the key "id".
        mobile.openNativeWithCodeExt("applyEvent", "{\"id\":\"1\"}");
        settle();
        org.robolectric.shadows.ShadowActivity.IntentForResult apply = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(EventApplyActivity.class.getName(), apply.intent.getComponent().getClassName());
        assertEquals("1", apply.intent.getStringExtra("id"));
        assertEquals(0x12, apply.requestCode);
        mobile.openNativeWithCodeExt("applyExpert", "{\"id\":\"2\"}");
        settle();
        apply = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ExpertApplyActivity.class.getName(), apply.intent.getComponent().getClassName());
        assertEquals("2", apply.intent.getStringExtra("id"));

        // The string "true" in the JSON becomes the boolean extra "isback" on the login screen.
        mobile.openNativeWithCodeExt("Login", "{\"isBack\":\"true\"}");
        assertTrue(startedFrom(a, screen(LoginActivity.class)).getBooleanExtra("isback", false));

        // The chat room code opens an ACTION_VIEW intent whose URI path is /conversation/chatroom
        // with the id as targetId.
        mobile.openNativeWithCodeExt("chatroom", "{\"id\":\"room-1\",\"title\":\"直播间\"}");
        Uri room = startedFrom(a, i -> Intent.ACTION_VIEW.equals(i.getAction())).getData();
        assertEquals("/conversation/chatroom", room.getPath());
        assertEquals("room-1", room.getQueryParameter("targetId"));

        // Copy puts the title field on the system clipboard and confirms with a toast.
        mobile.openNativeWithCodeExt("Copy", "{\"title\":\"XB2026\"}");
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XB2026", clip.getText().toString());
        assertEquals("复制成功!", lastToast());

        // Unknown codes and bad ext do nothing.
        while (nextStarted(a) != null) {
        }
        // The loop above drained the queue, so a null at the end shows these calls started
        // nothing; text that is not JSON must not throw either.
        mobile.openNativeWithCodeExt("nothing", "{}");
        mobile.openNativeWithCodeExt("showUserInfo", "not json");
        settle();
        assertNull(nextStarted(a));
    }

    @Test
    public void pageOpensAnotherPage() {
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        // A visible title bar gives type 0, the title name as title, and the colour with a leading
        // '#' added.
        js(a).openWebViewWithUrlExt("http://app.server.example/page/events/1",
                "{\"isTitleBarVisibility\":true,\"titleName\":\"活动\",\"bgColor\":\"da444f\"}");
        Intent next = startedFrom(a, screen(WebViewActivity.class));
        assertEquals("http://app.server.example/page/events/1", next.getStringExtra("intent.webview.url"));
        assertEquals("活动", next.getStringExtra("intent.webview.title"));
        assertEquals(0, next.getIntExtra("intent.webview.type", -1));
        assertEquals("#da444f", next.getStringExtra("intent.webview.titleBg"));

        // A hidden title bar gives type 2 and no background extra at all.
        js(a).openWebViewWithUrlExt("http://app.server.example/page/events/2", "{\"isTitleBarVisibility\":false}");
        next = startedFrom(a, screen(WebViewActivity.class));
        assertEquals(2, next.getIntExtra("intent.webview.type", -1));
        assertFalse(next.hasExtra("intent.webview.titleBg"));
    }

    @Test
    public void pageSharesAnArticleOrAnExpert() {
        loginAs("1");
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        // Sharing waits for the share info reply before the chooser starts, so startedFrom is used
        // instead of nextStarted.
        js(a).shareArticle("1");
        Intent share = startedFrom(a, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.server.example/page/articles/1"));

        js(a).shareExpert("2");
        share = startedFrom(a, i -> Intent.ACTION_CHOOSER.equals(i.getAction()));
        send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("http://app.server.example/page/experts/2"));

        // A null id gets the retry toast straight away.
        js(a).shareArticle(null);
        assertEquals("请稍后再试~", lastToast());
    }

    @Test
    public void failedOrRefusedShareClosesTheProgress() {
        loginAs("1");
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, PAGE));
        // An article the server does not know: status 0 and no share data.
        js(a).shareArticle("999");
        waitFor(() -> "请稍后再试~".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Within whileDown for the Article and shareInfo pair the progress dialog is still
        // expected to close; the same holds for Experts below.
        whileDown("Article", "shareInfo", () -> {
            js(a).shareArticle("1");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
        whileDown("Experts", "shareInfo", () -> {
            js(a).shareExpert("2");
            waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        });
    }

    /** The consultant page as the main screen opens it when the consultant is off. */
    private static Intent consultantPage() {
        // Coupon type, red title and the "Rong" flag set to true.
        return pageIntent(WebViewActivity.TYPE_COUPON, "http://app.server.example/page/consultant/1")
                .putExtra("intent.webview.titleBg", "#da444f").putExtra("Rong", true);
    }

    @Test
    public void couponCodeOpensTheConsultantChat() {
        loginAs("1");
        // The XBTEST coupon record is changed by redeeming it; the finally block clears its uid so
        // other tests see it unused.
        JsonObject coupon = server.store.require("coupons", "code", "XBTEST");
        try {
            WebViewActivity a = page(consultantPage());
            // With "Rong" set, redeeming finishes the page with RESULT_OK and start=rong in the
            // result, and the coupon is bound to user 1.
            js(a).openNativeWithCodeExt("saveCouponByCode", "{\"type\":\"2\",\"code\":\"XBTEST\"}");
            waitFor(a::isFinishing);
            assertEquals("兑换成功", lastToast());
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals("rong", shadowOf(a).getResultIntent().getStringExtra("start"));
            assertEquals("1", coupon.get("uid").getAsString());

            // Opened without "Rong" (from the user's pages), the page starts the chat itself.
            coupon.addProperty("uid", "");
            // Without "Rong" the page opens the public service chat itself as an ACTION_VIEW URI
            // with targetId support-1.
            WebViewActivity b = page(pageIntent(WebViewActivity.TYPE_COUPON, "http://app.server.example/page/consultant/1"));
            js(b).saveCouponByCode("2", "XBTEST");
            Uri chat = startedFrom(b, i -> Intent.ACTION_VIEW.equals(i.getAction())).getData();
            assertEquals("/conversation/app_public_service", chat.getPath());
            assertEquals("support-1", chat.getQueryParameter("targetId"));
        } finally {
            coupon.addProperty("uid", "");
        }
    }

    @Test
    public void usedOrWrongCouponCodeIsRefused() {
        loginAs("1");
        WebViewActivity a = page(consultantPage());
        // XBUSED and NOPE are refused with different toasts, and the page stays open after both.
        js(a).saveCouponByCode("2", "XBUSED");
        waitFor(() -> "优惠码已被使用".equals(lastToast()));
        js(a).saveCouponByCode("2", "NOPE");
        waitFor(() -> "优惠码无效".equals(lastToast()));
        assertFalse(a.isFinishing());
    }

    @Test
    public void consultantPaymentByAlipayStaysUnpaid() {
        loginAs("3");
        WebViewActivity a = page(consultantPage());
        // For user 3 the payment ends in the failure alert, and the page stays open.
        js(a).openNativeWithCodeExt("saveCouponByAlipay", "{\"type\":\"1\"}");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("支付失败", alertMessage());
        assertFalse(a.isFinishing());

        // A type with no price is refused with the server's message.
        js(a).saveCouponByAlipay("9");
        waitFor(() -> "没有这种咨询服务".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    @Test
    public void talkSignUpShowsTheAnswerAndReloads() {
        loginAs("1");
        // Signing up appends the user to this conversation's signups, so a deep copy is kept and
        // put back in the finally block.
        JsonObject talk = server.store.require("conversations", "conversationId", "1");
        JsonArray signups = talk.getAsJsonArray("signups").deepCopy();
        try {
            WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_LIVE, PAGE));
            js(a).openNativeWithCodeExt("applyConversation", "{\"id\":\"1\"}");
            AlertDialog d = alert();
            assertEquals("预约成功", shadowOf(d).getMessage().toString());
            assertTrue(talk.getAsJsonArray("signups").toString().contains("\"uid\":\"1\""));
            // The reload count is taken before OK so the assert checks that the click causes
            // exactly one more reload.
            int reloads = shadowOf(web(a)).getReloadInvocations();
            clickOk(d);
            assertEquals(reloads + 1, shadowOf(web(a)).getReloadInvocations());
        } finally {
            talk.add("signups", signups);
        }
    }

    @Test
    public void liveCodeOpensThePlayer() {
        loginAs("1");
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_LIVE, PAGE));
        // The live code looks up conversation 1 and starts the player with a data bundle holding
        // playMode 0x1005 and the stream path, plus title and id extras.
        js(a).openNativeWithCodeExt("live", "{\"id\":\"1\"}");
        Intent play = startedFrom(a, screen(PlayActivity.class));
        assertEquals(0x1005, play.getBundleExtra("data").getInt("playMode"));
        assertEquals("http://app.server.example/live/1.m3u8", play.getBundleExtra("data").getString("path"));
        assertEquals("走出焦虑：与情绪和平相处", play.getStringExtra("title"));
        assertEquals("1", play.getStringExtra("id"));
    }

    @Test
    public void expertPaymentReportsItsCodeToThePage() {
        loginAs("1");
        WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, "http://app.server.example/page/experts/2"));
        // The orders table length is remembered; the finally block removes rows from that index
        // until the length matches again.
        int orders = server.store.table("orders").size();
        try {
            js(a).alipayWithIdDescription("2", "想聊聊工作压力");
            // The payment stand-in answers unpaid: 6001, with the order's trade number.
            waitFor(() -> String.valueOf(shadowOf(web(a)).getLastLoadedUrl()).startsWith("javascript:getreturncode("));
            String sn = null;
            // Picks the unpaid order of user 1 for item 2 with dataType 2; if several match, the
            // last one wins.
            for (JsonElement e : server.store.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsString().equals("1") && o.get("dataType").getAsInt() == 2
                        && o.get("itemId").getAsString().equals("2") && o.get("state").getAsString().equals("needpay")) {
                    sn = o.get("orderSn").getAsString();
                }
            }
            assertEquals("javascript:getreturncode(" + sn + ",6001)", shadowOf(web(a)).getLastLoadedUrl());

            // Logged out: the server refuses and its message is shown.
            WelvoVelSession.setUserTokenSession("{}");
            js(a).alipayWithIdDescription("2", "再来一次");
            waitFor(() -> "请先登录".equals(lastToast()));
        } finally {
            while (server.store.table("orders").size() > orders) {
                server.store.table("orders").remove(orders);
            }
        }
    }

    @Test
    public void fullExpertIsRefusedAndAFreeOneBookedWith7001() {
        loginAs("3");
        int orders = server.store.table("orders").size();
        try {
            WebViewActivity a = page(pageIntent(WebViewActivity.TYPE_NORMAL, "http://app.server.example/page/experts/4"));
            // Expert 4 is full and refused with a toast; expert 3 is free, so its order is marked
            // paid and reported with code 7001.
            js(a).alipayWithIdDescription("4", "");
            waitFor(() -> "预约已满".equals(lastToast()));
            js(a).alipayWithIdDescription("3", "");
            waitFor(() -> String.valueOf(shadowOf(web(a)).getLastLoadedUrl()).endsWith(",7001)"));
            // get(orders) is the first order added during this test.
            JsonObject o = server.store.table("orders").get(orders).getAsJsonObject();
            assertEquals("haspay", o.get("state").getAsString());
            assertEquals("javascript:getreturncode(" + o.get("orderSn").getAsString() + ",7001)", shadowOf(web(a)).getLastLoadedUrl());
        } finally {
            while (server.store.table("orders").size() > orders) {
                server.store.table("orders").remove(orders);
            }
            // Booking expert 3 changes its remainCount, so it is set back to 5.
            server.store.require("experts", "expertId", "3").addProperty("remainCount", 5);
        }
    }

    // ---- H3: update ----

    @Test
    public void updateAtStartDownloadsAndInstallsTheNewVersion() throws Exception {
        // Raising the server's Android version to 2.0 makes the main screen offer an update at
        // start; the old value is restored in finally.
        JsonObject android = server.store.object("setting").getAsJsonObject("android");
        String old = android.get("version").getAsString();
        android.addProperty("version", "2.0");
        try {
            SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
            // Choosing update enqueues the APK download and shows a toast.
            clickInDialog("立即更新");
            assertEquals("正在后台下载新版本", lastToast());

            Application app = RuntimeEnvironment.getApplication();
            DownloadManager.Request r = lastDownload();
            assertEquals("http://app.server.example/download/app.apk", shadowOf(r).getUri().toString());

            // The system's download service fetches the file and reports it finished.
            File file = new File(shadowOf(r).getDestination().getPath());
            // The destination's directory may not exist yet, so it is created before writing the
            // fetched bytes.
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(shadowOf(r).getUri().toString()).openStream()) {
                Files.write(file.toPath(), in.readAllBytes());
            }
            // The request is marked successful before the broadcast so the app's status query sees
            // it finished; the broadcast carries the request id the app waits for.
            shadowOf(r).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(r).getId()));
            // The install intent is matched by the APK MIME type and must point at the written
            // file.
            Intent install = startedFrom(main, i -> "application/vnd.android.package-archive".equals(i.getType()));
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals(file.getPath(), install.getData().getPath());
        } finally {
            android.addProperty("version", old);
        }
    }

    @Test
    public void updateFromSettingsSaysWhenTheAppIsLatest() {
        loginAs("1");
        SettingActivity s = start(SettingActivity.class, new Intent());
        // The settings are in once their progress dialog closes.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server's version is not newer here, so the update row answers with the
        // already-latest toast.
        s.findViewById(R.id.update_layout).performClick();
        assertEquals("当前已是最新版本", lastToast());
    }

    // ---- H4: banners and links ----

    @Test
    public void homeBannerOpensItsTarget() {
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        List<AdBannerPagerItem> items = new ArrayList<>();
        // The pager makes its pages when it is laid out: let frames pass. The feed's header (and
        // its banner) is built again when the home feed answers, so look the banner up each time.
        waitFor(() -> {
            // Each poll advances the main looper by 100 ms so layout runs, and clears the list
            // because the banner may have been rebuilt.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            items.clear();
            return all(main.findViewById(R.id.ad_banner), AdBannerPagerItem.class, items).size() > 0;
        });
        ViewGroup banner = (ViewGroup) main.findViewById(R.id.ad_banner);
        assertEquals(2, ((ViewPager) banner.getChildAt(0)).getAdapter().getCount());   // place "0" only
        // The first banner item opens event detail with id 1; the second opens a web page with its
        // URL and title.
        items.get(0).findViewById(R.id.banner_img).performClick();
        Intent event = startedFrom(main, screen(EventDetailActivity.class));
        assertEquals("1", event.getStringExtra("intent.event.id"));
        items.get(1).findViewById(R.id.banner_img).performClick();
        Intent web = startedFrom(main, screen(WebViewActivity.class));
        assertEquals("http://app.server.example/page/ads/2", web.getStringExtra("intent.webview.url"));
        assertEquals("心理测试", web.getStringExtra("intent.webview.title"));
    }

    @Test
    public void appRoutesByTypeAndCode() {
        // A host screen of type 0 serves only as the context whose started intents are read.
        Activity a = start(WebViewActivity.class, pageIntent(0, PAGE));
        // The title and URL passed third and fourth become the web view extras asserted below.
        App.startActivity(a, App.analysis(App.TYPE_WEBVIEW, "", "心理测试", "http://app.server.example/page/ads/2", "", ""));
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://app.server.example/page/ads/2", web.getStringExtra("intent.webview.url"));
        assertEquals("心理测试", web.getStringExtra("intent.webview.title"));

        // An internal code with the id 5 in fifth place starts a screen with that id as the
        // conversation id extra.
        App.startActivity(a, App.analysis(App.TYPE_INTERNAL, App.APP_CODE_DETAIL_MENTALITY, "", "", "5", ""));
        assertEquals("5", nextStarted(a).getStringExtra("intent.conversation.id"));

        // Another app: its store page when it is missing, the app itself once installed.
        App.startActivity(a, App.analysis(App.TYPE_OTHER_APP, "", "游戏", "http://mock.example/game.apk", "", "com.example.game"));
        // With the package not installed, the intent views the given URL.
        assertEquals("http://mock.example/game.apk", nextStarted(a).getDataString());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // The activity and a MAIN/LAUNCHER filter make the package manager resolve a launch
        // intent, so the same call then starts the game's activity.
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(game, launcher);
        App.startActivity(a, App.analysis(App.TYPE_OTHER_APP, "", "游戏", "http://mock.example/game.apk", "", "com.example.game"));
        assertEquals(game, nextStarted(a).getComponent());
    }

    @Test
    public void clickedLinksInTextRouteToTheirScreens() {
        Activity a = start(WebViewActivity.class, pageIntent(0, PAGE));
        // The text holds an HTML-escaped ampersand; the link span is expected to cover just the
        // URL, with a plain '&'.
        SpannableString text = App.parseClickedUrl(a, "详见 http://c.appsite.example/internal/?code=detailEvent&amp;desc=1 报名");
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals("http://c.appsite.example/internal/?code=detailEvent&desc=1",
                text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // The span does not use the view, so a null view is enough; the internal code detailEvent
        // opens event detail with id 1.
        links[0].onClick(null);
        assertEquals("1", nextStarted(a).getStringExtra("intent.event.id"));

        // afterParse returns true when a link in the text was opened, here as a web page with the
        // given title.
        assertTrue(App.afterParse(a, "看 http://c.appsite.example/help.html", "帮助"));
        Intent help = nextStarted(a);
        assertEquals("http://c.appsite.example/help.html", help.getStringExtra("intent.webview.url"));
        assertEquals("帮助", help.getStringExtra("intent.webview.title"));

        // A link on another host opens in the web view too, using the whole text as the URL.
        assertTrue(App.afterParse(a, "http://mock.example/x"));
        assertEquals("http://mock.example/x", nextStarted(a).getStringExtra("intent.webview.url"));

        // An internal link without a query opens nothing.
        assertFalse(App.afterParse(a, "http://c.appsite.example/internal/"));
        assertNull(nextStarted(a));
        assertNull(App.parseClickedUrl(a, ""));
    }
}
