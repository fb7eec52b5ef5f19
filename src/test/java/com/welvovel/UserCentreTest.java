/*
 * Tests the main screen's user tab and the per-user list screens it opens under Robolectric:
 * orders by state, collections, events, subscriptions and experts. Each is checked against the
 * test server's seed data. Rows are built straight from the adapters and picked by the texts they
 * show, with waitRow polling until the asynchronous load has produced one. Badge values are
 * compared with counts taken from the store's orders table rather than fixed numbers. Tests that
 * change orders or collections in the store put them back in finally blocks, at their old index,
 * because later tests read the same seed.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvovel.modules.event.EventDetailActivity;
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.modules.registerLogin.LoginActivity;
import com.welvovel.modules.user.allorder.waitpay.AllOrderListActivity;
import com.welvovel.modules.user.haspay.HasPayListActivity;
import com.welvovel.modules.user.mycollect.MyCollectListActivity;
import com.welvovel.modules.user.myevent.MyEventListActivity;
import com.welvovel.modules.user.myexpert.MyExpertListActivity;
import com.welvovel.modules.user.mysub.MySubListActivity;
import com.welvovel.modules.user.refund.RefundListActivity;
import com.welvovel.modules.user.waitcomment.WaitCommentListActivity;
import com.welvovel.modules.user.waitpay.WaitPayListActivity;
import com.welvovel.modules.userInfo.setting.SettingActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.modules.webview.WebViewJSInterface;
import com.welvovel.start.SlidingMainActivity;
import com.welvovel.widget.BadgeView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The user tab, the five order lists, collection, events, subscriptions, experts. */
public class UserCentreTest extends AppTest {

    /**
     * Base of the page URLs the screens build; expected URLs are this base plus a path and query.
     */
    private static final String HOST = "http://app.server.example";

    // ---- helpers ----

    /** Opens the main screen on its user tab. */
    private static SlidingMainActivity userTab() {
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        // Child 2 of the tab widget is the user tab; settling after the click lets its views and
        // first requests get going before the caller looks.
        settle();
        return main;
    }

    /** Every list row the adapter builds (rows off screen too). */
    private static List<View> rows(Activity a, int listId) {
        ListView lv = ((PullToRefreshListView) a.findViewById(listId)).getRefreshableView();
        ListAdapter adapter = lv.getAdapter();
        List<View> out = new ArrayList<>();
        // Only data rows are returned: positions run from the header count up to the count minus
        // the footers, so the pull-to-refresh list's own header and footer views are left out.
        for (int i = lv.getHeaderViewsCount(); i < adapter.getCount() - lv.getFooterViewsCount(); i++) {
            View row = adapter.getView(i, null, lv);
            // Each detached row is given match-parent width and wrap-content height before it is
            // handed out.
            row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            out.add(row);
        }
        return out;
    }

    /**
     * Most list screens use listView_information; the experts screen passes its own id.
     */
    private static List<View> rows(Activity a) {
        return rows(a, R.id.listView_information);
    }

    /** The first row that shows all these texts, or null. */
    private static View row(List<View> rows, String... shown) {
        // Every given text must appear among the row's texts, in any order; with no texts the
        // first row matches. Null when no row shows them all.
        for (View r : rows) {
            List<String> t = texts(r);
            boolean all = true;
            for (String s : shown) {
                all &= t.contains(s);
            }
            if (all) {
                return r;
            }
        }
        return null;
    }

    /** Waits for a row showing these texts (list id listView_information). */
    private static View waitRow(Activity a, String... shown) {
        // A one-element array, because the lambda cannot assign a local. Each poll rebuilds the
        // rows so newly loaded data is seen, and the matching row is returned.
        View[] r = new View[1];
        waitFor(() -> (r[0] = row(rows(a), shown)) != null);
        return r[0];
    }

    /**
     * Picks a category in the horizontal guide list by position, with no item view and the
     * position also as the id; the tests call it with 1 to switch to the second category.
     */
    private static void category(Activity a, int position) {
        ((HorizontalListView) a.findViewById(R.id.listview_information_guide_video)).performItemClick(null, position, position);
    }

    private static TextView view(View row, int id) {
        return (TextView) row.findViewById(id);
    }

