/*
 * Part of the stand-in for the app's backend server: the handlers for posts (timelines, detail, comments, praise, favourites, write, forward), video lists and live streams.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class PostActions {

    /** The key the app signs its stream requests with (Api.getStreamURL). */
    static final String STREAM_SIGN_KEY = "YOUR_STREAM_SIGN_KEY";

    /** Posts and comments per page: the app sends no count. */
    static final int PAGE_SIZE = 10;

    private PostActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Statuses: timelines, newest first.
        s.on("Statuses", "public_timeline", req -> timeline(db, req, null));
        s.on("Statuses", "friends_timeline", req -> {
            JsonObject u = Actions.loggedIn(req);
            return timeline(db, req, u.getAsJsonArray("follows"));
        });
        s.on("Statuses", "user_timeline", req -> {
            JsonArray only = new JsonArray();
            only.add(db.require("users", "uid", req.get("userId")).get("uid"));
            return timeline(db, req, only);
        });

        // Statuses/show: one post and a page of its comments, newest first.
        s.on("Statuses", "show", req -> {
            JsonObject w = post(db, req.get("id"));
            JsonArray comments = new JsonArray();
            JsonArray all = w.getAsJsonArray("comments");
            for (int i = all.size() - 1; i >= 0; i--) {
                comments.add(comment(db, w, all.get(i).getAsJsonObject()));
            }
            JsonObject out = new JsonObject();
            out.add("weibo", weibo(db, w, req.user, true));
            out.add("commentList", BackendServer.page(comments, req.getInt("page", 1), PAGE_SIZE));
            return out;
        });

        // Statuses/comment: a comment on a post, or a reply to one of its comments.
        s.on("Statuses", "comment", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject w = post(db, req.get("weibo_id"));
            String text = req.get("comment").trim();
            if (text.isEmpty()) {
                throw new BackendServer.Fail("评论内容不能为空");
            }
            String replyId = req.get("reply_comment_id");
            if (!replyId.isEmpty() && find(w.getAsJsonArray("comments"), "commentId", replyId) == null) {
                throw new BackendServer.Fail("回复的评论不存在");
            }
            int max = 0;
            for (JsonElement e : db.table("weibos")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("comments")) {
                    max = Math.max(max, c.getAsJsonObject().get("commentId").getAsInt());
                }
            }
            JsonObject c = new JsonObject();
            c.addProperty("commentId", String.valueOf(max + 1));
            c.add("uid", u.get("uid"));
            c.addProperty("content", text);
            c.addProperty("cTime", now());
            c.addProperty("replyId", replyId);
            w.getAsJsonArray("comments").add(c);
            return c.get("commentId");
        });

        // Statuses/destroy: the author deletes a post.
        s.on("Statuses", "destroy", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject w = post(db, req.get("id"));
            if (!w.get("uid").getAsString().equals(u.get("uid").getAsString())) {
                throw new BackendServer.Fail("只能删除自己的吐槽");
            }
            db.table("weibos").remove(w);
            return new JsonPrimitive(1);
        });

        // Statuses/update, upload, repost: new posts.
        s.on("Statuses", "update", req -> newPost(db, req, new JsonArray(), "0").get("id"));
        s.on("Statuses", "upload", req -> {
            JsonObject w = newPost(db, req, new JsonArray(), "0");
            // The post's one picture, sent in the "pic" field: the request's only file.
            if (!req.files.isEmpty()) {
                String url = s.keepUpload(req.files.values().iterator().next());
                String name = url.substring(url.lastIndexOf('/') + 1);
                JsonObject img = new JsonObject();
                img.addProperty("picurl", url);
                img.addProperty("thumburl", BackendServer.HOST + "/thumb.php?w=80&h=80&url=./data/uploads/" + name);
                img.addProperty("thumbmiddleurl", BackendServer.HOST + "/thumb.php?w=200&h=200&url=./data/uploads/" + name);
                w.getAsJsonArray("typeData").add(img);
                w.addProperty("type", 1);
            }
            return w.get("id");
        });
        s.on("Statuses", "repost", req -> {
            JsonObject original = post(db, req.get("transpond_id"));
            return newPost(db, req, new JsonArray(), original.get("id").getAsString()).get("id");
        });

        // Heart and Favorites: the token user's praise and favourite marks on a post.
        s.on("Heart", "create", req -> mark(db, req, "hearts", true));
        s.on("Heart", "destroy", req -> mark(db, req, "hearts", false));
        s.on("Favorites", "create", req -> mark(db, req, "favorites", true));
        s.on("Favorites", "destroy", req -> mark(db, req, "favorites", false));

        // Message/doDenounce: a complaint about a post, kept for the staff.
        s.on("Message", "doDenounce", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject d = new JsonObject();
            d.addProperty("id", db.nextId("denounces", "id"));
            d.add("uid", u.get("uid"));
            for (String k : new String[]{"from", "id", "fuid", "content", "reason"}) {
                d.addProperty(k.equals("id") ? "itemId" : k, req.get(k));
            }
            db.table("denounces").add(d);
            return null;
        });

        // LiveStream/getStreamPlayURL: the pull address of a talk's live stream, for a signed
        // request: sign = sha1(conversation_id + ts + key + os_type), ts in epoch minutes.
        s.on("LiveStream", "getStreamPlayURL", req -> {
            String id = req.get("conversation_id");
            String expected = sha1(id + req.get("ts") + STREAM_SIGN_KEY + req.get("os_type"));
            if (!expected.equalsIgnoreCase(req.get("sign"))) {
                throw new BackendServer.Fail("签名错误");
            }
            long ts;
            try {
                ts = Long.parseLong(req.get("ts"));
            } catch (NumberFormatException e) {
                throw new BackendServer.Fail("签名错误");
            }
            if (Math.abs(System.currentTimeMillis() / 1000 / 60 - ts) > 1) {
                throw new BackendServer.Fail("请求已过期");
            }
            JsonObject talk = db.find("conversations", "conversationId", id);
            if (talk == null) {
                talk = db.require("lives", "conversationId", id);
            }
            JsonObject live = new JsonObject();
            live.addProperty("room_id", talk.has("room_id") ? talk.get("room_id").getAsString() : id);
            live.add("title", talk.get("title"));
            live.addProperty("pullUrl", talk.has("pullUrl") ? talk.get("pullUrl").getAsString()
                    : BackendServer.HOST + "/live/" + id + ".m3u8");
            return live;
        });
    }

    /** One page of posts, newest first; only those by the given authors when authors is set. */
    private static JsonArray timeline(Store db, BackendServer.Req req, JsonArray authors) {
        JsonArray all = new JsonArray();
        JsonArray posts = db.table("weibos");
        for (int i = posts.size() - 1; i >= 0; i--) {
            JsonObject w = posts.get(i).getAsJsonObject();
            if (authors == null || authors.contains(w.get("uid"))) {
                all.add(weibo(db, w, req.user, true));
            }
        }
        return BackendServer.page(all, req.getInt("page", 1), PAGE_SIZE);
    }

    private static JsonObject post(Store db, String id) {
        JsonObject w = db.find("weibos", "id", id);
        if (w == null) {
            throw new BackendServer.Fail("该吐槽已被删除");
        }
        return w;
    }

    private static JsonObject newPost(Store db, BackendServer.Req req, JsonArray typeData, String transpondId) {
        JsonObject u = Actions.loggedIn(req);
        String text = req.get("content").trim();
        if (text.isEmpty()) {
            throw new BackendServer.Fail("内容不能为空");
        }
        JsonObject w = new JsonObject();
        w.addProperty("id", db.nextId("weibos", "id"));
        w.add("uid", u.get("uid"));
        w.addProperty("content", text);
        w.addProperty("cTime", now());
        w.addProperty("transpondId", transpondId);
        w.addProperty("type", typeData.size() > 0 ? 1 : 0);
        w.add("typeData", typeData);
        w.add("comments", new JsonArray());
        w.add("hearts", new JsonArray());
        w.add("favorites", new JsonArray());
        db.table("weibos").add(w);
        return w;
    }

    private static Object mark(Store db, BackendServer.Req req, String list, boolean on) {
        JsonObject u = Actions.loggedIn(req);
        JsonArray marks = post(db, req.get("id")).getAsJsonArray(list);
        marks.remove(u.get("uid"));
        if (on) {
            marks.add(u.get("uid"));
        }
        return null;
    }

    /** A post as the app's Weibo reads it, seen by viewer (null when not logged in). */
    private static JsonObject weibo(Store db, JsonObject w, JsonObject viewer, boolean withForward) {
        JsonObject author = db.find("users", "uid", w.get("uid").getAsString());
        String id = w.get("id").getAsString();
        JsonObject out = new JsonObject();
        out.addProperty("id", id);
        out.add("uid", w.get("uid"));
        out.add("uname", author == null ? JsonNull.INSTANCE : author.get("nickname"));
        out.add("face", author == null ? JsonNull.INSTANCE : author.get("face"));
        out.add("content", w.get("content"));
        out.add("cTime", w.get("cTime"));
        out.add("type", w.get("type"));
        out.add("typeData", w.get("typeData"));
        String transpondId = w.get("transpondId").getAsString();
        out.addProperty("transpondId", transpondId);
        int transpond = 0;
        for (JsonElement e : db.table("weibos")) {
            if (id.equals(e.getAsJsonObject().get("transpondId").getAsString())) {
                transpond++;
            }
        }
        out.addProperty("transpond", transpond);
        out.addProperty("comment", w.getAsJsonArray("comments").size());
        JsonArray hearts = w.getAsJsonArray("hearts");
        out.addProperty("heart", hearts.size());
        out.addProperty("isHearted", viewer != null && hearts.contains(viewer.get("uid")) ? 1 : 0);
        out.addProperty("favorited", viewer != null && w.getAsJsonArray("favorites").contains(viewer.get("uid")) ? 1 : 0);
        JsonObject original = withForward ? db.find("weibos", "id", transpondId) : null;
        out.add("transpondData", original == null ? JsonNull.INSTANCE : weibo(db, original, viewer, false));
        return out;
    }

    /** A comment as the app's Comment reads it: isComment 1 for a plain one, 0 for a reply. */
    private static JsonObject comment(Store db, JsonObject w, JsonObject c) {
        JsonObject author = db.find("users", "uid", c.get("uid").getAsString());
        JsonObject out = new JsonObject();
        out.add("commentId", c.get("commentId"));
        out.add("userId", c.get("uid"));
        out.add("uname", author == null ? JsonNull.INSTANCE : author.get("nickname"));
        out.add("face", author == null ? JsonNull.INSTANCE : author.get("face"));
        out.add("content", c.get("content"));
        out.add("cTime", c.get("cTime"));
        String replyId = c.get("replyId").getAsString();
        out.addProperty("replyId", replyId);
        JsonObject replied = replyId.isEmpty() ? null : find(w.getAsJsonArray("comments"), "commentId", replyId);
        JsonObject repliedAuthor = replied == null ? null : db.find("users", "uid", replied.get("uid").getAsString());
        out.add("replyName", repliedAuthor == null ? JsonNull.INSTANCE : repliedAuthor.get("nickname"));
        out.addProperty("isComment", replyId.isEmpty() ? 1 : 0);
        return out;
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
