/*
 * Exercises the bundled SDK pieces and widgets under Robolectric, one group per job tag: the ANR
 * and FPS test hooks, the trace mock registry, the application starter's foreground listener, the
 * event HTTP sender against a local HttpServer, the report activity, the player's JS event helper
 * and its database, the JS-filtered reply parser, and the custom widgets and reverse list. Log
 * output is read back through ShadowLog with logsContaining, which serves as evidence of harvests
 * and warnings. Process-wide state that a test replaces (the default CookieHandler, the
 * ServiceManager harvest configuration) is put back in a finally block so later tests see the
 * original.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.blueware.agent.android.harvest.HarvestTrigger;
import com.blueware.agent.android.util.PelroVoTest;
import com.blueware.agent.android.util.TestAnrReceiver;
import com.bugtags.library.BugtagsActivity;
import com.bugtags.library.obfuscated.dl;
import com.bugtags.library.obfuscated.dn;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lecloud.base.net.BaseJsonParser;
import com.lecloud.base.net.json.ResultJson;
import com.lecloud.js.event.SendJsEventHelper;
import com.lecloud.js.event.db.JsEventDbHelper;
import com.lecloud.js.http.LeJsHttp;
import com.lecloud.js.webview.JavaJsProxy;
import com.lecloud.js.webview.entity.JavaJsResult;
import com.pelrovo.agent.android.core.ApplicationStarter;
import com.pelrovo.agent.android.core.background.ApplicationStateEvent;
import com.pelrovo.agent.android.core.background.ApplicationStateMonitor;
import com.pelrovo.agent.android.core.mock.TraceMachineMock;
import com.pelrovo.agent.android.core.mock.TraceMockRegistry;
import com.pelrovo.agent.android.core.service.HarvestConfiguration;
import com.pelrovo.agent.android.core.service.ServiceManager;
import com.pelrovo.agent.android.module.events.util.EventHttpSender;
import com.sun.net.httpserver.HttpServer;
import com.welvovel.widget.SpannedTextViewContent;
import com.zalritor.widget.CColorTextView;
import com.zalritor.widget.CLinearLayout;
import com.zalritor.widget.CListReverseView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/** Jobs I1-I9: the SDK pieces and zalritor widgets of the first commit, over the stand-ins in stubs/. */
public class SdkPiecesTest extends AppTest {