    /** Clicks a view bound with ButterKnife's @OnClick, which takes clicks again a looper turn later. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String started(Activity a) {
        return nextStarted(a).getComponent().getClassName();
    }

    private static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * The shadow gives back the message as a CharSequence; String.valueOf turns it into a String
     * to compare, or "null" when none was set.
     */
    private static String message(AlertDialog d) {
        return String.valueOf(shadowOf(d).getMessage());
    }

    private JsonObject order(String orderSn) {
        // Looks the order up in the store by its number; null once it has been deleted.
        return server.store.find("orders", "orderSn", orderSn);
    }

    /**
     * Counts the store's orders of one user in one state, the figure that state's badge on the
     * user tab must show.
     */
    private int count(String uid, String state) {
        int n = 0;
        for (JsonElement e : server.store.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            n += o.get("uid").getAsString().equals(uid) && o.get("state").getAsString().equals(state) ? 1 : 0;
        }
        return n;
    }

    /** The shown badges on the target, comma-joined, or null. */
    private static String badge(Activity a, int target) {
        // Climbs from the target's parent through every enclosing ViewGroup and collects the text
        // of each visible BadgeView met on the way, so a badge placed next to the target at any
        // level is found. One badge gives its number alone, none gives null, and two visible
        // badges give both texts comma-joined, for example "2,1".
        String out = null;
        for (ViewGroup box = (ViewGroup) a.findViewById(target).getParent(); box != null;
                box = box.getParent() instanceof ViewGroup ? (ViewGroup) box.getParent() : null) {
            for (int i = 0; i < box.getChildCount(); i++) {
                if (box.getChildAt(i) instanceof BadgeView && box.getChildAt(i).getVisibility() == View.VISIBLE) {
                    out = (out == null ? "" : out + ",") + ((BadgeView) box.getChildAt(i)).getText();
                }
            }
        }
        return out;
    }

    // ---- user tab ----

    @Test
    public void userTabShowsHeaderAndOrderBadgesAndOpensEachEntry() {
        loginAs("1");
        SlidingMainActivity main = userTab();
        waitFor(() -> "小心".equals(((TextView) main.findViewById(R.id.username)).getText().toString()));
        waitFor(() -> badge(main, R.id.wait_pay) != null);
        // Each entry's badge must equal the store's count of user 1's orders in that state.
        assertEquals("" + count("1", "needpay"), badge(main, R.id.wait_pay));
        assertEquals("" + count("1", "haspay"), badge(main, R.id.haspay));
        assertEquals("" + count("1", "needevaluation"), badge(main, R.id.wait_comment));
        assertEquals("" + count("1", "refund"), badge(main, R.id.refund));
        // User 1 is not an expert, so the expert-only block stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.expert_only).getVisibility());

        // ids and screens are paired by index: the click on ids[i] must start screens[i].
        int[] ids = {R.id.myevent, R.id.mysub, R.id.myexpert, R.id.mycollect, R.id.wait_pay, R.id.haspay,
                R.id.wait_comment, R.id.refund, R.id.view_all_order, R.id.setting};
        Class<?>[] screens = {MyEventListActivity.class, MySubListActivity.class, MyExpertListActivity.class,
                MyCollectListActivity.class, WaitPayListActivity.class, HasPayListActivity.class,
                WaitCommentListActivity.class, RefundListActivity.class, AllOrderListActivity.class, SettingActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(main, ids[i]);
            assertEquals(screens[i].getName(), started(main));
        }
    }

    @Test
    public void userTabWithoutLoginSendsEveryEntryToLogin() {
        // No loginAs: the header asks to log in, and each guarded entry, the avatar too, starts
        // the login screen instead.
        SlidingMainActivity main = userTab();
        assertEquals("点击此处登录", ((TextView) main.findViewById(R.id.username)).getText().toString());
        // No badge is shown without a user.
        assertNull(badge(main, R.id.wait_pay));
        for (int id : new int[]{R.id.myevent, R.id.wait_pay, R.id.view_all_order, R.id.avatar}) {
            click(main, id);
            assertEquals(LoginActivity.class.getName(), started(main));
        }
    }

