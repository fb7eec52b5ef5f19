/*
 * Drives the article and expert screens against the shared backend server, finding list rows by
 * their shown texts and waiting until a list holds exactly the expected rows. Filter choices reach
 * a list in one of two ways: a filter screen's result intent is handed back through receiveResult,
 * or a built intent is passed straight to onActivityResult. Booking tests log in and open an
 * expert page. They get the booking intent from the page script's applyExpert call, then check the
 * orders table and the remaining places in server.store. Each booking test that can add orders
 * records the order count first and restores it, with the places, in finally.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.welvovel.modules.information.ExpertApplyActivity;
import com.welvovel.modules.information.InformationActivity;
import com.welvovel.modules.information.InformationSearchActivity;
import com.welvovel.modules.professor.ColumnProfessorActivity;
import com.welvovel.modules.professor.ConsultProfessorActivity;
import com.welvovel.modules.professor.ProfessorActivity;
import com.welvovel.modules.professor.ProfessorDetailActivity;
import com.welvovel.modules.professor.ProfessorSearchActivity;
import com.welvovel.modules.webview.WebViewActivity;
import com.welvovel.modules.webview.WebViewJSInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/** Articles by category and their filter, experts, their filter, detail, booking. */
@Config(qualifiers = "h1600dp")
public class ArticleExpertTest extends AppTest {

    /**
     * The pull-to-refresh wrapper. Callers take its inner ListView through getRefreshableView when
     * they need rows or the adapter.
     */
    private static PullToRefreshListView articleList(Activity act) {
        return (PullToRefreshListView) act.findViewById(R.id.listView_information);
    }

    private static PullToRefreshListView expertList(Activity act) {
        return (PullToRefreshListView) act.findViewById(R.id.listView_professor);
    }

    /** The list row that shows this text. */
    private static View row(PullToRefreshListView list, String text) {
        // Only the ListView's attached children are scanned, not the adapter, so a row must be
        // laid out to be found. The tall h1600dp screen gives room for every row. The first child
        // whose texts include the text wins.
        ListView lv = list.getRefreshableView();
        for (int i = 0; i < lv.getChildCount(); i++) {
            if (texts(lv.getChildAt(i)).contains(text)) {
                return lv.getChildAt(i);
            }
        }
        // The message lists every text the list shows, so a failure tells what was there instead.
        throw new AssertionError("no row " + text + " in " + texts(lv));
    }

