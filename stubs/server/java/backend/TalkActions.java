/*
 * Part of the stand-in for the app's backend server: the handlers for talks, members, messages and notifications.
 *
 * Table "conversations": one talk each, with the fields of com.welvovel.objects.Conversation
 * (conversationId, title, coverUrl, introduce, startTime/endTime in epoch seconds, hasEnd 0 upcoming /
 * 1 live / 2 ended, chatroomId, experts, support, article) plus "signups": [{uid, remindTime}].
 * Table "notices": the notifications of Message/notifyList, SystemMsg fields plus "toUid".
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class TalkActions {

    private static final int PER_PAGE = 10;

    private TalkActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Conversation/getConversationList: all talks, or with userId the talks that user signed up
        // for. Live (upcoming and running) talks come only with page 1; ended ones page as history.
        s.on("Conversation", "getConversationList", req -> {
            String userId = req.get("userId");
            List<JsonObject> live = new ArrayList<>();
            List<JsonObject> ended = new ArrayList<>();
            for (JsonElement e : db.table("conversations")) {
                JsonObject c = e.getAsJsonObject();
                if (!userId.isEmpty() && signup(c, userId) == null) {
                    continue;
                }
                (c.get("hasEnd").getAsInt() == 2 ? ended : live).add(c);
            }
            live.sort(Comparator.comparingLong(c -> c.get("startTime").getAsLong()));
            ended.sort(Comparator.comparingLong((JsonObject c) -> c.get("startTime").getAsLong()).reversed());
            JsonArray history = new JsonArray();
            for (JsonObject c : ended) {
                history.add(view(c, req.user));
            }
            JsonObject out = new JsonObject();
            JsonArray liveOut = new JsonArray();
            if (req.getInt("page", 1) <= 1) {
                for (JsonObject c : live) {
                    liveOut.add(view(c, req.user));
                }
            }
            out.add("live", liveOut);
            out.add("history", BackendServer.page(history, req.getInt("page", 1), PER_PAGE));
            return out;
        });

        // Conversation/getConversationDetail: one talk with its members, experts and article.
        s.on("Conversation", "getConversationDetail", req -> {
            JsonObject c = db.require("conversations", "conversationId", req.get("conversationId"));
            JsonObject out = view(c, req.user);
            out.add("members", members(db, c));
            return out;
        });

        // Conversation/getUserList: the signed-up users of a talk, one page.
        s.on("Conversation", "getUserList", req -> {
            JsonObject c = db.require("conversations", "conversationId", req.get("conversationId"));
            return BackendServer.page(members(db, c), req.getInt("page", 1), PER_PAGE);
        });

        // Conversation/applyConversation: signs the caller up with the remind time (seconds before
        // the start); a sign-up that exists keeps, with the new remind time.
        s.on("Conversation", "applyConversation", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject c = db.require("conversations", "conversationId", req.get("conversationId"));
            String uid = u.get("uid").getAsString();
            JsonObject mine = signup(c, uid);
            if (mine == null && c.get("hasEnd").getAsInt() == 2) {
                throw new BackendServer.Fail("访谈已结束");
            }
            if (mine == null) {
                mine = new JsonObject();
                mine.addProperty("uid", uid);
                c.getAsJsonArray("signups").add(mine);
            }
            mine.addProperty("remindTime", req.getInt("remindTime", mine.has("remindTime") ? mine.get("remindTime").getAsInt() : 0));
            req.msg = "预约成功";
            return null;
        });

        // Conversation/cancelConversation: takes the caller's sign-up back.
        s.on("Conversation", "cancelConversation", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject c = db.require("conversations", "conversationId", req.get("conversationId"));
            JsonObject mine = signup(c, u.get("uid").getAsString());
            if (mine == null) {
                throw new BackendServer.Fail("您还没有预约");
            }
            c.getAsJsonArray("signups").remove(mine);
            return null;
        });

        // Conversation/shareInfo: what sharing a talk hands out; the live pages of the video list
        // send their article's id.
        s.on("Conversation", "shareInfo", req -> {
            JsonObject share = new JsonObject();
            JsonObject c = db.find("conversations", "conversationId", req.get("id"));
            if (c != null) {
                String url = BackendServer.HOST + "/page/conversations/" + c.get("conversationId").getAsString();
                share.addProperty("shareContent", c.get("title").getAsString() + "：" + c.get("introduce").getAsString());
                share.addProperty("shareUrl", url);
                share.add("shareImage", c.get("coverUrl"));
                share.add("coverUrl", c.get("coverUrl"));
                share.add("title", c.get("title"));
                share.addProperty("url", url);
                return share;
            }
            JsonObject a = db.find("articles", "articleId", req.get("id"));
            if (a == null) {
                throw new BackendServer.Fail("访谈不存在");
            }
            share.add("shareContent", a.get("title"));
            share.add("shareUrl", a.get("url"));
            share.add("shareImage", a.get("coverUrl"));
            share.add("coverUrl", a.get("coverUrl"));
            share.add("title", a.get("title"));
            share.add("articleId", a.get("articleId"));
            share.add("url", a.get("url"));
            return share;
        });

        // Message/notifyList: the caller's notifications, newest first, one page.
        s.on("Message", "notifyList", req -> {
            String uid = Actions.loggedIn(req).get("uid").getAsString();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : db.table("notices")) {
                if (e.getAsJsonObject().get("toUid").getAsString().equals(uid)) {
                    mine.add(e.getAsJsonObject());
                }
            }
            mine.sort(Comparator.comparing((JsonObject n) -> n.get("cTime").getAsString()).reversed());
            JsonArray all = new JsonArray();
            for (JsonObject n : mine) {
                all.add(n);
            }
            return BackendServer.page(all, req.getInt("page", 1), PER_PAGE);
        });
    }

    /** The talk as the app reads it: stored fields without the sign-ups, hasSignUp for the viewer. */
    private static JsonObject view(JsonObject c, JsonObject viewer) {
        JsonObject out = c.deepCopy();
        out.remove("signups");
        out.addProperty("hasSignUp", viewer != null && signup(c, viewer.get("uid").getAsString()) != null ? 1 : 0);
        return out;
    }

    private static JsonObject signup(JsonObject c, String uid) {
        for (JsonElement e : c.getAsJsonArray("signups")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The signed-up users as RongUserInfo {userId, name, portraitUri}, in sign-up order. */
    private static JsonArray members(Store db, JsonObject c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : c.getAsJsonArray("signups")) {
            JsonObject u = db.find("users", "uid", e.getAsJsonObject().get("uid").getAsString());
            if (u != null) {
                JsonObject m = new JsonObject();
                m.add("userId", u.get("uid"));
                m.add("name", u.get("nickname"));
                m.add("portraitUri", u.get("face"));
                out.add(m);
            }
        }
        return out;
    }
}