    @Test
    public void expertsGetBookingAndCouponPages() throws Exception {
        // User 2 is an expert: the expert-only block appears and the unpaid badge does not.
        loginAs("2");
        SlidingMainActivity main = userTab();
        waitFor(() -> main.findViewById(R.id.expert_only).getVisibility() == View.VISIBLE);
        assertNull(badge(main, R.id.wait_pay));

        click(main, R.id.booking);
        Intent booking = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), booking.getComponent().getClassName());
        // The booking and coupon entries open web pages picked by the act parameter, each with its
        // own title.
        assertTrue(booking.getStringExtra("intent.webview.url").endsWith("act=bespeakList"));
        assertEquals("预约管理", booking.getStringExtra("intent.webview.title"));
        click(main, R.id.myfavourable);
        Intent coupons = nextStarted(main);
        assertTrue(coupons.getStringExtra("intent.webview.url").endsWith("act=couponList"));
        assertEquals("我的优惠", coupons.getStringExtra("intent.webview.title"));
        // The pages, with the token their script gets from the app's bridge: his bookings, his coupons.
        String token = "&oauth_token=" + new WebViewJSInterface(main, null).getToken();
        // The pages are fetched directly, outside the web view, with the token the bridge would
        // give their script.
        assertTrue(fetch(booking.getStringExtra("intent.webview.url") + token).contains("<p>小心 2026-12-28 20:00 已预约</p>"));
        assertTrue(fetch(coupons.getStringExtra("intent.webview.url") + token).contains("XBUSED"));
    }

    private static String fetch(String url) throws Exception {
        // Reads the whole response body as UTF-8 through a plain URL connection; the caller has
        // already appended the token as a query parameter.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- all orders ----

    @Test
    public void allOrdersShowEveryStateWithItsRowActions() {
        loginAs("1");
        AllOrderListActivity a = start(AllOrderListActivity.class, new Intent());
        // The unpaid order of an event offers pay and delete; the paid order of the same event
        // offers a refund.
        View unpaid = waitRow(a, "亲子沟通沙龙", "去支付", "删除");
        View paid = row(rows(a), "亲子沟通沙龙", "申请退款");
        assertNotNull(row(rows(a), "家庭关系工作坊", "剩余名额：8"));
        assertNull(row(rows(a), "家庭关系工作坊", "申请退款"));   // free: no "refund" operation
        assertNotNull(row(rows(a), "情绪管理讲座", "评价"));
        assertNotNull(row(rows(a), "亲子沟通沙龙", "退款中", "退款金额：99"));
        assertNotNull(unpaid);

        // In a paid row the waitpay_cancel view is the refund action; it opens the order's refund
        // page, titled with the event name and the action.
        view(paid, R.id.waitpay_cancel).performClick();
        Intent refund = nextStarted(a);
        assertEquals(HOST + "/page/orders/2?act=refund", refund.getStringExtra("intent.webview.url"));
        assertEquals("亲子沟通沙龙 - 申请退款", refund.getStringExtra("intent.webview.title"));
        // Tapping the unpaid row itself opens the event page.
        unpaid.performClick();
        assertEquals(HOST + "/page/events/2", nextStarted(a).getStringExtra("intent.webview.url"));

        // Category 1 holds expert bookings, with online or offline place, totals and refund
        // states.
        category(a, 1);
        View online = waitRow(a, "李静", "线上", "申请退款");
        assertNotNull(row(rows(a), "李静", "线下面对面 (北京市朝阳区咨询室) ", "付款合计：￥200", "去支付"));
        assertNotNull(row(rows(a), "赵老师", "退款金额：500", "已退款"));
        View comment = row(rows(a), "王医生", "反馈");
        // On the booking awaiting feedback the same waitpay_cancel view opens order 8's comment
        // page.
        comment.findViewById(R.id.waitpay_cancel).performClick();
        assertEquals(HOST + "/page/orders/8?act=comment", nextStarted(a).getStringExtra("intent.webview.url"));
        // The paid online booking's row opens a web view.
        online.performClick();
        assertEquals(WebViewActivity.class.getName(), started(a));
    }

    // ---- awaiting payment ----

    @Test
    public void payingAnUnpaidOrderEndsInThePaymentFailedDialog() {
        loginAs("1");
        WaitPayListActivity a = start(WaitPayListActivity.class, new Intent());
        View row = waitRow(a, "亲子沟通沙龙", "付款合计:99元");
        // The free workshop has nothing to pay and does not appear here.
        assertNull(row(rows(a), "家庭关系工作坊"));
        // Pressing pay ends in the failure dialog with a confirm button, and the store still holds
        // the order as unpaid.
        view(row, R.id.waitpay_pay).performClick();
        waitFor(() -> dialog() != null && "支付失败".equals(message(dialog())));
        assertEquals("确定", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("needpay", order("20261201100001").get("state").getAsString());

        // The row itself opens the event detail for event id 2.
        row.performClick();
        Intent detail = nextStarted(a);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("intent.event.id"));

        category(a, 1);
        View booking = waitRow(a, "李静", "去支付");
        // A booking row opens the expert detail, passing the expert's name and page URL as extras.
        booking.performClick();
        Intent expert = nextStarted(a);
        assertEquals(ProfessorDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("李静", expert.getStringExtra("intent.event.name"));
        assertEquals(HOST + "/page/experts/2", expert.getStringExtra("intent.event.url"));
    }

    @Test
    public void payingAnOrderNoLongerUnpaidShowsTheServersMessage() {
        loginAs("1");
        WaitPayListActivity a = start(WaitPayListActivity.class, new Intent());
        View row = waitRow(a, "亲子沟通沙龙", "去支付");
        // The store's order turns paid after the list has loaded, so the screen still offers
        // payment and the server answers with its own message.
        JsonObject o = order("20261201100001");
        o.addProperty("state", "haspay");
        try {
            view(row, R.id.waitpay_pay).performClick();
            waitFor(() -> dialog() != null && "该订单无需支付".equals(message(dialog())));
        } finally {
            // Puts the seed state back even when the wait fails.
            o.addProperty("state", "needpay");
        }
    }

    @Test
    public void deletingAnUnpaidOrderAsksFirstThenRemovesIt() {
        loginAs("1");
        WaitPayListActivity a = start(WaitPayListActivity.class, new Intent());
        // The event category is loaded before the switch to bookings.
        waitRow(a, "亲子沟通沙龙");
        category(a, 1);
        View row = waitRow(a, "李静", "删除");
        JsonArray orders = server.store.table("orders");
        JsonObject o = order("20261205100006");
        // The deleted order's index is kept so finally can put the same object back where it was.
        int at = indexOf(orders, o);
        try {
            view(row, R.id.waitpay_cancel).performClick();
            // Deletion asks first, naming the item.
            assertEquals("确定删除 李静 吗?", message(dialog()));
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> "删除成功".equals(lastToast()));
            // The order is gone from the store, not only from the list.
            assertNull(order("20261205100006"));
        } finally {
            if (order("20261205100006") == null) {
                insert(orders, at, o);   // the other tests read the seed
            }
        }
    }

    /**
     * Puts o at index at by appending it, moving each element from the old end down to at + 1 one
     * place right, then writing o at at. Example: [a, b, c] with x at 1 goes [a, b, c, x], [a, b,
     * c, c], [a, b, b, c], then [a, x, b, c].
     */
    private static void insert(JsonArray a, int at, JsonObject o) {
        a.add(o);
        for (int i = a.size() - 1; i > at; i--) {
            a.set(i, a.get(i - 1));
        }
        a.set(at, o);
    }

    /**
     * Compares by identity, not equals, so only this exact object is found and a deep-equal copy
     * does not count; -1 when absent.
     */
    private static int indexOf(JsonArray a, JsonObject o) {
        for (int i = 0; i < a.size(); i++) {
            if (a.get(i) == o) {
                return i;
            }
        }
        return -1;
    }

    // ---- paid ----

    @Test
    public void paidOrdersOfferARefundOnlyWhereTheServerAllowsIt() {
        loginAs("1");
        HasPayListActivity a = start(HasPayListActivity.class, new Intent());
        View paid = waitRow(a, "亲子沟通沙龙", "申请退款");
        View free = row(rows(a), "家庭关系工作坊");
        // The free workshop's row hides its refund view; INVISIBLE keeps the view's space in the
        // layout.
        assertEquals(View.INVISIBLE, free.findViewById(R.id.waitpay_cancel).getVisibility());
        view(paid, R.id.waitpay_cancel).performClick();
        Intent refund = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(HOST + "/page/orders/2?act=refund", refund.getStringExtra("intent.webview.url"));

        category(a, 1);
        View booking = waitRow(a, "李静", "线上", "申请退款");
        // The online booking refunds through order 7's page.
        view(booking, R.id.waitpay_cancel).performClick();
        assertEquals(HOST + "/page/orders/7?act=refund", nextStarted(a).getStringExtra("intent.webview.url"));
    }

    // ---- awaiting comment ----

    @Test
    public void ordersAwaitingCommentOpenTheCommentPage() {
        loginAs("1");
        WaitCommentListActivity a = start(WaitCommentListActivity.class, new Intent());
        View event = waitRow(a, "情绪管理讲座", "评价");
        // tag_1 is the row's comment action; the web view opens as type 3 with the event name and
        // the action in its title.
        view(event, R.id.tag_1).performClick();
        Intent comment = nextStarted(a);
        assertEquals(HOST + "/page/orders/4?act=comment", comment.getStringExtra("intent.webview.url"));
        assertEquals(3, comment.getIntExtra("intent.webview.type", 0));
        assertEquals("情绪管理讲座 - 评价", comment.getStringExtra("intent.webview.title"));

        category(a, 1);
        View booking = waitRow(a, "王医生", "反馈", "2026-11-12 10:00");
        // This screen hides the booking row's address line.
        assertEquals(View.GONE, booking.findViewById(R.id.tv_mysub_address).getVisibility());
        view(booking, R.id.tag_1).performClick();
        assertEquals("王医生 - 反馈", nextStarted(a).getStringExtra("intent.webview.title"));
    }

    // ---- refunds ----

    @Test
    public void refundsShowAmountAndStatus() {
        loginAs("1");
        RefundListActivity a = start(RefundListActivity.class, new Intent());
        View event = waitRow(a, "亲子沟通沙龙", "退款中", "退款金额：99");
        // Refund rows carry no action: the refund view is gone.
        assertEquals(View.GONE, event.findViewById(R.id.waitpay_cancel).getVisibility());
        // No row for the free workshop on this screen.
        assertNull(row(rows(a), "家庭关系工作坊"));
        category(a, 1);
        waitRow(a, "赵老师", "退款金额：500", "已退款");
    }

    // ---- my collection ----

    @Test
    public void collectionListsArticlesAndVideosAndDeletes() {
        loginAs("1");
        MyCollectListActivity a = start(MyCollectListActivity.class, new Intent());
        // The article category shows the collected articles with their dates; the collected video
        // belongs to the other category.
        View article = waitRow(a, "如何走出失恋的阴影", "2026-12-01");
        assertNotNull(row(rows(a), "和孩子好好说话"));
        assertNull(row(rows(a), "情绪管理公开课"));
        // An article opens its web page as type 1, with the article id as an extra.
        article.performClick();
        Intent page = nextStarted(a);
        assertEquals(HOST + "/page/articles/1", page.getStringExtra("intent.webview.url"));
        assertEquals("1", page.getStringExtra("intent.articleId"));
        assertEquals(1, page.getIntExtra("intent.webview.type", 0));

        JsonArray saved = server.store.table("collections");
        int at = 0;
        // Finds where article 3 sits in the store's collections, so finally can reinsert it there.
        while (!saved.get(at).getAsJsonObject().get("articleId").getAsString().equals("3")) {
            at++;
        }
        // The very object is kept, so indexOf can later tell by identity whether the server
        // removed it.
        JsonObject kept = saved.get(at).getAsJsonObject();
        try {
            view(row(rows(a), "和孩子好好说话"), R.id.tag_1).performClick();
            assertEquals("确定删除 和孩子好好说话 吗?", message(dialog()));
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Waits for the list to reload without the deleted item while the other article stays.
            waitFor(() -> row(rows(a), "和孩子好好说话") == null && row(rows(a), "如何走出失恋的阴影") != null);
            assertEquals("删除成功", lastToast());
            // The store no longer holds that object.
            assertEquals(-1, indexOf(saved, kept));
        } finally {
            if (indexOf(saved, kept) < 0) {
                insert(saved, at, kept);
            }
        }

        // The video category lists videos and none of the articles.
        category(a, 1);
        waitRow(a, "情绪管理公开课");
        assertNull(row(rows(a), "如何走出失恋的阴影"));
    }

    // ---- my events ----

    @Test
    public void myEventsSplitEndedAndNotStartedEvents() {
        loginAs("3");   // the seed's member of events 3 (not started) and 4 (ended)
        SlidingMainActivity main = userTab();
        waitFor(() -> "阿明".equals(((TextView) main.findViewById(R.id.username)).getText().toString()));
        click(main, R.id.myevent);
        // The entry's intent is passed to start() so the list screen is built from it.
        MyEventListActivity a = start(MyEventListActivity.class, nextStarted(main));
        // The ended tab comes first; the not-started event is absent from it.
        View ended = waitRow(a, "情绪管理讲座", "评价");
        assertNull(row(rows(a), "心理咨询师沙龙"));
        view(ended, R.id.tag_1).performClick();
        Intent comment = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(HOST + "/page/orders/12?act=comment", comment.getStringExtra("intent.webview.url"));
        // The comment page also gets a title background colour.
        assertEquals("#da444f", comment.getStringExtra("intent.webview.titleBg"));
        ended.performClick();
        Intent detail = nextStarted(a);
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("intent.event.id"));

        category(a, 1);
        View coming = waitRow(a, "心理咨询师沙龙");
        assertEquals(View.GONE, coming.findViewById(R.id.tag_1).getVisibility());   // free: nothing to refund
        assertEquals(View.GONE, coming.findViewById(R.id.tag_2).getVisibility());
    }

    // ---- my subscriptions ----

    @Test
    public void subscriptionsSplitEndedAndComingAppointments() {
        loginAs("1");
        MySubListActivity a = start(MySubListActivity.class, new Intent());
        // Ended appointments show place, time and a feedback action; the appointment that has not
        // started is absent.
        View ended = waitRow(a, "王医生", "地点: 上海市徐汇区门诊部", "2026-11-12 10:00", "反馈");
        assertNull(row(rows(a), "2026-12-28 20:00"));   // not started yet
        view(ended, R.id.tag_1).performClick();
        assertEquals(HOST + "/page/orders/8?act=comment", nextStarted(a).getStringExtra("intent.webview.url"));

        category(a, 1);
        View coming = waitRow(a, "李静", "地点: 线上", "申请退款");
        // On a coming appointment tag_1 only shows a toast with the action's label.
        view(coming, R.id.tag_1).performClick();
        assertEquals("申请退款", lastToast());
        // The row itself opens the expert detail by name.
        coming.performClick();
        Intent expert = nextStarted(a);
        assertEquals(ProfessorDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("李静", expert.getStringExtra("intent.event.name"));
    }

    // ---- my experts ----

    @Test
    public void myExpertsListsEachBookedExpertOnce() {
        loginAs("1");
        MyExpertListActivity a = start(MyExpertListActivity.class, new Intent());
        // Holder for the row found inside the wait, as in waitRow; this screen lists into
        // listView_myexpert.
        View[] li = new View[1];
        waitFor(() -> (li[0] = row(rows(a, R.id.listView_myexpert), "国家二级心理咨询师", "经验值：1200")) != null);
        assertNotNull(row(rows(a, R.id.listView_myexpert), "精神科医师", "焦虑、睡眠"));
        int li2 = 0;   // two paid bookings with 李静, one row
        // Counting rows that show this title checks the expert appears once.
        for (View r : rows(a, R.id.listView_myexpert)) {
            li2 += texts(r).contains("国家二级心理咨询师") ? 1 : 0;
        }
        assertEquals(1, li2);
        li[0].performClick();
        Intent expert = nextStarted(a);
        assertEquals(ProfessorDetailActivity.class.getName(), expert.getComponent().getClassName());
        assertEquals("李静", expert.getStringExtra("intent.event.name"));
        assertEquals(HOST + "/page/experts/2", expert.getStringExtra("intent.event.url"));
    }

    @Test
    public void myEventsOfTheSeedsPayingUserOfferRefundAndCourses() {
        loginAs("1");   // paid for event 2, free sign-up to event 6, attended event 4
        SlidingMainActivity main = userTab();
        click(main, R.id.myevent);
        MyEventListActivity a = start(MyEventListActivity.class, nextStarted(main));
        // The ended tab's comment action opens order 4's comment page.
        view(waitRow(a, "情绪管理讲座", "评价"), R.id.tag_1).performClick();
        assertEquals(HOST + "/page/orders/4?act=comment", nextStarted(a).getStringExtra("intent.webview.url"));

        category(a, 1);
        // The paid, coming event row offers a refund and a second action; the free sign-up offers
        // no refund.
        View paid = waitRow(a, "亲子沟通沙龙", "申请退款", "开始抢课");
        assertNull(row(rows(a), "家庭关系工作坊", "申请退款"));
        // tag_2, the second action, opens the event by its id.
        view(paid, R.id.tag_2).performClick();
        assertEquals("2", nextStarted(a).getStringExtra("intent.event.id"));
    }

    // ---- revisited screens ----

    // The user tab resumed after an unpaid order changed shows one badge with the new count; 我的活动
    // opened a second time keeps its own tabs.
    @Test
    public void userTabResumedShowsOneBadgeAndMyEventsKeepTheirTabs() {
        loginAs("1");
        // Built through a controller so the test can pause and resume the same activity.
        ActivityController<SlidingMainActivity> tab = Robolectric.buildActivity(SlidingMainActivity.class, new Intent()).setup();
        SlidingMainActivity main = tab.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        // The tab starts with 2 unpaid orders.
        waitFor(() -> "2".equals(badge(main, R.id.wait_pay)));
        // One of them turns paid: after the resume wait_pay must show a single badge of 1, with no
        // old badge beside it (badge() would then join both), and haspay grows to 4.
        order("20261205100006").addProperty("state", "haspay");
        try {
            tab.pause().resume();
            waitFor(() -> "1".equals(badge(main, R.id.wait_pay)));
            assertEquals("4", badge(main, R.id.haspay));
        } finally {
            // The seed state comes back even if a wait fails.
            order("20261205100006").addProperty("state", "needpay");
        }

        // Opening the screen twice must still give exactly the two category labels, ended and not
        // started, with no duplicates.
        for (int visit = 0; visit < 2; visit++) {
            click(main, R.id.myevent);
            MyEventListActivity a = start(MyEventListActivity.class, nextStarted(main));
            settle();
            assertEquals(List.of("已结束", "未开始"), texts(a.findViewById(R.id.listview_information_guide_video)));
        }
    }

    // ---- badges and reloads ----

    // Counts that fell to zero lose their badge on the next resume.
    @Test
    public void userTabDropsTheBadgesOfCountsFallenToZero() {
        loginAs("1");
        ActivityController<SlidingMainActivity> tab = Robolectric.buildActivity(SlidingMainActivity.class, new Intent()).setup();
        SlidingMainActivity main = tab.get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        waitFor(() -> "2".equals(badge(main, R.id.wait_pay)));
        // Both unpaid orders turn paid: haspay rises to 5, and wait_pay, now at 0, must have no
        // visible badge.
        order("20261201100001").addProperty("state", "haspay");
        order("20261205100006").addProperty("state", "haspay");
        try {
            tab.pause().resume();
            waitFor(() -> "5".equals(badge(main, R.id.haspay)));
            assertNull(badge(main, R.id.wait_pay));
        } finally {
            order("20261201100001").addProperty("state", "needpay");
            order("20261205100006").addProperty("state", "needpay");
        }
    }

    // Deleting an item of the second page keeps the first page listed.
    @Test
    public void deletingACollectedItemOnTheSecondPageKeepsTheFirstPage() {
        loginAs("1");
        JsonArray saved = server.store.table("collections");
        // Ten deep copies of the first collection, marked as article 2, push the list past one
        // page.
        for (int i = 0; i < 10; i++) {
            JsonObject c = saved.get(0).getAsJsonObject().deepCopy();
            c.addProperty("articleId", "2");
            saved.add(c);
        }
        JsonObject kept = saved.get(1).getAsJsonObject();   // 和孩子好好说话
        try {
            MyCollectListActivity a = start(MyCollectListActivity.class, new Intent());
            // Ten rows means the first page has loaded.
            waitFor(() -> rows(a).size() == 10);
            // Pulling up loads the second page, where the kept item is listed.
            pullUp((PullToRefreshListView) a.findViewById(R.id.listView_information));
            View row = waitRow(a, "和孩子好好说话");
            view(row, R.id.tag_1).performClick();
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> "删除成功".equals(lastToast()));
            waitFor(() -> rows(a).size() == 10);   // the first page again, 12 rows before
            assertNotNull(row(rows(a), "职场压力的自我调节"));
            assertNull(row(rows(a), "和孩子好好说话"));
        } finally {
            // Removes the ten copies from the end by position, then puts the kept item back at
            // index 1 if the delete went through; indexOf checks by identity.
            for (int i = 0; i < 10; i++) {
                saved.remove(saved.size() - 1);
            }
            if (indexOf(saved, kept) < 0) {
                insert(saved, 1, kept);
            }
        }
    }
}
