/*
 * Part of the stand-in for the app's backend server: the handlers for articles by category and experts: lists, filters, detail, share, booking.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

final class ArticleActions {

    private static final int PER_PAGE = 10;

    private ArticleActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Article/terms: the article categories; the first two hold expert (author) articles.
        s.on("Article", "terms", req -> db.table("categories"));

        // Article/articleList: one page of a category's articles, also the video categories
        // -99, 31 and 32. Filters: keywords, author_region (a province or city id), author_type.
        s.on("Article", "articleList", req -> {
            String categoryId = req.get("categoryId");
            String keywords = req.get("keywords");
            String region = req.get("author_region");
            String type = req.get("author_type");
            JsonArray all = new JsonArray();
            for (JsonElement e : db.table("articles")) {
                JsonObject a = e.getAsJsonObject();
                if (a.get("categoryId").getAsString().equals(categoryId)
                        && matches(a, keywords, "title", "summary", "name")
                        && (any(region) || inRegion(db, str(a, "author_region"), region))
                        && (any(type) || type.equals(str(a, "author_type")))) {
                    all.add(a);
                }
            }
            JsonObject out = new JsonObject();
            out.add("articleList", BackendServer.page(all, req.getInt("page", 1), PER_PAGE));
            return out;
        });

        // Article/author_region: provinces, each with its cities.
        s.on("Article", "author_region", req -> db.table("regions"));

        // Article/author_type: the experts' schools.
        s.on("Article", "author_type", req -> db.table("author_types"));

        // Article/shareInfo: what sharing an article hands out.
        s.on("Article", "shareInfo", req -> {
            JsonObject a = db.find("articles", "articleId", req.get("id"));
            if (a == null) {
                throw new BackendServer.Fail("文章不存在");
            }
            JsonObject share = new JsonObject();
            share.add("shareContent", a.get("title"));
            share.add("shareImage", a.get("coverUrl"));
            share.add("shareUrl", a.has("shareUrl") ? a.get("shareUrl") : a.get("url"));
            share.add("coverUrl", a.get("coverUrl"));
            share.add("title", a.get("title"));
            share.add("articleId", a.get("articleId"));
            share.add("url", a.get("url"));
            return share;
        });

        // Experts/getExpertList: one page of experts. Filters: keywords, author_region, author_type,
        // price_begin/price_end (price), experise (experience bucket), estimate_grade (lowest grade).
        s.on("Experts", "getExpertList", req -> {
            String keywords = req.get("keywords");
            String region = req.get("author_region");
            String type = req.get("author_type");
            String priceBegin = req.get("price_begin");
            String priceEnd = req.get("price_end");
            String experise = req.get("experise");
            String grade = req.get("estimate_grade");
            JsonArray all = new JsonArray();
            for (JsonElement e : db.table("experts")) {
                JsonObject x = e.getAsJsonObject();
                double price = number(str(x, "price"));
                if (matches(x, keywords, "name", "title", "major", "intro")
                        && (any(region) || inRegion(db, str(x, "region"), region))
                        && (any(type) || type.equals(str(x, "type")))
                        && (any(priceBegin) || price >= number(priceBegin))
                        && (any(priceEnd) || price <= number(priceEnd))
                        && (any(experise) || experise.equals(experienceBucket(number(str(x, "experienceValue")))))
                        && (any(grade) || number(str(x, "grade")) >= number(grade))) {
                    all.add(x);
                }
            }
            return BackendServer.page(all, req.getInt("page", 1), PER_PAGE);
        });

        // Experts/shareInfo: what sharing an expert hands out.
        s.on("Experts", "shareInfo", req -> {
            JsonObject x = expert(db, req.get("id"));
            JsonObject share = new JsonObject();
            share.addProperty("shareContent", str(x, "name") + "，" + str(x, "title") + "：");
            share.add("shareUrl", x.get("appointurl"));
            share.add("shareImage", x.get("face"));
            return share;
        });

        // Experts/expertApplyInfo: the booking page of an expert, in the Event shape.
        s.on("Experts", "expertApplyInfo", req -> {
            JsonObject x = expert(db, req.get("id"));
            JsonObject info = new JsonObject();
            info.add("id", x.get("expertId"));
            info.add("eHead", x.get("face"));
            info.add("eName", x.get("name"));
            info.addProperty("applyFee", str(x, "price") + "元/次");
            info.add("eFee", x.has("schedule") ? x.get("schedule") : new JsonArray());
            info.addProperty("currentPrice", number(str(x, "price")));
            return info;
        });

        // Experts/Order (also "order" from the web page, with a description): the user's pending
        // order for a paid booking (the one not yet paid, else a new one) and the order string for
        // the payment. Full: isPay 0 on the booking screen, refused for the page. Free: the booking
        // is made and isPay 0 comes with its trade number.
        s.on("Experts", "Order", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject x = expert(db, req.get("id"));
            JsonObject pay = new JsonObject();
            JsonObject order = null;
            for (JsonElement e : db.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (isBooking(o, u, x) && "needpay".equals(o.get("state").getAsString())) {
                    order = o;
                }
            }
            if (order == null && places(x) <= 0) {
                if (req.params.containsKey("description")) {
                    throw new BackendServer.Fail("预约已满");
                }
                pay.addProperty("isPay", 0);
                return pay;
            }
            boolean free = number(str(x, "price")) == 0;
            if (order == null) {
                order = newOrder(db, u, x, free ? "haspay" : "needpay");
            }
            if (req.params.containsKey("description")) {
                order.addProperty("description", req.get("description"));
            }
            String sn = order.get("orderSn").getAsString();
            if (free) {
                pay.addProperty("isPay", 0);
                pay.addProperty("tradeNumber", sn);
                return pay;
            }
            String subject = "预约" + str(x, "name");
            pay.addProperty("isPay", 1);
            pay.addProperty("tradeNumber", sn);
            pay.addProperty("subject", subject);
            pay.addProperty("body", subject);
            pay.addProperty("price", number(str(x, "price")));
            pay.addProperty("timeOut", "30m");
            pay.addProperty("notifyUrl", BackendServer.HOST + "/page/orders/" + order.get("id").getAsString());
            pay.addProperty("alipay_info", "out_trade_no=\"" + sn + "\"&subject=\"" + subject
                    + "\"&total_fee=\"" + str(x, "price") + "\"&service=\"mobile.securitypay.pay\"");
            return pay;
        });

        // Experts/applyExpert: books a free expert for the token user.
        s.on("Experts", "applyExpert", req -> {
            JsonObject u = Actions.loggedIn(req);
            JsonObject x = expert(db, req.get("id"));
            if (number(str(x, "price")) > 0) {
                throw new BackendServer.Fail("该预约需要付费");
            }
            for (JsonElement e : db.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (isBooking(o, u, x) && "haspay".equals(o.get("state").getAsString())) {
                    throw new BackendServer.Fail("已预约");
                }
            }
            if (places(x) <= 0) {
                throw new BackendServer.Fail("预约已满");
            }
            newOrder(db, u, x, "haspay");
            req.msg = "预约成功";
            return null;
        });
    }

    private static JsonObject expert(Store db, String id) {
        JsonObject x = db.find("experts", "expertId", id);
        if (x == null) {
            throw new BackendServer.Fail("专家不存在");
        }
        return x;
    }

    /** Places left for bookings (remainCount); an expert without one takes any number. */
    private static int places(JsonObject x) {
        return x.has("remainCount") ? x.get("remainCount").getAsInt() : Integer.MAX_VALUE;
    }

    private static boolean isBooking(JsonObject o, JsonObject u, JsonObject x) {
        return o.get("dataType").getAsInt() == 2
                && o.get("uid").getAsString().equals(u.get("uid").getAsString())
                && o.get("itemId").getAsString().equals(x.get("expertId").getAsString());
    }

    /** Adds an expert booking to the shared orders table and takes one of the expert's places. */
    private static JsonObject newOrder(Store db, JsonObject u, JsonObject x, String state) {
        String id = db.nextId("orders", "id");
        boolean paid = "haspay".equals(state);
        String page = BackendServer.HOST + "/page/orders/" + id;
        JsonArray schedule = x.has("schedule") ? x.getAsJsonArray("schedule") : new JsonArray();
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(id));
        o.addProperty("orderSn", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + id);
        o.add("eName", x.get("name"));
        o.add("eHead", x.get("face"));
        o.addProperty("price", str(x, "price"));
        o.addProperty("format_price", "￥" + str(x, "price"));
        o.addProperty("count", 1);
        o.addProperty("status", paid ? 1 : 0);
        o.addProperty("statusmsg", paid ? "已预约" : "待付款");
        o.addProperty("payType", paid ? 2 : 1);
        o.addProperty("operation", paid ? "" : "pay,del");
        o.addProperty("sTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        o.addProperty("eTime", schedule.size() > 0 ? str(schedule.get(0).getAsJsonObject(), "from") : "");
        o.addProperty("consultationType", "0");
        o.addProperty("consultationLocation", "");
        o.add("url", x.get("appointurl"));
        o.addProperty("refundurl", page + "?act=refund");
        o.addProperty("commenturl", page + "?act=comment");
        o.addProperty("refundPrice", "0");
        o.addProperty("refundTime", "");
        o.add("uid", u.get("uid"));
        o.addProperty("dataType", 2);
        o.add("itemId", x.get("expertId"));
        o.addProperty("state", state);
        db.table("orders").add(o);
        if (x.has("remainCount")) {
            x.addProperty("remainCount", places(x) - 1);
        }
        return o;
    }

    /** "0", "0.0" and empty filter values mean any. */
    private static boolean any(String value) {
        return value.trim().isEmpty() || number(value) == 0;
    }

    private static boolean matches(JsonObject o, String keywords, String... fields) {
        if (keywords.trim().isEmpty()) {
            return true;
        }
        for (String f : fields) {
            if (str(o, f).contains(keywords.trim())) {
                return true;
            }
        }
        return false;
    }

    /** The item's region is the asked one, or one of the cities of the asked province. */
    private static boolean inRegion(Store db, String itemRegion, String region) {
        if (itemRegion.equals(region)) {
            return true;
        }
        for (JsonElement p : db.table("regions")) {
            JsonObject province = p.getAsJsonObject();
            if (province.get("id").getAsString().equals(region)) {
                for (JsonElement c : province.getAsJsonArray("cityData")) {
                    if (c.getAsJsonObject().get("id").getAsString().equals(itemRegion)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** The filter screen's experience buckets: 1 under 200, 2 200-500, 3 501-1000, 4 1001-3000, 5 over 3000. */
    private static String experienceBucket(double value) {
        if (value < 200) {
            return "1";
        } else if (value <= 500) {
            return "2";
        } else if (value <= 1000) {
            return "3";
        } else if (value <= 3000) {
            return "4";
        }
        return "5";
    }

    private static double number(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String str(JsonObject o, String field) {
        return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }
}
