/*
 * Part of the stand-in for the app's backend server: the handlers for events: lists, detail, apply and pay, course page, members, comments.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class EventActions {

    private EventActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Event/eventList: all events, page by page.
        s.on("Event", "eventList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : db.table("events")) {
                out.add(view(db, e.getAsJsonObject(), req.user));
            }
            return BackendServer.page(out, req.getInt("page", 1), req.getInt("count", 10));
        });

        // Event/myEventList: the events a user hosts or has joined; type 1 ended, 2 not started.
        s.on("Event", "myEventList", req -> {
            String uid = req.get("userId").isEmpty() ? Actions.loggedIn(req).get("uid").getAsString() : req.get("userId");
            String type = req.get("type");
            JsonArray out = new JsonArray();
            for (JsonElement e : db.table("events")) {
                JsonObject ev = e.getAsJsonObject();
                int status = ev.get("eStatus").getAsInt();
                if ((uid.equals(ev.get("uid").getAsString()) || member(ev, uid) != null)
                        && (type.isEmpty() || "1".equals(type) == (status == 2))) {
                    out.add(mine(db, ev, uid, req.user));
                }
            }
            return BackendServer.page(out, req.getInt("page", 1), req.getInt("count", 10));
        });

        // Event/event: one event, with the caller's sign-up; its course list page (url) carries the
        // caller's token, as the app adds it to the site's app=home links.
        s.on("Event", "event", req -> {
            JsonObject out = view(db, event(db, req.get("eId")), req.user);
            if (req.user != null) {
                out.addProperty("url", out.get("url").getAsString() + "&oauth_token=" + req.get("oauth_token")
                        + "&oauth_token_secret=" + req.get("oauth_token_secret"));
            }
            return out;
        });

        // Event/eventApplyInfo: what the apply screen shows.
        s.on("Event", "eventApplyInfo", req -> {
            JsonObject ev = event(db, req.get("id"));
            JsonObject info = new JsonObject();
            for (String k : new String[]{"id", "eHead", "eName", "eFee", "applyFee", "currentPrice"}) {
                info.add(k, ev.get(k));
            }
            return info;
        });

        // Event/applyEvent: free sign-up.
        s.on("Event", "applyEvent", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject ev = event(db, req.get("id"));
            checkOpen(ev, u);
            if (ev.get("remainCount").getAsInt() <= 0) {
                throw new BackendServer.Fail("报名已满");
            }
            if (ev.get("currentPrice").getAsDouble() > 0) {
                throw new BackendServer.Fail("该活动需支付报名费");
            }
            JsonObject m = new JsonObject();
            m.add("uid", u.get("uid"));
            m.addProperty("state", "1");
            ev.getAsJsonArray("members").add(m);
            ev.addProperty("joinCount", ev.get("joinCount").getAsInt() + 1);
            ev.addProperty("remainCount", ev.get("remainCount").getAsInt() - 1);
            order(db, ev, u, "haspay");
            req.msg = "报名成功";
            return null;
        });

        // Event/Order: the unpaid order of a paid sign-up (the user joins only once it is paid).
        s.on("Event", "Order", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject ev = event(db, req.get("id"));
            checkOpen(ev, u);
            JsonObject info = new JsonObject();
            if (ev.get("remainCount").getAsInt() <= 0) {
                info.addProperty("isPay", 0);
                return info;
            }
            JsonObject o = null;
            for (JsonElement e : db.table("orders")) {
                JsonObject x = e.getAsJsonObject();
                if (x.get("dataType").getAsInt() == 1 && x.get("itemId").getAsString().equals(ev.get("id").getAsString())
                        && x.get("uid").getAsString().equals(u.get("uid").getAsString()) && "needpay".equals(x.get("state").getAsString())) {
                    o = x;
                }
            }
            if (o == null) {
                o = order(db, ev, u, "needpay");
            }
            info.addProperty("isPay", 1);
            info.add("tradeNumber", o.get("orderSn"));
            info.add("subject", o.get("eName"));
            info.add("price", ev.get("currentPrice"));
            info.addProperty("alipay_info", "out_trade_no=\"" + o.get("orderSn").getAsString() + "\"&subject=\""
                    + o.get("eName").getAsString() + "\"&total_fee=\"" + o.get("price").getAsString()
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
            return info;
        });

        // Event/apply: grab a seat in one course of an event.
        s.on("Event", "apply", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject c = db.require("courses", "id", req.get("id"));
            JsonArray members = c.getAsJsonArray("members");
            for (JsonElement e : members) {
                if (e.getAsString().equals(u.get("uid").getAsString())) {
                    throw new BackendServer.Fail("您已抢过这门课");
                }
            }
            if (members.size() >= c.get("seats").getAsInt()) {
                throw new BackendServer.Fail("名额已满");
            }
            members.add(u.get("uid"));
            return null;
        });

        // Event/evenUserList: the people signed up for an event.
        s.on("Event", "evenUserList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : event(db, req.get("eId")).getAsJsonArray("members")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject u = db.require("users", "uid", m.get("uid").getAsString());
                JsonObject row = new JsonObject();
                row.add("uId", u.get("uid"));
                row.add("uName", u.get("nickname"));
                row.add("uHead", u.get("face"));
                row.add("state", m.get("state"));
                out.add(row);
            }
            return BackendServer.page(out, req.getInt("page", 1), 10);
        });

        // Event/commentList: an event's comments and replies, newest first.
        s.on("Event", "commentList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : db.table("eventComments")) {
                if (e.getAsJsonObject().get("eId").getAsString().equals(req.get("eId"))) {
                    out.add(e);
                }
            }
            return BackendServer.page(out, req.getInt("page", 1), 10);
        });

        // Event/addComment and Event/addReply: stored under the token's user.
        s.on("Event", "addComment", req -> {
            comment(db, req, null);
            return null;
        });
        s.on("Event", "addReply", req -> {
            db.require("eventComments", "id", req.get("cId"));
            comment(db, req, db.require("users", "uid", req.get("toUId")));
            return null;
        });

        // Event/shareInfo: the text, link and image to share an event with.
        s.on("Event", "shareInfo", req -> {
            JsonObject ev = db.find("events", "id", req.get("id"));
            JsonObject share = new JsonObject();
            share.addProperty("shareContent", ev == null ? "活动 " : "分享活动:【" + ev.get("eName").getAsString() + "】 ");
            share.addProperty("shareUrl", ev == null ? BackendServer.HOST : ev.get("shareUrl").getAsString());
            share.addProperty("shareImage", ev == null ? "" : ev.get("eHeadBig").getAsString());
            return share;
        });
    }

    static JsonObject event(Store db, String id) {
        JsonObject ev = db.find("events", "id", id);
        if (ev == null) {
            throw new BackendServer.Fail("活动不存在");
        }
        return ev;
    }

    /** The event as the app reads it: the caller's sign-up and the comment count, no member list. */
    static JsonObject view(Store db, JsonObject ev, JsonObject user) {
        JsonObject out = ev.deepCopy();
        out.remove("members");
        out.remove("uid");
        out.addProperty("hasJoin", user != null && member(ev, user.get("uid").getAsString()) != null ? 1 : 0);
        int comments = 0;
        for (JsonElement e : db.table("eventComments")) {
            if (e.getAsJsonObject().get("eId").getAsString().equals(ev.get("id").getAsString())) {
                comments++;
            }
        }
        out.addProperty("cCount", comments);
        return out;
    }

    /**
     * An event of the user's list: status 1 when the user's paid order for it can be refunded,
     * is_cansignup 1 when the user joined an event with course grabbing, commenturl the user's
     * order's comment page or else the event's.
     */
    static JsonObject mine(Store db, JsonObject ev, String uid, JsonObject viewer) {
        JsonObject out = view(db, ev, viewer);
        String commenturl = BackendServer.HOST + "/page/events/" + ev.get("id").getAsString() + "?act=comment";
        int status = 0;
        for (JsonElement e : db.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("dataType").getAsInt() == 1 && o.get("itemId").getAsString().equals(ev.get("id").getAsString())
                    && o.get("uid").getAsString().equals(uid) && !"needpay".equals(o.get("state").getAsString())) {
                status |= "haspay".equals(o.get("state").getAsString()) && o.get("operation").getAsString().contains("refund") ? 1 : 0;
                commenturl = o.get("commenturl").getAsString().isEmpty() ? commenturl : o.get("commenturl").getAsString();
            }
        }
        out.addProperty("status", status);
        out.addProperty("is_cansignup", ev.get("is_cansignup").getAsInt() == 1 && member(ev, uid) != null ? 1 : 0);
        out.addProperty("commenturl", commenturl);
        return out;
    }

    static JsonObject member(JsonObject ev, String uid) {
        for (JsonElement e : ev.getAsJsonArray("members")) {
            if (e.getAsJsonObject().get("uid").getAsString().equals(uid)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static void checkOpen(JsonObject ev, JsonObject u) {
        if (member(ev, u.get("uid").getAsString()) != null) {
            throw new BackendServer.Fail("您已报名该活动");
        }
        int status = ev.get("eStatus").getAsInt();
        if (status == 2) {
            throw new BackendServer.Fail("活动已结束");
        }
        if (status == 1) {
            throw new BackendServer.Fail("报名已截止");
        }
    }

    /** Adds an event order (dataType 1) for the user in the "orders" table; paid orders start "haspay". */
    static JsonObject order(Store db, JsonObject ev, JsonObject u, String state) {
        boolean paid = "haspay".equals(state);
        Date now = new Date();
        String id = db.nextId("orders", "id");
        double price = ev.get("currentPrice").getAsDouble();
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("orderSn", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(now) + id);
        o.add("eName", ev.get("eName"));
        o.add("eHead", ev.get("eHead"));
        o.addProperty("price", ev.get("currentPrice").getAsString());
        o.addProperty("format_price", String.format(Locale.ROOT, "￥%.2f", price));
        o.addProperty("count", 1);
        o.addProperty("status", paid ? 1 : 0);
        o.addProperty("statusmsg", paid ? "已付款" : "待付款");
        o.addProperty("payType", paid ? 2 : 1);
        o.addProperty("operation", paid ? "" : "pay,del");
        o.addProperty("sTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(now));
        o.add("eTime", ev.get("eTime"));
        o.addProperty("consultationType", "");
        o.add("consultationLocation", ev.get("eAddress"));
        o.add("url", ev.get("eventUrl"));
        o.addProperty("refundurl", "");
        o.addProperty("commenturl", "");
        o.addProperty("refundPrice", "0");
        o.addProperty("refundTime", "");
        o.add("uid", u.get("uid"));
        o.addProperty("dataType", 1);
        o.add("itemId", ev.get("id"));
        o.addProperty("state", state);
        db.table("orders").add(o);
        return o;
    }

    /** Stores a comment (toUser null) or a reply to toUser on the event, newest first. */
    static void comment(Store db, BackendServer.Req req, JsonObject toUser) {
        JsonObject u = Actions.loggedIn(req);
        event(db, req.get("eId"));
        if (req.get("content").isEmpty()) {
            throw new BackendServer.Fail("请输入内容");
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", db.nextId("eventComments", "id"));
        c.addProperty("eId", req.get("eId"));
        c.add("uId", u.get("uid"));
        c.add("uName", u.get("nickname"));
        c.add("uHead", u.get("face"));
        c.addProperty("cTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
        c.addProperty("content", req.get("content"));
        c.addProperty("isComment", toUser == null ? 1 : 0);
        c.addProperty("replyId", toUser == null ? "" : toUser.get("uid").getAsString());
        c.addProperty("replyName", toUser == null ? "" : toUser.get("nickname").getAsString());
        db.table("eventComments").asList().add(0, c);
    }
}
