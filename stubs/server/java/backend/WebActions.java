/*
 * Part of the stand-in for the app's backend server: the handlers for what only the web pages and
 * the JS bridge ask for: the online consultant's order (Event/consultantOrder), paid with a coupon
 * code or through Alipay. Coupons live in "coupons" {code, type, uid (who used it, "" if unused)},
 * prices in "consultantPlans" {type, subject, price}, and the orders in "consultantOrders".
 * Also the site's pages that the app opens (page()), built from the stored records.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class WebActions {

    /** Placeholders: the merchant's Alipay partner id and signing key are not known here. */
    private static final String ALIPAY_PARTNER = "YOUR_ALIPAY_PARTNER";
    private static final String ALIPAY_KEY = "YOUR_ALIPAY_KEY";

    private WebActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Event/consultantOrder: with code, redeem that coupon; without, an order to pay by Alipay.
        s.on("Event", "consultantOrder", req -> {
            JsonObject u = Actions.loggedIn(req);
            String uid = u.get("uid").getAsString();
            String type = req.get("type");
            if (req.params.containsKey("code")) {
                JsonObject coupon = db.find("coupons", "code", req.get("code").trim());
                if (coupon == null || !coupon.get("type").getAsString().equals(type)) {
                    throw new BackendServer.Fail("优惠码无效");
                }
                if (!coupon.get("uid").getAsString().isEmpty()) {
                    throw new BackendServer.Fail("优惠码已被使用");
                }
                coupon.addProperty("uid", uid);
                JsonObject order = newOrder(db, uid, type, "0.00", "haspay");
                order.addProperty("code", coupon.get("code").getAsString());
                req.msg = "兑换成功";
                return null;
            }
            JsonObject plan = db.find("consultantPlans", "type", type);
            if (plan == null) {
                throw new BackendServer.Fail("没有这种咨询服务");
            }
            String price = plan.get("price").getAsString();
            JsonObject order = newOrder(db, uid, type, price, "needpay");
            String info = "partner=\"" + ALIPAY_PARTNER + "\""
                    + "&out_trade_no=\"" + order.get("orderSn").getAsString() + "\""
                    + "&subject=\"" + plan.get("subject").getAsString() + "\""
                    + "&body=\"" + plan.get("subject").getAsString() + "\""
                    + "&total_fee=\"" + price + "\""
                    + "&service=\"mobile.securitypay.pay\""
                    + "&payment_type=\"1\""
                    + "&_input_charset=\"utf-8\""
                    + "&it_b_pay=\"30m\"";
            JsonObject out = new JsonObject();
            out.addProperty("alipay_info", info + "&sign=\"" + md5(info + ALIPAY_KEY) + "\"&sign_type=\"MD5\"");
            return out;
        });
    }

    /**
     * A page of the site that the app opens, or null when there is none: Settings' help.html,
     * user-agreement.html and introduce.html ("pages"), the games page /happy and its games
     * /source/N/partner ("games"), and the index.php?app=home pages: an event's course list with
     * links to each course's page (type=grab, isapply 1 taken by the user / 2 full / 0 open), the
     * course page, and the user tab's bookings (bespeakList) and coupons (couponList). A page knows
     * its user by the oauth_token of its link; without one, its script asks the app for it.
     */
    static String page(Store db, String path, BackendServer.Req req) {
        JsonObject u = db.userByToken(req.get("oauth_token"));
        String uid = u == null ? "" : u.get("uid").getAsString();
        String[] p = path.split("/");
        String page = req.get("mod") + "/" + req.get("act");
        if (path.matches("/(help|user-agreement|introduce)\\.html")) {
            return db.page("pages/" + path.substring(1, path.length() - 5));
        } else if (path.equals("/happy")) {
            StringBuilder b = new StringBuilder();
            for (JsonElement e : db.table("games")) {
                JsonObject g = e.getAsJsonObject();
                b.append(link("http://autobox.meiriq.com/source/" + g.get("id").getAsString() + "/partner", g.get("name").getAsString()));
            }
            return html("娱乐", b);
        } else if (path.matches("/source/\\d+/partner")) {
            return db.find("games", "id", p[2]) == null ? null : db.page("games/" + p[2]);
        } else if (!path.endsWith("/index.php")) {
            return null;
        } else if (page.equals("Event/courseList")) {
            JsonObject ev = db.find("events", "id", req.get("id"));
            if (ev == null) {
                return null;
            }
            StringBuilder b = new StringBuilder();
            for (JsonElement e : db.table("courses")) {
                JsonObject c = e.getAsJsonObject();
                JsonArray members = c.getAsJsonArray("members");
                String isapply = members.contains(new JsonPrimitive(uid)) ? "1" : members.size() >= c.get("seats").getAsInt() ? "2" : "0";
                if (c.get("eventId").getAsString().equals(req.get("id"))) {
                    b.append(link(BackendServer.HOST + "/index.php?app=home&mod=Event&act=courseDetail&id=" + c.get("id").getAsString()
                            + "&type=grab&isapply=" + isapply, c.get("name").getAsString()));
                }
            }
            return html(ev.get("eName").getAsString() + " 课程列表", b);
        } else if (page.equals("Event/courseDetail")) {
            JsonObject c = db.find("courses", "id", req.get("id"));
            return c == null ? null : html(c.get("name").getAsString(), "<p>" + db.find("events", "id", c.get("eventId").getAsString()).get("eName").getAsString()
                    + "</p><p>名额：" + c.getAsJsonArray("members").size() + "/" + c.get("seats").getAsString() + "</p>");
        } else if (!page.equals("Public/bespeakList") && !page.equals("Public/couponList")) {
            return null;
        } else if (u == null) {
            return html("请先登录", "<script>if (window.Mobile && Mobile.getToken() && location.search.indexOf('oauth_token=') < 0)"
                    + " location.replace(location.href + '&oauth_token=' + Mobile.getToken());</script>");
        }
        StringBuilder b = new StringBuilder();
        if (page.equals("Public/couponList")) {
            for (JsonElement e : db.table("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("uid").getAsString().equals(uid)) {
                    b.append("<p>").append(c.get("code").getAsString()).append(" ")
                            .append(db.require("consultantPlans", "type", c.get("type").getAsString()).get("subject").getAsString()).append(" 已使用</p>");
                }
            }
            return html("我的优惠", b);
        }
        for (JsonElement e : db.table("orders")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject x = o.get("dataType").getAsInt() == 2 ? db.find("experts", "expertId", o.get("itemId").getAsString()) : null;
            if (x != null && x.has("uid") && x.get("uid").getAsString().equals(uid)) {
                b.append("<p>").append(db.require("users", "uid", o.get("uid").getAsString()).get("nickname").getAsString())
                        .append(" ").append(o.get("sTime").getAsString()).append(" ").append(o.get("statusmsg").getAsString()).append("</p>");
            }
        }
        return html("预约管理", b);
    }

    private static String html(String title, CharSequence body) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
    }

    private static String link(String href, String text) {
        return "<p><a href=\"" + href + "\">" + text + "</a></p>";
    }

    private static JsonObject newOrder(Store db, String uid, String type, String price, String state) {
        JsonObject order = new JsonObject();
        String id = db.nextId("consultantOrders", "id");
        order.addProperty("id", id);
        order.addProperty("orderSn", "CO" + System.currentTimeMillis() + id);
        order.addProperty("uid", uid);
        order.addProperty("type", type);
        order.addProperty("price", price);
        order.addProperty("state", state);
        db.table("consultantOrders").add(order);
        return order;
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
