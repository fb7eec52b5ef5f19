/*
 * Part of the stand-in for the app's backend server: the module/action handlers, each working
 * on the server's state (Store). Names match the app's Api calls; case does not matter.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class Actions {

    private Actions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Sitelist: log in.
        s.on("Sitelist", "authorize", req -> {
            JsonObject u = db.find("users", "mobile", req.get("username"));
            if (u == null || !u.get("password").getAsString().equals(req.get("password"))) {
                throw new BackendServer.Fail("用户名或密码错误");
            }
            String[] t = db.issueToken(u.get("uid").getAsString());
            JsonObject token = new JsonObject();
            token.add("uid", u.get("uid"));
            token.addProperty("oauth_token", t[0]);
            token.addProperty("oauth_token_secret", t[1]);
            token.add("uname", u.get("nickname"));
            token.add("face", u.get("face"));
            token.add("authority", u.get("authority"));
            token.add("is_expert", u.get("is_expert"));
            token.add("rongyunToken", u.get("rongyunToken"));
            return token;
        });

        // User: profile and support people.
        s.on("User", "selfhome", req -> {
            JsonObject u = req.params.containsKey("userId")
                    ? db.require("users", "uid", req.get("userId")) : loggedIn(req);
            return userInfo(u, req.user);
        });
        s.on("User", "getSupportList", req -> db.table("supports"));

        // UserProfile/setting: invitation block and the Android version block.
        s.on("UserProfile", "setting", req -> {
            JsonObject setting = db.object("setting").deepCopy();
            JsonObject android = setting.getAsJsonObject("android");
            android.addProperty("response", req.agent.startsWith("version:" + android.get("version").getAsString() + " ") ? "1" : "0");
            return setting;
        });

        // Article/home_page: the home feed's header slots.
        s.on("Article", "home_page", req -> {
            JsonObject home = new JsonObject();
            home.add("eventList", BackendServer.page(db.table("events"), 1, 3));
            JsonArray articles = new JsonArray();
            JsonArray videos = new JsonArray();
            for (JsonElement e : db.table("articles")) {
                String cat = e.getAsJsonObject().get("categoryId").getAsString();
                (isVideoCategory(cat) ? videos : articles).add(e);
            }
            home.add("articleList", BackendServer.page(articles, 1, 3));
            home.add("videoList", BackendServer.page(videos, 1, 3));
            home.add("expertList", BackendServer.page(db.table("experts"), 1, 3));
            return home;
        });

        // Message/adList: the banners of one place in one area; area "0" is every area.
        s.on("Message", "adList", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : db.table("ads")) {
                String area = e.getAsJsonObject().get("areaId").getAsString();
                if (e.getAsJsonObject().get("place").getAsString().equals(req.get("place"))
                        && ("0".equals(area) || "0".equals(req.get("areaId")) || area.equals(req.get("areaId")))) {
                    out.add(e);
                }
            }
            return out;
        });

        // Event/isStartedConsultant: whether the online consultant is on, and its page.
        s.on("Event", "isStartedConsultant", req -> db.object("consultant"));

        // event/getOrderCount: the user's orders by state.
        s.on("Event", "getOrderCount", req -> {
            JsonObject u = loggedIn(req);
            int[] counts = new int[4];
            String[] states = {"needpay", "haspay", "needevaluation", "refund"};
            for (JsonElement e : db.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("uid").getAsString().equals(u.get("uid").getAsString())) {
                    for (int i = 0; i < states.length; i++) {
                        if (states[i].equals(o.get("state").getAsString())) {
                            counts[i]++;
                        }
                    }
                }
            }
            JsonObject out = new JsonObject();
            for (int i = 0; i < states.length; i++) {
                out.addProperty(states[i], counts[i]);
            }
            return out;
        });
    }

    static boolean isVideoCategory(String categoryId) {
        return "-99".equals(categoryId) || "31".equals(categoryId) || "32".equals(categoryId);
    }

    static JsonObject loggedIn(BackendServer.Req req) {
        if (req.user == null) {
            throw new BackendServer.Fail("请先登录");
        }
        return req.user;
    }

    static JsonObject userInfo(JsonObject u, JsonObject viewer) {
        JsonObject info = new JsonObject();
        String uid = u.get("uid").getAsString();
        info.addProperty("userId", uid);
        for (String k : new String[]{"nickname", "realname", "sex", "sign", "face"}) {
            info.add(k, u.get(k));
        }
        String followed = "unfollow";
        if (viewer != null && follows(viewer, uid)) {
            followed = follows(u, viewer.get("uid").getAsString()) ? "eachfollow" : "havefollow";
        }
        info.addProperty("followed", followed);
        return info;
    }

    static boolean follows(JsonObject user, String uid) {
        for (JsonElement e : user.getAsJsonArray("follows")) {
            if (e.getAsString().equals(uid)) {
                return true;
            }
        }
        return false;
    }
}