    /**
     * The Robolectric application, which is the same instance the SDK code receives as its
     * context.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Matches by substring, so a short text such as "harvest: " counts every harvest line under
     * the tag, not one exact message.
     */
    private static int logsContaining(String tag, String text) {
        int n = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                n++;
            }
        }
        return n;
    }

    // I1

    @Test
    public void anrTestReceiverGetsTheBroadcast() {
        PelroVoTest.createAnrForTest(app());
        // The first receiver registered for the ANR action must be the test receiver that
        // createAnrForTest set up.
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(PelroVoTest.ANR_ACTION)).get(0) instanceof TestAnrReceiver);
        // The receiver holds the main thread; an interrupt set first ends that at once, and only
        // its onReceive uses the interrupt up.
        Thread.currentThread().interrupt();
        shadowOf(Looper.getMainLooper()).idle();
        // Thread.interrupted returns the flag and clears it, so false here means the receiver's
        // onReceive consumed the interrupt set above.
        assertFalse(Thread.interrupted());
    }

    @Test
    public void fpsTestAddsItsSamplesAndItsUsers() {
        // Harvests before and after the FPS test data is created; across both harvests exactly one
        // log line may name 30 fps samples.
        HarvestTrigger.harvestNow();
        PelroVoTest.createFPSForTest(app());
        HarvestTrigger.harvestNow();
        assertEquals(1, logsContaining("PelroVo", "harvest: 30 fps samples"));

        // sqlite_sequence keeps the highest id an AUTOINCREMENT table has used, so seq 50 with
        // count 0 means fifty user rows were inserted and none remain.
        SQLiteDatabase db = app().openOrCreateDatabase("pelrovo_user.db", 0, null);
        try (Cursor seq = db.rawQuery("SELECT seq FROM sqlite_sequence WHERE name = ?", new String[]{"user"});
             Cursor left = db.rawQuery("SELECT count(*) FROM user", null)) {
            assertTrue(seq.moveToFirst() && left.moveToFirst());
            assertEquals(50, seq.getInt(0));
            assertEquals(0, left.getInt(0));
        } finally {
            // Closed in finally so the handle does not stay open when an assertion fails.
            db.close();
        }
    }

    // I2

    @Test
    public void registeredMockVisitsTheMockHostsAndCompletesOnce() {
        // Each reply's status line, as HttpURLConnection hands it to the cookie handler.
        final List<String> replies = Collections.synchronizedList(new ArrayList<String>());
        // HttpURLConnection hands every response's headers to the default CookieHandler, so
        // replacing it lets the test see each reply the mock requests get; the old one is restored
        // below.
        CookieHandler old = CookieHandler.getDefault();
        CookieHandler.setDefault(new CookieHandler() {
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                // No cookies are added, so the outgoing requests are left unchanged.
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
                // In HttpURLConnection's header map the null key holds the status line, e.g.
                // "HTTP/1.1 400 Bad Request".
                replies.add(uri + " " + headers.get(null).get(0));
            }
        });
        try {
            TraceMachineMock mock = new TraceMachineMock();
            assertTrue(TraceMockRegistry.register(mock));
            // Registration starts the requests in the background, so the test polls until all
            // three expected status lines have arrived.
            waitFor(() -> replies.contains("http://mock.example/test400.php HTTP/1.1 400 Bad Request")
                    && replies.contains("http://mock.example/test500.php HTTP/1.1 500 Internal Server Error")
                    && replies.contains("http://v.juhe.cn/chengyu/query HTTP/1.1 200 OK"));

            // Completing twice must harvest only once: a single "harvest: " line is expected.
            mock.requestComplete();
            mock.requestComplete();
            assertEquals(1, logsContaining("PelroVo", "harvest: "));
        } finally {
            CookieHandler.setDefault(old);
        }
    }

    @Test
    public void finishedMockCannotStartAgain() {
        // A mock that has completed cannot be registered again: the registry throws
        // IllegalStateException, and registering null returns false instead of throwing.
        TraceMachineMock mock = new TraceMachineMock();
        assertTrue(TraceMockRegistry.register(mock));
        mock.requestComplete();
        try {
            TraceMockRegistry.register(mock);
            fail("a finished mock started");
        } catch (IllegalStateException expected) {
        }
        assertFalse(TraceMockRegistry.register(null));
    }

    @Test
    public void mockFpsRunsFrom10To37UnlessTurnedOff() {
        Set<Integer> values = new TreeSet<Integer>();
        // Two hundred fresh mocks give enough samples to see that the value varies and stays
        // within 10 to 37; a mock built with false returns -1.
        for (int i = 0; i < 200; i++) {
            values.add(new TraceMachineMock().getActivityTraceMock().mockFpsValue(i, 1000));
        }
        assertTrue(values.size() > 1);
        assertTrue(Collections.min(values) >= 10 && Collections.max(values) <= 37);
        assertEquals(-1, new TraceMachineMock(false).getActivityTraceMock().mockFpsValue(0, 1000));
    }

    // I3

    private static class CountingStarter extends ApplicationStarter {
        /**
         * Counted after super so the base class's own handling still runs.
         */
        int foregrounded;

        @Override
        public void applicationForegrounded(ApplicationStateEvent e) {
            super.applicationForegrounded(e);
            foregrounded++;
        }
    }

    /**
     * Installs the given configuration on the ServiceManager singleton, starts the starter and
     * simulates one activity start and stop; the old configuration is restored in finally even if
     * start throws, and the count of foreground callbacks is returned.
     */
    private static int foregroundsSeenBy(CountingStarter starter, HarvestConfiguration config) {
        ServiceManager services = ServiceManager.getInstance();
        HarvestConfiguration old = services.getHarvestConfiguration();
        services.setHarvestConfiguration(config);
        try {
            starter.start();
            ApplicationStateMonitor.getInstance().activityStarted();
            ApplicationStateMonitor.getInstance().activityStopped();
        } finally {
            services.setHarvestConfiguration(old);
        }
        return starter.foregrounded;
    }

    @Test
    public void starterListensToForegroundOnceConfigured() {
        // With a configuration the starter hears exactly one foreground event.
        assertEquals(1, foregroundsSeenBy(new CountingStarter(), new HarvestConfiguration()));
    }

    @Test
    public void starterWithoutHarvestConfigurationRegistersNothing() {
        // With no configuration it registers no listener and logs one warning instead.
        assertEquals(0, foregroundsSeenBy(new CountingStarter(), null));
        assertEquals(1, logsContaining("PelroVo", "harvestConfiguration is null"));
    }

    // I4

    /** A collector on this machine that answers with the given codes, the last one repeated. */
    private static HttpServer collector(List<String> seen, int... codes) throws IOException {
        // Port 0 lets the system pick a free port and a backlog of 0 takes the default; the bind
        // address can be moved with the backend.address property.
        HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("backend.address", "127.0.0.1"), 0), 0);
        http.createContext("/", ex -> {
            try (InputStream in = ex.getRequestBody()) {
                // Each request is recorded as one line: method, token header, accountId header,
                // whether any deviceId header was sent, and the body decoded as UTF-8.
                seen.add(ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("token") + " "
                        + ex.getRequestHeaders().getFirst("accountId") + " "
                        + (ex.getRequestHeaders().getFirst("deviceId") != null) + " "
                        + new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // The reply code is picked by how many requests have been seen, capped at the last
            // code: with 503, 200 the first request gets 503, the second 200 and any later one 200
            // again. A length of -1 sends no body.
            ex.sendResponseHeaders(codes[Math.min(seen.size(), codes.length) - 1], -1);
            ex.close();
        });
        http.start();
        return http;
    }

    private static String endpoint(HttpServer http) {
        // The path /events is served by the "/" context above, since a context matches every path
        // under its prefix.
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/events";
    }

    /**
     * The first value is non-ASCII, so the check also covers how the form is encoded.
     */
    private static List<NameValuePair> form() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("event", "播放"));
        params.add(new BasicNameValuePair("time", "12"));
        return params;
    }

    @Test
    public void eventSenderPostsTheFormAndRetriesUntilOk() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        HttpServer http = collector(seen, 503, 200);
        try {
            // 503 then 200: the sender posts twice and reports success.
            assertTrue(new EventHttpSender().performRequest(endpoint(http), form()));
        } finally {
            http.stop(0);
        }
        // The accountId header is "local", a deviceId is present, and the first form value appears
        // percent-encoded as UTF-8 bytes.
        String post = "POST PELROVO_TOKEN_PLACEHOLDER local true event=%E6%92%AD%E6%94%BE&time=12";
        // Both posts are identical, so the retry resends the same request.
        assertEquals(Arrays.asList(post, post), seen);

        EventHttpSender sender = new EventHttpSender();
        assertTrue(sender.isOnline(app()));
        // With no active network the sender must report offline.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(sender.isOnline(app()));
    }

    @Test
    public void eventSenderGivesUpAfterThreeNonOkReplies() throws Exception {
        List<String> seen = Collections.synchronizedList(new ArrayList<String>());
        // Every reply is 500, so the sender stops after its third attempt and returns false.
        HttpServer http = collector(seen, 500);
        try {
            assertFalse(new EventHttpSender().performRequest(endpoint(http), form()));
        } finally {
            http.stop(0);
        }
        assertEquals(3, seen.size());
    }

    // I6

    @Test
    public void bugtagsReportScreenPushesItsFragmentAndFinishesWhenTheStackEmpties() {
        // The tag extra must reach the pushed fragment's arguments, and location_needed makes the
        // screen ask for fine location.
        Intent intent = new Intent(app(), BugtagsActivity.class).putExtra("tag", "7").putExtra("location_needed", true);
        BugtagsActivity report = start(BugtagsActivity.class, intent);
        android.app.Fragment top = report.getFragmentManager().findFragmentById(io.bugtags.ui.R.id.pushContainer);
        assertTrue(top instanceof dn);
        assertEquals("7", top.getArguments().getString("tag"));
        assertEquals(android.Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(report).getLastRequestedPermission().requestedPermissions[0]);

        // Going back with a single fragment on the stack empties it, which finishes the activity.
        report.onBackPressed();
        assertTrue(report.isFinishing());

        // With type 300 and no location_needed the screen shows a different fragment and asks for
        // no permission.
        BugtagsActivity other = start(BugtagsActivity.class, new Intent(app(), BugtagsActivity.class).putExtra("type", 300));
        assertTrue(other.getFragmentManager().findFragmentById(io.bugtags.ui.R.id.pushContainer) instanceof dl);
        assertNull(shadowOf(other).getLastRequestedPermission());
    }

    // I7

    private static class RecordingProxy extends JavaJsProxy {
        /**
         * Records every event except "init" as "event params now"; init's parameters are kept
         * whole so their fields can be checked one by one.
         */
        final List<String> events = new ArrayList<String>();
        JSONObject init;

        @Override
        public void postEvent(String event, Object params, boolean now) {
            super.postEvent(event, params, now);
            if ("init".equals(event)) {
                init = (JSONObject) params;
            } else {
                events.add(event + " " + params + " " + now);
            }
        }
    }

    @Test
    public void playerEventsGoToTheJsProxy() throws Exception {
        RecordingProxy proxy = new RecordingProxy();
        // init builds one JSONObject from the arguments and device details and posts it as the
        // init event.
        SendJsEventHelper helper = new SendJsEventHelper(app(), proxy);
        helper.setCDEversion("1.2");
        helper.init("vod", "uu1", "vu1", "live1", "stream1", "act1");
        assertEquals("android", proxy.init.getString("os"));
        assertEquals("com.welvovel", proxy.init.getString("package"));
        assertEquals("1.2", proxy.init.getString("cdev"));
        assertEquals("vu1", proxy.init.getString("vu"));
        assertEquals("act1", proxy.init.getString("activityId"));
        // Android reports a Wi-Fi SSID wrapped in double quotes; the helper must strip them.
        assertFalse(proxy.init.getString("ssid").contains("\""));
        assertTrue(proxy.init.getInt("width") > 0);

        helper.postStartEvent();
        helper.postPlayEvent(120, 30, 0, 45, 1);
        helper.postConnectCdnEvent("http://cdn.example/a.m3u8");
        helper.postBufferEmptyEvent();
        helper.postSeekEvent(30);
        helper.postChangeDefinitionEvent("720p");
        helper.postPlayCompleteEvent();
        helper.postError("5001", "no stream");
        // postPlayEvent's four numbers become mr, gslbr, adr and pr under cv.stc, the last becomes
        // joint; bufferEmpty and playStop are the only events posted with now false. org.json
        // writes "/" as "\/", hence the escaped URL.
        assertEquals(Arrays.asList(
                "start null true",
                "play {\"cv\":{\"stc\":{\"mr\":120,\"gslbr\":30,\"adr\":0,\"pr\":45},\"joint\":1}} true",
                "connect {\"url\":\"http:\\/\\/cdn.example\\/a.m3u8\"} true",
                "bufferEmpty null false",
                "seek {\"time\":30} true",
                "definition {\"definition\":\"720p\"} true",
                "playStop null false",
                "error {\"errcode\":\"5001\",\"message\":\"no stream\"} true"), proxy.events);
    }

    @Test
    public void playerEventDatabaseOpensWithItsTable() {
        // The helper is a singleton whose database must already hold an event table with id, url
        // and time columns.
        SQLiteDatabase db = JsEventDbHelper.getInstance(app()).getWritableDatabase();
        db.execSQL("INSERT INTO event (url, time) VALUES (?, ?)", new Object[]{"http://cdn.example/a.m3u8", 30L});
        try (Cursor c = db.rawQuery("SELECT id, url, time FROM event", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("http://cdn.example/a.m3u8", c.getString(1));
            assertEquals(30L, c.getLong(2));
        }
    }

    // I8

    /** A reply parser that keeps what it was given. */
    private static class KeepingParser extends BaseJsonParser {
        final List<String> parsed = new ArrayList<String>();

        @Override
        public ResultJson parseModel(String response) {
            // url and body are the parser's inherited fields, so each entry shows what LeJsHttp
            // set on it before calling parseModel.
            parsed.add(url + " " + body + " " + response);
            return new ResultJson();
        }
    }

    /** A JS filter that wraps the reply's data, or asks for the request again. */
    private static class FilterProxy extends JavaJsProxy {
        final List<String> asked = new ArrayList<String>();
        boolean retry;

        @Override
        public JavaJsResult response(String tag, JSONObject request, Object callback) {
            asked.add(tag + " " + request.optString("type") + " " + request.optJSONObject("data"));
            // The filter wraps the reply's data under "filtered" and signals a retry whenever
            // retry is set.
            return new JavaJsResult(true, retry, "{\"filtered\":" + request.optJSONObject("data") + "}");
        }
    }

    @Test
    public void replyParserFiltersRetriesAndParses() {
        FilterProxy js = new FilterProxy();
        KeepingParser parser = new KeepingParser();
        // With a filter name the JSON reply goes to the proxy first (tag "gslb", type
        // "gslbFilter", data the reply), and the parser then gets the filtered text as both body
        // and response.
        LeJsHttp http = new LeJsHttp("gslb", "http://v.juhe.cn/chengyu/query", "gslbFilter", js, parser);
        assertNotNull(http.onResponse("{\"a\":1}"));
        assertEquals(Arrays.asList("gslb gslbFilter {\"a\":1}"), js.asked);
        String filtered = "{\"filtered\":{\"a\":1}}";
        assertEquals(Arrays.asList("http://v.juhe.cn/chengyu/query " + filtered + " " + filtered), parser.parsed);

        // The script asks for the request again: nothing is parsed while retries are left.
        js.retry = true;
        // While the filter asks to retry, three replies return null and are not parsed; the fourth
        // is parsed despite the retry flag.
        for (int i = 0; i < 3; i++) {
            assertNull(http.onResponse("{\"a\":2}"));
        }
        assertEquals(1, parser.parsed.size());
        assertNotNull(http.onResponse("{\"a\":2}"));
        assertEquals(2, parser.parsed.size());

        KeepingParser plain = new KeepingParser();
        // Without a filter name the proxy is not asked and the parser gets the raw reply; with no
        // parser at all onResponse still returns a result.
        new LeJsHttp("plain", "http://v.juhe.cn/chengyu/query", null, js, plain).onResponse("{\"b\":2}");
        assertEquals(Arrays.asList("http://v.juhe.cn/chengyu/query {\"b\":2} {\"b\":2}"), plain.parsed);
        assertNotNull(new LeJsHttp("none", "http://v.juhe.cn/chengyu/query", null, js, null).onResponse("{}"));
    }

    @Test
    public void replyThatIsNotJsonSkipsTheFilter() {
        FilterProxy js = new FilterProxy();
        KeepingParser parser = new KeepingParser();
        // A reply that is not JSON goes straight to the parser without asking the filter.
        new LeJsHttp("gslb", "http://v.juhe.cn/chengyu/query", "gslbFilter", js, parser).onResponse("<html>busy</html>");
        assertTrue(js.asked.isEmpty());
        assertEquals(Arrays.asList("http://v.juhe.cn/chengyu/query <html>busy</html> <html>busy</html>"), parser.parsed);
    }

    // I9

    /** Builds the view as a layout inflater does from a tag with these attributes, then ends the inflation. */
    private static <T> T inflate(Activity activity, Class<T> type, AttributeSet attrs) throws Exception {
        @SuppressWarnings("unchecked")
        T view = (T) LayoutInflater.from(activity).createView(activity, type.getName(), null, attrs);
        ReflectionHelpers.callInstanceMethod(view, "onFinishInflate");
        return view;
    }

    @Test
    public void zalritorWidgetsInflateWithTheirAttributes() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // The widget's own textColor and textSize attributes must reach its inner TextView: red
        // and 20px.
        AttributeSet spanned = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textColor, "#ff0000").addAttribute(R.attr.textSize, "20px").build();
        SpannedTextViewContent content = inflate(activity, SpannedTextViewContent.class, spanned);
        content.setData("你好");
        TextView text = (TextView) content.findViewById(R.id.spanned_textview_content);
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(20f, text.getTextSize(), 0.01f);
        assertEquals("你好", text.getText().toString());

        // The label's color must be one of these ten colors.
        List<Integer> palette = Arrays.asList(0xFFF8428B, 0xFFD97941, 0xFF7956BF, 0xFF9CA7A6, 0xFF735658,
                0xFF00D9A3, 0xFFD9363C, 0xFFA88D67, 0xFF8AB312, 0xFF36A3D9);
        CColorTextView label = inflate(activity, CColorTextView.class,
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "标签").build());
        assertEquals("标签", label.getText().toString());
        assertTrue(palette.contains(label.getCurrentTextColor()));

        // Built without the helper because setContentView must run before onFinishInflate;
        // addContentView afterwards appends a second copy, giving two identical texts.
        CLinearLayout box = (CLinearLayout) LayoutInflater.from(activity).createView(activity,
                CLinearLayout.class.getName(), null, Robolectric.buildAttributeSet().build());
        box.setContentView(R.layout.list_item_nomore);
        ReflectionHelpers.callInstanceMethod(box, "onFinishInflate");
        box.addContentView(R.layout.list_item_nomore);
        assertEquals(Arrays.asList("没有更多了", "没有更多了"), texts(box));
    }

    /** A chat-like list: each load hands back the rows the test queued for it. */
    private static class ChatList extends CListReverseView {
        /**
         * Rows handed to the next load; the test sets this before each load or pull.
         */
        List<String> next = new ArrayList<String>();

        ChatList(PullToRefreshListView lv, Context context) {
            super(lv, context);
        }

        @Override
        public void initAdapter() {
            // The adapter is backed by mDataList, which the base class fills from mListItems
            // through matchListItem.
            mAdapter = new ArrayAdapter<Object>(mContext, android.R.layout.simple_list_item_1, mDataList);
        }

        @Override
        public void asyncData() {
            mListItems.addAll(next);
            // Calls the finish step that matches the current action, so the base class merges the
            // rows the way that action requires.
            if (actionType == INIT) {
                initListViewFinish();
            } else if (actionType == REFRESH) {
                refreshListViewFinish();
            } else {
                getmoreListViewFinish();
            }
        }

        @Override
        public Object matchListItem(Object obj, int index) {
            // Each row is shown with a fixed prefix character, so "c" appears as "行c".
            return "行" + obj;
        }

        /**
         * Reads the adapter's items, i.e. what the list actually shows.
         */
        List<Object> rows() {
            List<Object> rows = new ArrayList<Object>();
            for (int i = 0; i < mAdapter.getCount(); i++) {
                rows.add(mAdapter.getItem(i));
            }
            return rows;
        }
    }

    /** Drags a finger down (dy > 0) or up the list and lets go, as a pull to refresh. */
    private static void pull(PullToRefreshListView lv, float dy) {
        // Idling first lets layout finish so getHeight is known; the finger starts at mid-height,
        // moves dy in ten equal steps 10 ms apart and lifts at 120 ms, then idling runs the posted
        // refresh.
        shadowOf(Looper.getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        float y = lv.getHeight() / 2f;
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            lv.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, y + dy * i / 10, 0));
        }
        lv.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 10, y + dy, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void reverseListLoadsOlderRowsOnTopAndRefreshesAtTheEnd() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView lv = new PullToRefreshListView(activity);
        activity.setContentView(lv);
        shadowOf(Looper.getMainLooper()).idle();
        ChatList list = new ChatList(lv, activity);
        // The base class's constructor sets the list to refresh from both ends.
        assertEquals(PullToRefreshBase.Mode.BOTH, lv.getMode());

        list.next = Arrays.asList("c", "d");
        list.initListViewStart();
        assertEquals(Arrays.asList("行c", "行d"), list.rows());

        // Pulling down loads older rows above the shown ones.
        list.next = Arrays.asList("a", "b");
        // A downward pull of 600 pixels loads the queued rows above the current ones.
        pull(lv, 600);
        assertEquals(Arrays.asList("行a", "行b", "行c", "行d"), list.rows());

        // Pulling up refreshes: new rows replace the list, an empty answer keeps it.
        list.next = Arrays.asList("e");
        // An upward pull replaces the rows with the new answer; an empty answer leaves the list as
        // it was and ends the refresh.
        pull(lv, -600);
        assertEquals(Arrays.asList("行e"), list.rows());
        list.next = Collections.emptyList();
        pull(lv, -600);
        assertEquals(Arrays.asList("行e"), list.rows());
        assertFalse(lv.isRefreshing());
    }
}
