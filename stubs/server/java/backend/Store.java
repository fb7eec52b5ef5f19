/*
 * Part of the stand-in for the app's backend server: its in-memory state, seeded from
 * stubs/server/seed.json. Tables are JSON arrays of objects; tokens map to users; chat tokens are
 * signed with the chat service's app secret (see rongToken).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Store {

    private static final String RONG_APP_SECRET = "welvovel-rong-secret";

    private final JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();

    public Store(JsonObject seed) {
        db = seed;
    }

    public JsonArray table(String name) {
        if (!db.has(name)) {
            db.add(name, new JsonArray());
        }
        return db.getAsJsonArray(name);
    }

    public JsonObject object(String name) {
        return db.getAsJsonObject(name);
    }

    public JsonObject find(String table, String idField, String id) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField) && o.get(idField).getAsString().equals(id)) {
                return o;
            }
        }
        return null;
    }

    public JsonObject require(String table, String idField, String id) {
        JsonObject o = find(table, idField, id);
        if (o == null) {
            throw new BackendServer.Fail("not found: " + table + " " + id);
        }
        return o;
    }

    public String nextId(String table, String idField) {
        int max = 0;
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idField)) {
                max = Math.max(max, Integer.parseInt(o.get(idField).getAsString()));
            }
        }
        return String.valueOf(max + 1);
    }

    /** Issues a token pair for the user and returns {token, secret}. */
    public String[] issueToken(String uid) {
        String token = UUID.randomUUID().toString().replace("-", "");
        String secret = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token + ":" + secret, uid);
        return new String[]{token, secret};
    }

    /**
     * A user's chat token as the chat service issues it: "<uid>.<SHA-1 hex of its app secret + uid>".
     */
    public static String rongToken(String uid) {
        try {
            StringBuilder sign = new StringBuilder(uid + ".");
            for (byte b : MessageDigest.getInstance("SHA-1").digest((RONG_APP_SECRET + uid).getBytes(StandardCharsets.UTF_8))) {
                sign.append(String.format("%02x", b));
            }
            return sign.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public JsonObject userByToken(String token, String secret) {
        String uid = tokens.get(token + ":" + secret);
        return uid == null ? null : find("users", "uid", uid);
    }

    /** The user of a token alone, as a page has it (from its link or the app's Mobile.getToken()). */
    public JsonObject userByToken(String token) {
        for (Map.Entry<String, String> t : tokens.entrySet()) {
            if (!token.isEmpty() && t.getKey().startsWith(token + ":")) {
                return find("users", "uid", t.getValue());
            }
        }
        return null;
    }

    /** A plain HTML page for a URL the server handed out: /page/<table>/<id>. */
    public String page(String path) {
        String[] p = path.split("/");
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>");
        JsonObject item = p.length >= 2 ? findAny(p[0], p[1]) : null;
        String title = item == null ? path : firstOf(item, "title", "eName", "name", "content");
        html.append(title).append("</title></head><body><h1>").append(title).append("</h1>");
        if (item != null) {
            html.append("<p>").append(firstOf(item, "summary", "eIntro", "intro", "description", "content")).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    private JsonObject findAny(String table, String id) {
        for (JsonElement e : table(table)) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new String[]{"id", "articleId", "expertId", "uid", "conversationId"}) {
                if (o.has(key) && o.get(key).getAsString().equals(id)) {
                    return o;
                }
            }
        }
        return null;
    }

    private static String firstOf(JsonObject o, String... keys) {
        for (String k : keys) {
            if (o.has(k) && !o.get(k).isJsonNull()) {
                return o.get(k).getAsString();
            }
        }
        return "";
    }
}
