/*
 * Part of the stand-in for the app's backend server: the handlers for the account screens: register, reset password, profile, follow, friends, settings, edit profile, consultations.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

final class AccountActions {

    private AccountActions() {
    }

    static void register(final BackendServer s) {
        final Store db = s.store;

        // Sitelist/mobileCodeForActive: "sends" a new code for (mobile, type): type 0 registers a
        // new number, type 1 resets the password of a known one. The SMS is the server's log; the
        // code is kept in the "codes" table.
        s.on("Sitelist", "mobileCodeForActive", req -> {
            String mobile = req.get("mobile");
            String type = req.get("type");
            boolean known = db.find("users", "mobile", mobile) != null;
            if ("0".equals(type) && known) {
                throw new BackendServer.Fail("该手机号已注册");
            }
            if ("1".equals(type) && !known) {
                throw new BackendServer.Fail("该手机号未注册");
            }
            String code = String.valueOf(ThreadLocalRandom.current().nextInt(100000, 1000000));
            removeCode(db, mobile, type);
            JsonObject entry = new JsonObject();
            entry.addProperty("mobile", mobile);
            entry.addProperty("type", type);
            entry.addProperty("code", code);
            db.table("codes").add(entry);
            System.out.println("[backend] SMS to " + mobile + ": 验证码 " + code + " (type " + type + ")");
            req.msg = "验证码已发送";
            return null;
        });

        // Sitelist/checkRegMobile: the registration code of the number.
        s.on("Sitelist", "checkRegMobile", req -> {
            checkCode(db, req.get("mobile"), "0", req.get("code"));
            req.msg = "验证成功";
            return null;
        });

        // Sitelist/register (multipart): checks the code again, creates the user, keeps the avatar.
        s.on("Sitelist", "register", req -> {
            String mobile = req.get("mobile");
            checkCode(db, mobile, "0", req.get("code"));
            if (db.find("users", "mobile", mobile) != null) {
                throw new BackendServer.Fail("该手机号已注册");
            }
            String uid = db.nextId("users", "uid");
            JsonObject u = new JsonObject();
            u.addProperty("uid", uid);
            u.addProperty("mobile", mobile);
            u.addProperty("password", req.get("password"));
            u.addProperty("nickname", req.get("nickname"));
            u.addProperty("realname", req.get("realname"));
            u.addProperty("sex", 0);
            u.addProperty("sign", "");
            u.addProperty("face", req.files.containsKey("pic")
                    ? s.keepUpload(req.files.get("pic")) : BackendServer.HOST + "/img/user" + uid + ".png");
            u.addProperty("authority", "0");
            u.addProperty("is_expert", 0);
            u.addProperty("rongyunToken", Store.rongToken(uid));
            u.add("follows", new JsonArray());
            db.table("users").add(u);
            removeCode(db, mobile, "0");
            req.msg = "注册成功";
            return null;
        });

        // Sitelist/checkForgetMobile: the reset code of the number.
        s.on("Sitelist", "checkForgetMobile", req -> {
            checkCode(db, req.get("mobile"), "1", req.get("code"));
            req.msg = "验证成功";
            return null;
        });

        // Sitelist/doResetPass: checks the reset code again and sets the new password.
        s.on("Sitelist", "doResetPass", req -> {
            String mobile = req.get("mobile");
            checkCode(db, mobile, "1", req.get("code"));
            db.require("users", "mobile", mobile).addProperty("password", req.get("newpassword"));
            removeCode(db, mobile, "1");
            req.msg = "密码重置成功";
            return null;
        });

        // UserProfile/update (multipart): the token user's profile, and the avatar when one is sent.
        s.on("UserProfile", "update", req -> {
            JsonObject u = Actions.loggedIn(req);
            u.addProperty("nickname", req.get("nickname"));
            u.addProperty("realname", req.get("realname"));
            u.addProperty("sex", req.getInt("sex", 0));
            u.addProperty("sign", req.get("sign"));
            if (req.files.containsKey("face")) {
                u.addProperty("face", s.keepUpload(req.files.get("face")));
            }
            req.msg = "修改成功";
            return null;
        });

        // UserProfile/doModifyPassword: the old password must match, and the new one its repeat.
        s.on("UserProfile", "doModifyPassword", req -> {
            JsonObject u = Actions.loggedIn(req);
            if (!u.get("password").getAsString().equals(req.get("oldpassword"))) {
                throw new BackendServer.Fail("原密码错误");
            }
            if (!req.get("password").equals(req.get("repassword"))) {
                throw new BackendServer.Fail("两次密码不一致");
            }
            u.addProperty("password", req.get("password"));
            req.msg = "密码修改成功";
            return null;
        });

        // Friendships: the token user follows or stops following userId.
        s.on("Friendships", "create", req -> {
            JsonObject u = Actions.loggedIn(req);
            String target = db.require("users", "uid", req.get("userId")).get("uid").getAsString();
            if (target.equals(u.get("uid").getAsString())) {
                throw new BackendServer.Fail("不能关注自己");
            }
            if (!Actions.follows(u, target)) {
                u.getAsJsonArray("follows").add(target);
                JsonObject n = new JsonObject();
                n.addProperty("toUid", target);
                n.add("id", u.get("uid"));
                n.add("nickname", u.get("nickname"));
                n.add("face", u.get("face"));
                n.addProperty("is_read", "0");
                n.addProperty("cTime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
                n.addProperty("content", "关注了你");
                db.table("notices").add(n);
            }
            return null;
        });
        s.on("Friendships", "destroy", req -> {
            JsonObject u = Actions.loggedIn(req);
            Iterator<JsonElement> it = u.getAsJsonArray("follows").iterator();
            while (it.hasNext()) {
                if (it.next().getAsString().equals(req.get("userId"))) {
                    it.remove();
                }
            }
            return null;
        });

        // Statuses/following: whom userId follows; followers: who follows userId. Paged; each
        // row's followed is the token user's relation to that user.
        s.on("Statuses", "following", req -> {
            JsonObject of = db.require("users", "uid", req.get("userId"));
            JsonArray all = new JsonArray();
            for (JsonElement e : db.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (Actions.follows(of, u.get("uid").getAsString())) {
                    all.add(Actions.userInfo(u, req.user));
                }
            }
            return BackendServer.page(all, req.getInt("page", 1), req.getInt("count", 10));
        });
        s.on("Statuses", "followers", req -> {
            String of = db.require("users", "uid", req.get("userId")).get("uid").getAsString();
            JsonArray all = new JsonArray();
            for (JsonElement e : db.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (Actions.follows(u, of)) {
                    all.add(Actions.userInfo(u, req.user));
                }
            }
            return BackendServer.page(all, req.getInt("page", 1), req.getInt("count", 10));
        });
    }

    private static void checkCode(Store db, String mobile, String type, String code) {
        for (JsonElement e : db.table("codes")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("mobile").getAsString().equals(mobile) && c.get("type").getAsString().equals(type)
                    && c.get("code").getAsString().equals(code)) {
                return;
            }
        }
        throw new BackendServer.Fail("验证码错误");
    }

    private static void removeCode(Store db, String mobile, String type) {
        Iterator<JsonElement> it = db.table("codes").iterator();
        while (it.hasNext()) {
            JsonObject c = it.next().getAsJsonObject();
            if (c.get("mobile").getAsString().equals(mobile) && c.get("type").getAsString().equals(type)) {
                it.remove();
            }
        }
    }
}
