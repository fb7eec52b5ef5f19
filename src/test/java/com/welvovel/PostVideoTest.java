/*
 * Robolectric tests drive the video list, live player, mobile live, post timeline, post detail,
 * post editor and image zoom screens against the in-process `server`, whose JSON tables the tests
 * read and edit directly. Each test starts an activity and waits for server rows to appear. It
 * then clicks views found by their shown text and checks the next started Intent, the last toast
 * or dialog, or the server's tables. Tests that change shared tables undo the change in a finally
 * block, so every test sees the same seed data: two comments on post 1, and on post 2 no hearts
 * and a favourite from user 1.
 */
package com.welvovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.devsmart.android.ui.HorizontalListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;
import com.welvovel.modules.conversation.ConversationFragment;
import com.welvovel.modules.live.LiveActivity;
import com.welvovel.modules.live.PlayActivity;
import com.welvovel.modules.more.ImageZoomActivity;
import com.welvovel.modules.video.VideoListActivity;
import com.welvovel.modules.weibo.WeiboDetailActivity;
import com.welvovel.modules.weibo.WeiboEditActivity;
import com.welvovel.modules.weibo.WeiboUserListActivity;
import com.welvovel.objects.Weibo;
import com.welvovel.start.SlidingMainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;

import backend.BackendServer;

/**
 * Video and live lessons, live play, mobile live, posts, post detail, writing, image
 * viewer. A tall screen lays out every row of these short lists.
 */
@Config(qualifiers = "w360dp-h1600dp")
public class PostVideoTest extends AppTest {

    // ---- video lessons, live play, mobile live ----

    @Test
    public void videoLessonsShowTheirTabsSearchAndChatRoom() {
        VideoListActivity act = start(VideoListActivity.class, new Intent());
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listView_information);
        // Rows arrive from the server after start, so every list check first waits for a known
        // row.
        waitFor(() -> texts(list).contains("微课聊天室：亲子沟通"));
        HorizontalListView guide = (HorizontalListView) act.findViewById(R.id.listview_information_guide_video);
        assertEquals(3, guide.getAdapter().getCount());
        assertTrue(texts(guide).containsAll(Arrays.asList("微课直播", "往期回顾", "其他视频")));
        assertTrue(texts(list).containsAll(Arrays.asList("聊天室", "进入聊天室", "直播", "进入直播间", "已结束")));

        // The chat entry opens a URI with scheme "rong" whose targetId query names the chat room.
        textView(list, "进入聊天室").performClick();
        Intent chat = nextStarted(act);
        assertEquals("rong", chat.getData().getScheme());
        assertEquals("chatroom-91", chat.getData().getQueryParameter("targetId"));

        ((EditText) act.findViewById(R.id.edt_information_search)).setText("  ");
        act.findViewById(R.id.img_information_search).performClick();
        assertEquals("请输入要搜索的关键词", lastToast());