    /** Waits until the list holds just these rows (each known by one of its texts). */
    private static void waitForRows(PullToRefreshListView list, String... titles) {
        // The adapter count includes header and footer views, so they are subtracted to count data
        // rows only. For example, an adapter count of 4 with one header and no footer means 3
        // rows. Both the exact count and the presence of each title must hold in the same round.
        ListView lv = list.getRefreshableView();
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == titles.length
                && texts(lv).containsAll(Arrays.asList(titles)));
    }

    /**
     * Extras named as the filter screen returns them, all as strings. The tests use "0" for a
     * field left unchosen.
     */
    private static Intent filters(String province, String city, String type) {
        return new Intent().putExtra("author_province", province).putExtra("author_city", city).putExtra("author_type", type);
    }

    /**
     * Adds the expert-only extras on top of the article ones: author type fixed at "0", empty
     * price bounds and a grade of "0.0".
     */
    private static Intent expertFilters(String province, String city, String experise) {
        return filters(province, city, "0").putExtra("experise", experise).putExtra("price_begin", "")
                .putExtra("price_end", "").putExtra("estimate_grade", "0.0");
    }

    /**
     * Casts without checking, so an id that is not a TextView fails with ClassCastException.
     */
    private static String text(Activity act, int id) {
        return ((TextView) act.findViewById(id)).getText().toString();
    }

    @Test
    public void articlesShowByCategoryWithKeywordSearch() {
        InformationActivity act = start(InformationActivity.class, new Intent());
        PullToRefreshListView list = articleList(act);
        // The unfiltered first page holds three articles; the later waits check how each filter
        // narrows it.
        waitForRows(list, "如何走出失恋的阴影", "走出焦虑的第一步", "亲密关系里的边界");

        EditText search = (EditText) act.findViewById(R.id.edt_information_search);
        search.setText("焦虑");
        // The search icon starts the keyword search. The wait below expects one matching row, and
        // the box keeps the keyword afterwards.
        act.findViewById(R.id.img_information_search).performClick();
        waitForRows(list, "走出焦虑的第一步");
        assertEquals("焦虑", search.getText().toString());

        // The author logo inside a row, not the row itself, opens that author's expert page as a
        // web view, with URL and title extras.
        row(list, "走出焦虑的第一步").findViewById(R.id.img_information_author_logo).performClick();
        Intent expert = nextStarted(act);
        assertEquals("http://app.server.example/page/experts/3", expert.getStringExtra("intent.webview.url"));
        assertEquals("王医生", expert.getStringExtra("intent.webview.title"));

        HorizontalListView guide = (HorizontalListView) act.findViewById(R.id.listview_information_guide);
        // Picking the guide's third category reloads the list. It clears the keyword box and hides
        // the advanced search link, as the asserts below check.
        guide.performItemClick(guide.getChildAt(2), 2, 2);
        waitForRows(list, "和孩子好好说话");
        assertEquals("", search.getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.ll_advancesearch).getVisibility());

        // A row tap opens WebViewActivity with the article id as a string and view type 1.
        row(list, "和孩子好好说话").performClick();
        Intent page = nextStarted(act);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("3", page.getStringExtra("intent.articleId"));
        assertEquals(1, page.getIntExtra("intent.webview.type", 0));
        WebViewActivity article = start(WebViewActivity.class, page);
        // The share info comes from a reply, so it is null until the looper has run it.
        waitFor(() -> article.getArticleShareInfo() != null);
        assertEquals("http://app.server.example/page/articles/3", article.getArticleShareInfo().shareUrl);
    }

    @Test
    public void articleFilterScreenHandsItsChoiceBackToTheList() {
        InformationActivity act = start(InformationActivity.class, new Intent());
        PullToRefreshListView list = articleList(act);
        waitForRows(list, "如何走出失恋的阴影", "走出焦虑的第一步", "亲密关系里的边界");

        act.findViewById(R.id.ll_advancesearch).performClick();
        Intent open = nextStarted(act);
        assertEquals(InformationSearchActivity.class.getName(), open.getComponent().getClassName());
        InformationSearchActivity search = start(InformationSearchActivity.class, open);
        Spinner province = (Spinner) search.findViewById(R.id.spn_author_province);
        Spinner city = (Spinner) search.findViewById(R.id.spn_author_city);
        Spinner type = (Spinner) search.findViewById(R.id.spn_author_type);
        // Both spinners are filled from replies; four entries each shows the data has arrived.
        waitFor(() -> province.getCount() == 4 && type.getCount() == 4);
        // Lets the selection listeners that ran on filling finish before a new choice is made.
        settle();
        // Picking the third province reloads the city spinner, which then holds three entries. The
        // submit below returns that province's code with "0" for city and type.
        province.setSelection(2);
        settle();
        assertEquals("上海", province.getSelectedItem().toString());
        assertEquals(3, city.getCount());
        search.findViewById(R.id.btn_submit).performClick();
        // Submitting closes the filter screen at once; its result is read from the shadow
        // afterwards.
        assertTrue(search.isFinishing());

        Intent data = shadowOf(search).getResultIntent();
        assertEquals("31", data.getStringExtra("author_province"));
        assertEquals("0", data.getStringExtra("author_city"));
        assertEquals("0", data.getStringExtra("author_type"));
        // Delivers the filter screen's result to the list screen as Android would on return, using
        // the intent that opened it.
        shadowOf(act).receiveResult(open, shadowOf(search).getResultCode(), data);
        waitForRows(list, "走出焦虑的第一步");
    }

    @Test
    public void articleRegionFilterTakesTheCityBeforeTheProvinceAndSkipsZero() {
        InformationActivity act = start(InformationActivity.class, new Intent());
        PullToRefreshListView list = articleList(act);
        waitForRows(list, "如何走出失恋的阴影", "走出焦虑的第一步", "亲密关系里的边界");

        // Calls onActivityResult directly with request and result codes of 0; the rows waited for
        // show the filter is applied with them.
        act.onActivityResult(0, 0, filters("11", "1105", "0"));
        // A nonzero city narrows more than its province: with province 11 and city 1105 one row is
        // left. With the city at "0", the next call falls back to the province and gets two rows.
        waitForRows(list, "亲密关系里的边界");
        act.onActivityResult(0, 0, filters("11", "0", "0"));
        waitForRows(list, "如何走出失恋的阴影", "亲密关系里的边界");
        // With both region codes at "0", only the author type filters.
        act.onActivityResult(0, 0, filters("0", "0", "2"));
        waitForRows(list, "走出焦虑的第一步");
    }

    @Test
    public void expertsListAndKeywordSearch() {
        ProfessorActivity act = start(ProfessorActivity.class, new Intent());
        PullToRefreshListView list = expertList(act);
        waitForRows(list, "李静", "王医生", "赵老师");

        EditText search = (EditText) act.findViewById(R.id.edt_professor_search);
        search.setText("睡眠");
        // The keyword search here is started from the keyboard's search action rather than an
        // icon.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForRows(list, "王医生");

        // The row's inner layout takes the tap. It opens the detail screen with the name and a
        // page URL that carries the expert id as a query parameter.
        row(list, "王医生").findViewById(R.id.professorLiner).performClick();
        Intent detail = nextStarted(act);
        assertEquals(ProfessorDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("王医生", detail.getStringExtra("intent.event.name"));
        assertEquals("http://app.server.example/page/experts/3?id=3", detail.getStringExtra("intent.event.url"));
    }

    @Test
    public void expertRowsShowStarsAndDirectLinksByTheirCodes() {
        ProfessorActivity act = start(ProfessorActivity.class, new Intent());
        PullToRefreshListView list = expertList(act);
        waitForRows(list, "李静", "王医生", "赵老师");

        View li = row(list, "李静");
        // The star drawable is checked by the resource it was made from: grade4, grade5 and grade0
        // for the three experts.
        assertEquals(R.mipmap.grade4, shadowOf(((ImageView) li.findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId());
        assertEquals("擅长：情感、婚姻", ((TextView) li.findViewById(R.id.tv_major)).getText().toString());
        // The column link (rl_zlwz) and the consult link (rl_zixun) are shown or hidden per
        // expert. One expert has only the first, one has both, one has only the second.
        assertEquals(View.VISIBLE, li.findViewById(R.id.rl_zlwz).getVisibility());
        assertEquals(View.GONE, li.findViewById(R.id.rl_zixun).getVisibility());

        View wang = row(list, "王医生");
        assertEquals(R.mipmap.grade5, shadowOf(((ImageView) wang.findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, wang.findViewById(R.id.rl_zlwz).getVisibility());
        assertEquals(View.VISIBLE, wang.findViewById(R.id.rl_zixun).getVisibility());

        View zhao = row(list, "赵老师");
        assertEquals(R.mipmap.grade0, shadowOf(((ImageView) zhao.findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId());
        // An expert with no major text hides that line instead of showing an empty label.
        assertEquals(View.GONE, zhao.findViewById(R.id.tv_major).getVisibility());
        assertEquals(View.GONE, zhao.findViewById(R.id.rl_zlwz).getVisibility());
        assertEquals(View.VISIBLE, zhao.findViewById(R.id.rl_zixun).getVisibility());

        // The column link opens the expert page in WebViewActivity with its own title background
        // colour.
        li.findViewById(R.id.rl_zlwz).performClick();
        Intent column = nextStarted(act);
        assertEquals(WebViewActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("http://app.server.example/page/experts/2", column.getStringExtra("intent.webview.url"));
        assertEquals("#da444f", column.getStringExtra("intent.webview.titleBg"));
    }

    @Test
    public void expertFilterScreenHandsItsChoiceBackToTheList() {
        ProfessorActivity act = start(ProfessorActivity.class, new Intent());
        PullToRefreshListView list = expertList(act);
        waitForRows(list, "李静", "王医生", "赵老师");

        // The search icon on the expert list opens the expert filter screen, not a keyword search.
        act.findViewById(R.id.img_search).performClick();
        Intent open = nextStarted(act);
        assertEquals(ProfessorSearchActivity.class.getName(), open.getComponent().getClassName());
        ProfessorSearchActivity search = start(ProfessorSearchActivity.class, open);
        Spinner province = (Spinner) search.findViewById(R.id.spn_author_province);
        Spinner type = (Spinner) search.findViewById(R.id.spn_author_type);
        // Waits for both spinners to fill from replies before entering prices and a rating, so
        // later fills do not reset them.
        waitFor(() -> province.getCount() == 4 && type.getCount() == 4);
        settle();
        ((EditText) search.findViewById(R.id.et_begin_price)).setText("100");
        ((EditText) search.findViewById(R.id.et_end_price)).setText("300");
        ((RatingBar) search.findViewById(R.id.rb_star)).setRating(4);
        search.findViewById(R.id.btn_submit).performClick();

        Intent data = shadowOf(search).getResultIntent();
        assertEquals("0", data.getStringExtra("author_type"));
        assertEquals("0", data.getStringExtra("experise"));
        // The rating bar's float 4 comes back as the string "4.0". Unchosen spinners give "0".
        assertEquals("4.0", data.getStringExtra("estimate_grade"));
        shadowOf(act).receiveResult(open, shadowOf(search).getResultCode(), data);
        // Prices 100 to 300 with at least four stars leave a single expert.
        waitForRows(list, "李静");
    }

    @Test
    public void expertFilterRulesCityBeforeProvinceZeroSkippedExperienceBuckets() {
        ProfessorActivity act = start(ProfessorActivity.class, new Intent());
        PullToRefreshListView list = expertList(act);
        waitForRows(list, "李静", "王医生", "赵老师");

        // City 4403 under province 11 still selects one expert, so the city alone decides when it
        // is nonzero.
        act.onActivityResult(0, 0, expertFilters("11", "4403", "0"));
        waitForRows(list, "赵老师");
        act.onActivityResult(0, 0, expertFilters("31", "0", "0"));
        waitForRows(list, "王医生");
        // With no region, experience bucket "4" keeps two of the three experts.
        act.onActivityResult(0, 0, expertFilters("0", "0", "4"));
        waitForRows(list, "李静", "王医生");
    }

    @Test
    public void expertDetailShowsItsPageAndShares() {
        ProfessorDetailActivity detail = expertPage("2", "李静");
        assertEquals("李静", text(detail, R.id.tv_event_title));
        assertTrue(detail.getSupportFragmentManager().findFragmentById(R.id.webFragment) != null);

        detail.findViewById(R.id.tv_share).performClick();
        Intent[] share = new Intent[1];
        // nextStarted removes the intent it returns, so the result is kept in the array. The array
        // also lets the lambda assign it, which a local variable could not.
        waitFor(() -> (share[0] = nextStarted(detail)) != null);
        assertEquals(Intent.ACTION_CHOOSER, share[0].getAction());
        // The chooser wraps the actual send intent under EXTRA_INTENT; its text starts with the
        // expert's name and title and carries the page URL.
        String sent = ((Intent) share[0].getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(sent, sent.startsWith("李静，国家二级心理咨询师："));
        assertTrue(sent, sent.contains("http://app.server.example/page/experts/2?id=2"));
    }

    private static ProfessorDetailActivity expertPage(String expertId, String name) {
        // The URL carries the expert id twice: in the path and as the id query parameter.
        Intent intent = new Intent().putExtra("intent.event.name", name)
                .putExtra("intent.event.url", "http://app.server.example/page/experts/" + expertId + "?id=" + expertId);
        return start(ProfessorDetailActivity.class, intent);
    }

    /** What the expert page's script starts for booking. */
    private static Intent bookingFrom(ProfessorDetailActivity page, String expertId) {
        // Calls the page script's native bridge directly with the applyExpert code and a JSON id,
        // as the page would. The second constructor argument is passed as null.
        new WebViewJSInterface(page, null).openNativeWithCodeExt("applyExpert", "{\"id\":\"" + expertId + "\"}");
        Intent[] open = new Intent[1];
        // The booking screen is started from a reply, so the intent is waited for rather than read
        // at once.
        waitFor(() -> (open[0] = nextStarted(page)) != null);
        assertEquals(ExpertApplyActivity.class.getName(), open[0].getComponent().getClassName());
        return open[0];
    }

    private static ExpertApplyActivity openBooking(String expertId, String name) {
        return start(ExpertApplyActivity.class, bookingFrom(expertPage(expertId, name), expertId));
    }

    /** The orders added since the table had this many. */
    private List<JsonObject> ordersSince(int before) {
        // New orders are taken to be appended at the end, so everything from index before onward
        // is new.
        JsonArray orders = server.store.table("orders");
        List<JsonObject> out = new ArrayList<>();
        for (int i = before; i < orders.size(); i++) {
            out.add(orders.get(i).getAsJsonObject());
        }
        return out;
    }

    private void restore(int before, String expertId, int places) {
        // Trims the orders array back to its old size from the end. It then resets remainCount on
        // the expert record that require returns.
        JsonArray orders = server.store.table("orders");
        while (orders.size() > before) {
            orders.remove(orders.size() - 1);
        }
        server.store.require("experts", "expertId", expertId).addProperty("remainCount", places);
    }

    @Test
    public void freeBookingAppliesForRealAndASecondOneIsRefused() {
        loginAs("1");
        // The order count before the test, so ordersSince and restore can tell the new orders
        // apart.
        int before = server.store.table("orders").size();
        try {
            ProfessorDetailActivity page = expertPage("3", "王医生");
            Intent open = bookingFrom(page, "3");
            ExpertApplyActivity apply = start(ExpertApplyActivity.class, open);
            // The button label changes once the booking details reply arrives; clicking before
            // that would act on an empty screen.
            waitFor(() -> text(apply, R.id.btn_pay).equals("立即报名"));
            assertEquals("王医生", text(apply, R.id.tv_event_name));
            assertEquals("2026-12-21 10:00至2026-12-21 11:00，费用为0元\n", text(apply, R.id.tv_fees_info));
            assertEquals("￥0.0", text(apply, R.id.tv_needed_fee));

            apply.findViewById(R.id.btn_pay).performClick();
            waitFor(apply::isFinishing);
            assertEquals("预约成功", lastToast());
            assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
            List<JsonObject> added = ordersSince(before);
            assertEquals(1, added.size());
            assertEquals("1", added.get(0).get("uid").getAsString());
            assertEquals("3", added.get(0).get("itemId").getAsString());
            assertEquals("haspay", added.get(0).get("state").getAsString());
            // The store starts this expert at 5 places (restore puts 5 back). One free booking
            // leaves 4.
            assertEquals(4, server.store.require("experts", "expertId", "3").get("remainCount").getAsInt());
            Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.webFragment);
            // Returning RESULT_OK to the expert page makes it replace its web fragment, which the
            // wait detects by identity.
            shadowOf(page).receiveResult(open, shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
            waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.webFragment) != shown);

            ExpertApplyActivity again = openBooking("3", "王医生");
            waitFor(() -> text(again, R.id.btn_pay).equals("立即报名"));
            again.findViewById(R.id.btn_pay).performClick();
            // The second booking for the same user is refused: the button shows the already-booked
            // label, the screen stays open and no order is added.
            waitFor(() -> text(again, R.id.btn_pay).equals("已预约"));
            assertFalse(again.isFinishing());
            assertEquals(1, ordersSince(before).size());
        } finally {
            // Runs even when an assert fails, so later tests see 5 places and the old orders.
            restore(before, "3", 5);
        }
    }

    @Test
    public void paidBookingGoesToAlipayWhichAnswersUnpaid() {
        loginAs("3");
        int before = server.store.table("orders").size();
        try {
            ExpertApplyActivity apply = openBooking("2", "李静");
            // A nonzero fee turns the button into the payment button; the fee shows as 200.0.
            waitFor(() -> text(apply, R.id.btn_pay).equals("支付宝支付"));
            assertEquals("￥200.0", text(apply, R.id.tv_needed_fee));

            apply.findViewById(R.id.btn_pay).performClick();
            // The tap first creates an order on the server, in the needpay state with data type 2.
            // The screen stays open because payment does not complete.
            waitFor(() -> ordersSince(before).size() == 1);
            settle();
            assertFalse(apply.isFinishing());
            JsonObject order = ordersSince(before).get(0);
            assertEquals("2", order.get("itemId").getAsString());
            assertEquals(2, order.get("dataType").getAsInt());
            assertEquals("needpay", order.get("state").getAsString());
            // Another tap pays the same order: no second order, no second place.
            apply.findViewById(R.id.btn_pay).performClick();
            settle();
            assertEquals(1, ordersSince(before).size());
            // The place is taken once, at the first order: 5 places become 4 and stay 4 after the
            // second tap.
            assertEquals(4, server.store.require("experts", "expertId", "2").get("remainCount").getAsInt());
        } finally {
            restore(before, "2", 5);
        }
    }

    @Test
    public void paidBookingWithNoPlacesLeftShowsFull() {
        loginAs("1");
        int before = server.store.table("orders").size();
        ExpertApplyActivity apply = openBooking("4", "赵老师");
        waitFor(() -> text(apply, R.id.btn_pay).equals("支付宝支付"));
        apply.findViewById(R.id.btn_pay).performClick();
        // With no places left, the server refuses the paid booking. The button shows the full
        // label and no order is added.
        waitFor(() -> text(apply, R.id.btn_pay).equals("报名已满"));
        assertTrue(ordersSince(before).isEmpty());
    }

    @Test
    public void columnAndConsultScreensShowTheNameTheyAreStartedWith() {
        // Both screens read the Name and ExpertId extras. The same intent serves for both.
        Intent intent = new Intent().putExtra("Name", "李静").putExtra("ExpertId", "2");
        ColumnProfessorActivity column = start(ColumnProfessorActivity.class, intent);
        assertEquals("李静", text(column, R.id.tv_name));
        column.findViewById(R.id.img_back).performClick();
        assertTrue(column.isFinishing());

        ConsultProfessorActivity consult = start(ConsultProfessorActivity.class, intent);
        assertEquals("李静", text(consult, R.id.tv_name));
    }

    // A free booking that fails on the network can be sent again; the expert page then reloads
    // even when it was stopped meanwhile.
    @Test
    public void failedFreeBookingIsRetriedAndThePageReloadsWhenStopped() throws Exception {
        loginAs("1");
        int before = server.store.table("orders").size();
        try {
            // Built through a controller so the test can later pause, stop and restart this same
            // page.
            ActivityController<ProfessorDetailActivity> c = Robolectric.buildActivity(ProfessorDetailActivity.class,
                    new Intent().putExtra("intent.event.name", "王医生")
                            .putExtra("intent.event.url", "http://app.server.example/page/experts/3?id=3")).setup();
            ProfessorDetailActivity page = c.get();
            Intent open = bookingFrom(page, "3");
            ExpertApplyActivity apply = start(ExpertApplyActivity.class, open);
            waitFor(() -> text(apply, R.id.btn_pay).equals("立即报名"));
            // While Experts/applyExpert answers HTTP 500, the first tap fails. The screen must
            // stay usable, so the next tap succeeds.
            whileDown("Experts", "applyExpert", () -> {
                apply.findViewById(R.id.btn_pay).performClick();
                settle();
            });
            apply.findViewById(R.id.btn_pay).performClick();
            waitFor(apply::isFinishing);

            Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.webFragment);
            // The result carries no data intent. RESULT_OK alone is what the page reloads on.
            shadowOf(page).receiveResult(open, Activity.RESULT_OK, null);
            // Stops the page with its state saved, as when another screen covers it, before the
            // reload can run.
            c.pause().saveInstanceState(new Bundle()).stop();
            // Gives background work time to finish while the page is stopped. Settling then runs
            // any replies before the page starts again.
            Thread.sleep(600);
            settle();
            c.start().resume();
            // The web fragment must still be replaced after the page resumes.
            waitFor(() -> page.getSupportFragmentManager().findFragmentById(R.id.webFragment) != shown);
        } finally {
            restore(before, "3", 5);
        }
    }

    // An expert with no star shows grade0; an empty category reply after the cached one keeps the
    // guide working.
    @Test
    public void expertWithoutStarAndEmptyCategoryReplyKeepTheirScreens() {
        JsonObject li = server.store.require("experts", "expertId", "2");
        // Removes the star field from the stored record. It is put back in finally so later tests
        // see the seed data.
        JsonElement star = li.remove("star");
        try {
            ProfessorActivity act = start(ProfessorActivity.class, new Intent());
            PullToRefreshListView list = expertList(act);
            waitForRows(list, "李静", "王医生", "赵老师");
            assertEquals(R.mipmap.grade0, shadowOf(((ImageView) row(list, "李静").findViewById(R.id.iv_star)).getDrawable()).getCreatedFromResId());
        } finally {
            li.add("star", star);
        }

        // The first start loads the categories with the real reply, before the terms action is
        // replaced.
        waitForRows(articleList(start(InformationActivity.class, new Intent())), "如何走出失恋的阴影", "走出焦虑的第一步", "亲密关系里的边界");
        // From here the categories action answers with an empty array, so a new screen's category
        // reply is empty.
        BackendServer.Action real = server.on("Article", "terms", r -> new JsonArray());
        try {
            InformationActivity act = start(InformationActivity.class, new Intent());
            waitForRows(articleList(act), "如何走出失恋的阴影", "走出焦虑的第一步", "亲密关系里的边界");
            settle();
            HorizontalListView guide = (HorizontalListView) act.findViewById(R.id.listview_information_guide);
            // The guide's third category still filters the list, so the categories loaded earlier
            // remain in use after the empty reply.
            guide.performItemClick(guide.getChildAt(2), 2, 2);
            waitForRows(articleList(act), "和孩子好好说话");
        } finally {
            server.on("Article", "terms", real);
        }
    }
}
