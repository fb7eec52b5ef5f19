/*
 * Part of the stand-in for the app's backend server: the handlers for what only the web pages and
 * the JS bridge ask for: the online consultant's order (Event/consultantOrder), paid with a coupon
 * code or through Alipay. Coupons live in "coupons" {code, type, uid (who used it, "" if unused)},
 * prices in "consultantPlans" {type, subject, price}, and the orders in "consultantOrders".
 */
package backend;

import com.google.gson.JsonObject;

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
