/*
 * Part of the stand-in for the app's backend server: the handlers for the user centre: order counts and lists, collections, my events, subscriptions, my experts.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class OrderActions {

    /** Order states by the app's payType 1..4 (0 = all). */
    private static final String[] STATES = {"", "needpay", "haspay", "needevaluation", "refund"};

    /** Fields of an order row the app reads (com.welvovel.objects.Order). */
    private static final String[] ORDER_FIELDS = {"orderSn", "eName", "eHead", "price", "format_price",
            "statusmsg", "sTime", "eTime", "consultationType", "consultationLocation", "url", "refundurl",
            "commenturl", "refundPrice", "refundTime"};

    /** Seed fields of an expert or article that are the server's own, not the app's. */
    private static final String[] EXPERT_OWN = {"region", "type", "price", "expertise", "grade", "schedule", "remainCount"};
    private static final String[] ARTICLE_OWN = {"categoryId", "author_region", "author_type"};

    private OrderActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Event/getOrderList: the token user's orders of one kind (dataType 1 events, 2 expert
        // bookings), all (payType 0) or of one state (1 unpaid .. 4 refund), newest first.
        s.on("Event", "getOrderList", req -> {
            JsonObject u = Actions.loggedIn(req);
            int payType = req.getInt("payType", 0);
            JsonArray all = new JsonArray();
            JsonArray orders = db.table("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                if (mine(o, u) && str(o, "dataType").equals(req.get("dataType"))
                        && (payType == 0 || STATES[payType].equals(str(o, "state")))) {
                    all.add(row(o));
                }
            }
            return BackendServer.page(all, req.getInt("page", 1), req.getInt("count", 12));
        });

        // Event/deleteOrder: removes one of the user's unpaid orders (id = orderSn).
        s.on("Event", "deleteOrder", req -> {
            JsonObject o = order(db, Actions.loggedIn(req), req.get("id"));
            if (!"needpay".equals(str(o, "state"))) {
                throw new BackendServer.Fail("该订单不能删除");
            }
            db.table("orders").remove(o);
            req.msg = "删除成功";
            return null;
        });

        // Event/getOrderPayinfo: the signed Alipay order string for an unpaid order.
        s.on("Event", "getOrderPayinfo", req -> {
            JsonObject o = order(db, Actions.loggedIn(req), req.get("order_id"));
            if (!"needpay".equals(str(o, "state"))) {
                throw new BackendServer.Fail("该订单无需支付");
            }
            String info = "partner=\"2088000000000000\"&seller_id=\"pay@app.server.example\""
                    + "&out_trade_no=\"" + str(o, "orderSn") + "\"&subject=\"" + str(o, "eName")
                    + "\"&body=\"" + str(o, "eName") + "\"&total_fee=\"" + str(o, "price")
                    + "\"&notify_url=\"" + BackendServer.HOST + "/page/orders/" + str(o, "id")
                    + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                    + "&it_b_pay=\"30m\"";
            JsonObject pay = new JsonObject();
            pay.addProperty("alipay_info", info + "&sign=\"" + sign(info) + "\"&sign_type=\"RSA\"");
            return pay;
        });

        // Article/myArticleList: the user's collected articles (type 1) or videos (type 2).
        s.on("Article", "myArticleList", req -> {
            JsonObject u = Actions.loggedIn(req);
            boolean videos = "2".equals(req.get("type"));
            JsonArray all = new JsonArray();
            JsonArray saved = db.table("collections");
            for (int i = saved.size() - 1; i >= 0; i--) {
                JsonObject c = saved.get(i).getAsJsonObject();
                JsonObject a = db.find("articles", "articleId", str(c, "articleId"));
                if (mine(c, u) && a != null && Actions.isVideoCategory(str(a, "categoryId")) == videos) {
                    all.add(without(a, ARTICLE_OWN));
                }
            }
            return BackendServer.page(all, req.getInt("page", 1), 10);
        });

        // Article/deleteMyArticle: takes an item out of the user's collection.
        s.on("Article", "deleteMyArticle", req -> {
            JsonObject u = Actions.loggedIn(req);
            for (JsonElement e : db.table("collections")) {
                JsonObject c = e.getAsJsonObject();
                if (mine(c, u) && str(c, "articleId").equals(req.get("articleId"))) {
                    db.table("collections").remove(c);
                    req.msg = "删除成功";
                    return null;
                }
            }
            throw new BackendServer.Fail("收藏不存在");
        });

        // Experts/myExpertList: the user's paid expert appointments; type 1 ended (awaiting
        // comment), 2 not started (paid); no type: both.
        s.on("Experts", "myExpertList", req -> {
            JsonObject u = Actions.loggedIn(req);
            String type = req.get("type");
            JsonArray all = new JsonArray();
            for (JsonObject o : bookings(db, u)) {
                boolean ended = "needevaluation".equals(str(o, "state"));
                if (type.isEmpty() || type.equals(ended ? "1" : "2")) {
                    // The expert as the lists show experts, with this appointment's place, time,
                    // comment page and state.
                    JsonObject a = without(db.require("experts", "expertId", str(o, "itemId")), EXPERT_OWN);
                    a.addProperty("title", str(o, "eName"));
                    a.addProperty("address", "0".equals(str(o, "consultationType")) ? "线上" : str(o, "consultationLocation"));
                    a.addProperty("intro", str(o, "sTime"));
                    a.addProperty("commenturl", str(o, "commenturl"));
                    a.addProperty("status", ended ? 0 : 1);
                    all.add(a);
                }
            }
            return BackendServer.page(all, req.getInt("page", 1), 10);
        });

        // Experts/myDiffExpert: each expert the user has a paid appointment with, once.
        s.on("Experts", "myDiffExpert", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonArray all = new JsonArray();
            Set<String> seen = new HashSet<>();
            for (JsonObject o : bookings(db, u)) {
                JsonObject x = db.find("experts", "expertId", str(o, "itemId"));
                if (x != null && seen.add(str(x, "expertId"))) {
                    all.add(without(x, EXPERT_OWN));
                }
            }
            return BackendServer.page(all, req.getInt("page", 1), 10);
        });
    }

    /** The user's paid or awaiting-comment expert bookings, newest first. */
    private static List<JsonObject> bookings(Store db, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray orders = db.table("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject o = orders.get(i).getAsJsonObject();
            String state = str(o, "state");
            if (mine(o, u) && "2".equals(str(o, "dataType"))
                    && ("haspay".equals(state) || "needevaluation".equals(state))) {
                out.add(o);
            }
        }
        return out;
    }

    /** One order as the list shows it: payType and the allowed actions follow its state. */
    private static JsonObject row(JsonObject o) {
        String state = str(o, "state");
        int payType = Arrays.asList(STATES).indexOf(state);
        String operation = "";
        if ("needpay".equals(state)) {
            operation = "pay,del";
        } else if ("haspay".equals(state) && number(str(o, "price")) > 0) {
            operation = "refund";
        } else if ("needevaluation".equals(state)) {
            operation = "comment";
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", Integer.parseInt(str(o, "itemId")));
        for (String f : ORDER_FIELDS) {
            r.addProperty(f, str(o, f));
        }
        if (r.get("consultationType").getAsString().isEmpty()) {
            r.addProperty("consultationType", "0");
        }
        r.addProperty("count", o.has("count") ? o.get("count").getAsInt() : -1);
        r.addProperty("status", payType >= 2 ? 1 : 0);
        r.addProperty("payType", payType);
        r.addProperty("operation", operation);
        return r;
    }

    private static JsonObject order(Store db, JsonObject u, String orderSn) {
        JsonObject o = db.find("orders", "orderSn", orderSn);
        if (o == null || !mine(o, u)) {
            throw new BackendServer.Fail("订单不存在");
        }
        return o;
    }

    private static boolean mine(JsonObject o, JsonObject u) {
        return str(o, "uid").equals(u.get("uid").getAsString());
    }

    private static JsonObject without(JsonObject o, String[] fields) {
        JsonObject copy = o.deepCopy();
        for (String f : fields) {
            copy.remove(f);
        }
        return copy;
    }

    /** A stand-in signature: the order string's SHA-256, base64. */
    private static String sign(String info) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(info.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(d);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