        // Clicking the second tab (position 1) reloads the list with that tab's rows, and the
        // live-room entry label is no longer shown.
        guide.performItemClick(guide.getChildAt(1), 1, 1);
        waitFor(() -> texts(list).contains("情绪管理公开课"));
        assertFalse(texts(list).contains("进入直播间"));
        rowWith(list.getRefreshableView(), "情绪管理公开课").performClick();
        Intent page = nextStarted(act);
        // The article id travels as a String extra, while the webview type is an int extra.
        assertEquals("4", page.getStringExtra("intent.articleId"));
        assertEquals(5, page.getIntExtra("intent.webview.type", 0));
    }

    @Test
    public void liveRoomPlaysTheStreamItIsGiven() {
        VideoListActivity act = start(VideoListActivity.class, new Intent());
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listView_information);
        waitFor(() -> texts(list).contains("进入直播间"));
        textView(list, "进入直播间").performClick();
        // The play Intent is started only after more loading, so the test polls for it; the
        // one-slot array lets the lambda store the Intent because captured locals must be
        // effectively final.
        Intent[] play = new Intent[1];
        waitFor(() -> (play[0] = nextStarted(act)) != null);
        assertEquals(PlayActivity.class.getName(), play[0].getComponent().getClassName());
        assertEquals("92", play[0].getStringExtra("id"));
        Bundle data = play[0].getBundleExtra("data");
        assertEquals(4101, data.getInt("playMode"));

        // The player is started with the very Intent the list produced, so its title and stream
        // path come from that Intent's "data" bundle.
        PlayActivity player = start(PlayActivity.class, play[0]);
        View root = player.findViewById(android.R.id.content);
        assertTrue(texts(root).contains("周五直播：如何面对焦虑"));
        assertEquals("http://app.server.example/live/92.m3u8", data.getString("path"));
        // The back image finishes the player.
        player.findViewById(R.id.imgBack).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void mobileLiveStartsFromItsButton() {
        LiveActivity act = start(LiveActivity.class, new Intent());
        ((EditText) act.findViewById(R.id.live_url)).setText(" rtmp://push.example/live/92 ");
        act.findViewById(R.id.button).performClick();
        // The expected suffix has no trailing space, so the toast does not end with the field text
        // exactly as typed.
        assertTrue(lastToast().endsWith(" rtmp://push.example/live/92"));
    }

    // ---- timelines ----

    @Test
    public void userTimelinePagesToItsEnd() {
        // Viewer 3 looks at user 2's timeline, which gives the other-user title and hides the
        // create button.
        loginAs("3");
        WeiboUserListActivity act = start(WeiboUserListActivity.class,
                new Intent().putExtra("intent.user.id", "2"));
        assertEquals("TA的吐槽", ((TextView) act.findViewById(R.id.txvTitle)).getText().toString());
        assertEquals(View.GONE, act.findViewById(R.id.txvCreate).getVisibility());
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listview);
        // Timeline rows show post content with a trailing space, so row lookups include it.
        waitFor(() -> texts(list).contains("情绪没有好坏之分，试着接纳它。 "));
        assertTrue(texts(list).contains("今天的团体辅导很有收获，谢谢大家的分享。 "));
        assertFalse(texts(list).contains("没有更多了"));
        // While more pages may exist the list can be pulled from both ends.
        assertEquals(PullToRefreshBase.Mode.BOTH, list.getMode());

        pullUp(list);
        waitFor(() -> texts(list).contains("没有更多了"));
        // After the last page the list drops pull-from-end and shows the "no more" row.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        // Adapter count minus header and footer views gives the data rows: user 2 has two posts.
        assertEquals(2, list.getRefreshableView().getAdapter().getCount() - list.getRefreshableView().getHeaderViewsCount()
                - list.getRefreshableView().getFooterViewsCount());
    }

    @Test
    public void ownTimelineOffersANewPostAndFriendsTimelineShowsFollowedUsers() {
        loginAs("1");
        WeiboUserListActivity own = start(WeiboUserListActivity.class, new Intent().putExtra("intent.user.id", "1"));
        assertEquals("我的吐槽", ((TextView) own.findViewById(R.id.txvTitle)).getText().toString());
        PullToRefreshListView ownList = (PullToRefreshListView) own.findViewById(R.id.listview);
        waitFor(() -> texts(ownList).contains("最近睡得不太好，有人有好办法吗？ "));
        own.findViewById(R.id.txvCreate).performClick();
        Intent edit = nextStarted(own);
        assertEquals(WeiboEditActivity.class.getName(), edit.getComponent().getClassName());
        // Edit mode 1 is the new-post mode, the same value newPostWithAPictureIsUploaded starts
        // the editor with.
        assertEquals(1, edit.getIntExtra("intent.weibo.edit", 0));

        // With no user id extra the screen shows the friends timeline, which leaves out the
        // viewer's own post and the forward.
        WeiboUserListActivity friends = start(WeiboUserListActivity.class, new Intent());
        assertEquals("好友吐槽", ((TextView) friends.findViewById(R.id.txvTitle)).getText().toString());
        PullToRefreshListView list = (PullToRefreshListView) friends.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains("情绪没有好坏之分，试着接纳它。 "));
        assertFalse(texts(list).contains("最近睡得不太好，有人有好办法吗？ "));
        assertFalse(texts(list).contains("转给需要的朋友。 "));
    }

    @Test
    public void publicTimelineInTheTalkTabShowsForwards() {
        SlidingMainActivity main = start(SlidingMainActivity.class, new Intent());
        ((android.widget.TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        settle();
        ConversationFragment fragment = (ConversationFragment) main.getSupportFragmentManager().findFragmentByTag("Interview");
        fragment.setMicroblogVisible();
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lvMicroblog);
        waitFor(() -> texts(list).contains("转给需要的朋友。 "));
        // A forward shows the original as "@author:content", without the trailing space that plain
        // rows carry.
        assertTrue(texts(list).contains("@李老师:今天的团体辅导很有收获，谢谢大家的分享。"));
        assertTrue(texts(list).contains("最近睡得不太好，有人有好办法吗？ "));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ibCreateWeibo).getVisibility());
    }

    // ---- post detail ----

    @Test
    public void postDetailShowsCommentsAndTakesANewOne() {
        loginAs("3");
        WeiboDetailActivity detail = openDetail("2", "今天的团体辅导很有收获，谢谢大家的分享。 ");
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.weibo_view_listview);
        waitFor(() -> texts(list).contains("期待下一次活动！"));
        assertTrue(texts(list).contains("回复@小心 下次见"));
        // The viewer (3) is not the author (2), so the delete button stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete).getVisibility());
        // Reaching the end first shows the "no more" row, which the later assertion expects to
        // vanish once the list reloads with the new comment.
        pullUp(list);
        waitFor(() -> texts(list).contains("没有更多了"));
        try {
            ((EditText) detail.findViewById(R.id.edtContent)).setText(" 谢谢分享 ");
            detail.findViewById(R.id.btnSubmit).performClick();
            waitFor(() -> texts(list).contains("谢谢分享"));
            assertFalse(texts(list).contains("没有更多了"));
            // A sent comment clears the input field.
            assertEquals("", ((EditText) detail.findViewById(R.id.edtContent)).getText().toString());
            assertEquals(3, post("1").getAsJsonArray("comments").size());
        } finally {
            // Cuts post 1 back to its two seed comments even when an assertion failed.
            dropCommentsAfter("1", 2);
        }
    }

    @Test
    public void emptyCommentSendsNothing() {
        loginAs("3");
        WeiboDetailActivity detail = openDetail("2", "今天的团体辅导很有收获，谢谢大家的分享。 ");
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.weibo_view_listview);
        waitFor(() -> texts(list).contains("期待下一次活动！"));
        ((EditText) detail.findViewById(R.id.edtContent)).setText("   ");
        detail.findViewById(R.id.btnSubmit).performClick();
        // settle gives any request time to run, so the three checks below would see a dialog,
        // toast or stored comment if one had been made.
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(lastToast());
        assertEquals(2, post("1").getAsJsonArray("comments").size());
    }

    @Test
    public void praiseAndFavouriteFollowTheServer() {
        loginAs("1");
        // User 1 opens their own post, which is post id 2 in the server table.
        WeiboDetailActivity detail = openDetail("1", "最近睡得不太好，有人有好办法吗？ ");
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.weibo_view_listview);
        waitFor(() -> texts(list).contains("最近睡得不太好，有人有好办法吗？"));
        JsonObject post = post("2");
        try {
            textView(list, "赞").performClick();
            // The label turns into the count right away, before the server is checked, so the
            // screen updates ahead of the reply.
            assertTrue(texts(list).contains("1"));
            waitFor(() -> post.getAsJsonArray("hearts").contains(new JsonPrimitive("1")));
            textView(list, "1").performClick();
            assertTrue(texts(list).contains("赞"));
            waitFor(() -> post.getAsJsonArray("hearts").size() == 0);

            CheckBox favorite = (CheckBox) detail.findViewById(R.id.tabbtn_favorite);
            // Starts checked because the seed favourites of post 2 hold user 1.
            assertTrue(favorite.isChecked());
            favorite.performClick();
            waitFor(() -> post.getAsJsonArray("favorites").size() == 0);
            favorite.performClick();
            waitFor(() -> post.getAsJsonArray("favorites").contains(new JsonPrimitive("1")));
        } finally {
            // Restores the seed state: no hearts, and user 1 as the only favourite.
            post.add("hearts", new JsonArray());
            JsonArray favorites = new JsonArray();
            favorites.add("1");
            post.add("favorites", favorites);
        }
    }

    @Test
    public void complaintReachesTheServer() {
        loginAs("3");
        WeiboDetailActivity detail = openDetail("2", "今天的团体辅导很有收获，谢谢大家的分享。 ");
        JsonArray denounces = server.store.table("denounces");
        int before = denounces.size();
        try {
            detail.findViewById(R.id.txvComplaint).performClick();
            // Item 0 of the reason list is the one saved as "垃圾广告" below.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            waitFor(() -> "举报成功，我们会尽快处理".equals(lastToast()));
            // The newest entry is the complaint: its source kind, the post id 1 and the post
            // author 2 as fuid.
            JsonObject d = denounces.get(denounces.size() - 1).getAsJsonObject();
            assertEquals("weibo", d.get("from").getAsString());
            assertEquals("1", d.get("itemId").getAsString());
            assertEquals("2", d.get("fuid").getAsString());
            assertEquals("垃圾广告", d.get("reason").getAsString());
        } finally {
            // Trims the table back to its earlier size, removing only entries this test added.
            while (denounces.size() > before) {
                denounces.remove(denounces.size() - 1);
            }
        }
    }

    @Test
    public void authorDeletesAPost() {
        // A throwaway post owned by user 1, with empty arrays for every list field the screens
        // read, so the seed posts are never deleted.
        JsonObject mine = new JsonObject();
        mine.addProperty("id", "990");
        mine.addProperty("uid", "1");
        mine.addProperty("content", "这条吐槽马上删除");
        mine.addProperty("cTime", "2026-12-20 10:00");
        mine.addProperty("transpondId", "0");
        mine.addProperty("type", 0);
        for (String k : new String[]{"typeData", "comments", "hearts", "favorites"}) {
            mine.add(k, new JsonArray());
        }
        server.store.table("weibos").add(mine);
        try {
            loginAs("1");
            // The content gets a trailing space because that is how timeline rows show it.
            WeiboDetailActivity detail = openDetail("1", "这条吐槽马上删除 ");
            assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete).getVisibility());
            detail.findViewById(R.id.btn_delete).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // Deletion waits for the confirm button in the dialog's own view tree.
            textView(confirm.getWindow().getDecorView(), "确定").performClick();
            waitFor(detail::isFinishing);
            assertEquals("己删除", lastToast());
            // The server table no longer holds post 990 once the screen has finished.
            assertNull(server.store.find("weibos", "id", "990"));
        } finally {
            server.store.table("weibos").remove(mine);
        }
    }

    // ---- write, reply, forward ----

    @Test
    public void newPostWithAPictureIsUploaded() throws Exception {
        loginAs("1");
        // The editor needs mounted external storage to write the cropped picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WeiboEditActivity edit = start(WeiboEditActivity.class, new Intent().putExtra("intent.weibo.edit", 1));
        assertEquals("发吐槽", ((TextView) edit.findViewById(R.id.txvTitle)).getText().toString());
        edit.findViewById(R.id.imgPicture).performClick();
        textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册").performClick();
        Intent pick = nextStarted(edit);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning a picked image URI makes the editor start a crop activity next.
        shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = nextStarted(edit);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop activity runs, so the test writes a real PNG to the path the editor expects the
        // crop result at.
        File picture = new File(edit.getImageCropPath());
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(png());
        }
        // The crop result carries no data; the editor reads the picture from that file.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, null);

        int before = server.store.table("weibos").size();
        ((EditText) edit.findViewById(R.id.edtContent)).setText("今天去公园走了走");
        edit.findViewById(R.id.btnSend).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        JsonArray weibos = server.store.table("weibos");
        JsonObject created = weibos.get(weibos.size() - 1).getAsJsonObject();
        try {
            assertEquals(before + 1, weibos.size());
            assertEquals("今天去公园走了走", created.get("content").getAsString());
            assertEquals("1", created.get("uid").getAsString());
            // One typeData entry is the uploaded picture.
            assertEquals(1, created.getAsJsonArray("typeData").size());
        } finally {
            // Removes the new post whether or not the assertions passed.
            weibos.remove(created);
        }
    }

    @Test
    public void replyToACommentFromTheDetail() {
        loginAs("3");
        WeiboDetailActivity detail = openDetail("2", "今天的团体辅导很有收获，谢谢大家的分享。 ");
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.weibo_view_listview);
        waitFor(() -> texts(list).contains("期待下一次活动！"));
        rowWith(list.getRefreshableView(), "期待下一次活动！").performClick();
        // Item 0 of the comment menu starts a reply.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent reply = nextStarted(detail);
        // Reply mode is 2, and the reply names comment id 1.
        assertEquals(2, reply.getIntExtra("intent.weibo.edit", 0));
        assertEquals("1", reply.getStringExtra("intent.weibo.comment.id"));

        WeiboEditActivity edit = start(WeiboEditActivity.class, reply);
        // The hint names the user whose comment is answered.
        assertEquals("回复@小心:", ((EditText) edit.findViewById(R.id.edtContent)).getHint().toString());
        try {
            ((EditText) edit.findViewById(R.id.edtContent)).setText("我也期待");
            edit.findViewById(R.id.btnSend).performClick();
            waitFor(edit::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
            // The editor tells the open post to reload.
            waitFor(() -> texts(list).contains("回复@小心 我也期待"));
        } finally {
            dropCommentsAfter("1", 2);
        }
    }

    @Test
    public void forwardAPostFromTheDetail() {
        loginAs("3");
        WeiboDetailActivity detail = openDetail("2", "情绪没有好坏之分，试着接纳它。 ");
        PullToRefreshListView list = (PullToRefreshListView) detail.findViewById(R.id.weibo_view_listview);
        waitFor(() -> texts(list).contains("情绪没有好坏之分，试着接纳它。"));
        textView(list, "转发").performClick();
        // Forward is started for a result, so it shows up through getNextStartedActivityForResult
        // and not nextStarted.
        Intent forward = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(3, forward.getIntExtra("intent.weibo.edit", 0));

        WeiboEditActivity edit = start(WeiboEditActivity.class, forward);
        assertEquals("转发", ((TextView) edit.findViewById(R.id.txvTitle)).getText().toString());
        JsonArray weibos = server.store.table("weibos");
        int before = weibos.size();
        try {
            ((EditText) edit.findViewById(R.id.edtContent)).setText("说得好");
            edit.findViewById(R.id.btnSend).performClick();
            waitFor(edit::isFinishing);
            assertEquals(before + 1, weibos.size());
            // The new post's transpondId points at the forwarded post, id 4.
            assertEquals("4", weibos.get(before).getAsJsonObject().get("transpondId").getAsString());
            // The editor's result is handed to the detail by hand, as if the editor had returned
            // to it.
            shadowOf(detail).receiveResult(forward, shadowOf(edit).getResultCode(), null);
            // After the forward the label shows a count of 1 in place of the word.
            waitFor(() -> texts(list).contains("1") && !texts(list).contains("转发"));
        } finally {
            while (weibos.size() > before) {
                weibos.remove(weibos.size() - 1);
            }
        }
    }

    // ---- image viewer ----

    @Test
    public void imageViewerShowsAndSavesThePicture() {
        loginAs("3");
        WeiboUserListActivity act = start(WeiboUserListActivity.class, new Intent().putExtra("intent.user.id", "2"));
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains("今天的团体辅导很有收获，谢谢大家的分享。 "));
        rowWith(list.getRefreshableView(), "今天的团体辅导很有收获，谢谢大家的分享。 ").findViewById(R.id.img_weibo).performClick();
        Intent zoom = nextStarted(act);
        String url = zoom.getStringExtra("intent.webview.url");
        assertEquals(BackendServer.HOST + "/img/w1.png", url);

        ImageZoomActivity viewer = start(ImageZoomActivity.class, zoom);
        View save = viewer.findViewById(R.id.imgDowload);
        // The save button is enabled only after the picture has loaded.
        waitFor(save::isEnabled);
        save.performClick();
        String name = UrlImageViewHelper.getFilenameForUrl(url);
        // The saved file takes the helper's cache file name with its extension swapped for ".jpg",
        // under pu/PU_Image in external storage.
        File saved = new File(Environment.getExternalStorageDirectory(), "pu/PU_Image/" + name.substring(0, name.lastIndexOf('.')) + ".jpg");
        assertTrue(saved.length() > 0);
        assertTrue(lastToast().startsWith("图片已保存在 "));
    }

    // ---- helpers ----

    /** Opens a post's detail the way a timeline row does: from that user's timeline. */
    private WeiboDetailActivity openDetail(String uid, String content) {
        // Goes through the timeline so the detail gets the same Intent and parcelled post a real
        // row click builds.
        WeiboUserListActivity act = start(WeiboUserListActivity.class, new Intent().putExtra("intent.user.id", uid));
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listview);
        waitFor(() -> texts(list).contains(content));
        rowWith(list.getRefreshableView(), content).performClick();
        Intent intent = nextStarted(act);
        Weibo weibo = intent.getParcelableExtra("intent.weibo");
        // The row text carries a trailing space but the parcelled content does not, hence trim.
        assertEquals(content.trim(), weibo.content);
        return start(WeiboDetailActivity.class, intent);
    }

    private JsonObject post(String id) {
        // Uses require, while authorDeletesAPost uses find where a row may be absent.
        return server.store.require("weibos", "id", id);
    }

    /**
     * Removes comments from the end until keep remain; with 3 comments and keep 2, index 2 goes,
     * and with keep or fewer nothing changes.
     */
    private void dropCommentsAfter(String id, int keep) {
        JsonArray comments = post(id).getAsJsonArray("comments");
        while (comments.size() > keep) {
            comments.remove(comments.size() - 1);
        }
    }

    /** The list's row (a direct child) that shows this text. */
    private static View rowWith(ListView list, String text) {
        // A ListView has children only for rows it has laid out, so a row outside the screen is
        // not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        // Fails the test and names the missing text.
        throw new AssertionError("no row with " + text);
    }

    /** The first shown TextView under root with exactly this text. */
    private static TextView textView(View root, String text) {
        // A view that is not VISIBLE ends the search of its whole subtree, so hidden labels never
        // match.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only the full text matches; a view showing more than the given text is skipped.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first in child order, so the first match in layout order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static byte[] png() {
        // A 4x4 ARGB bitmap encoded as PNG gives small but decodable bytes; the PNG encoder is
        // lossless, so the quality of 100 does not affect it.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    // ---- revisited screens ----

    // The video screen opened a second time keeps its own tabs and rows.
    @Test
    public void videoScreenOpenedTwiceKeepsItsTabs() {
        // The first instance loads and settles before a second instance is started.
        start(VideoListActivity.class, new Intent());
        settle();
        VideoListActivity act = start(VideoListActivity.class, new Intent());
        PullToRefreshListView list = (PullToRefreshListView) act.findViewById(R.id.listView_information);
        waitFor(() -> texts(list).contains("微课聊天室：亲子沟通"));
        settle();
        HorizontalListView guide = (HorizontalListView) act.findViewById(R.id.listview_information_guide_video);
        // Exact list equality catches duplicate or missing tabs, which containsAll would let pass.
        assertEquals(Arrays.asList("微课直播", "往期回顾", "其他视频"), texts(guide));
        assertTrue(texts(list).contains("微课聊天室：亲子沟通"));
    }

    // A signed-out visitor opens another user's posts and a post.
    @Test
    public void signedOutVisitorOpensAUsersPostsAndAPost() {
        // No loginAs call comes before this, unlike the other post detail tests.
        WeiboDetailActivity detail = openDetail("2", "今天的团体辅导很有收获，谢谢大家的分享。 ");
        // Only the author sees delete, so it stays hidden here.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_delete).getVisibility());
    }
}
