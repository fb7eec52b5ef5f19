/*
 * Stand-in for the app's backend server (http://app.server.example/index.php?app=api&mod=M&act=A),
 * which can't be had here. A small working replacement on the JDK's HTTP server: it keeps its
 * state in memory, seeded from stubs/server/seed.json, and answers every module/action the app
 * calls with the envelope {"status":1|0,"msg":"...","data":...}. It also serves the images and
 * pages whose URLs it hands out, and uploaded files.
 *
 * Run on its own: java -cp <classpath> backend.BackendServer [port]   (default 80)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    public static final String HOST = "http://app.server.example";

    /** One request: form and query fields, uploaded files, and the user its token maps to. */
    public static class Req {
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        public JsonObject user;
        public String agent = "";
        /** The message of a successful reply, which some screens show; empty unless set. */
        public String msg = "";

        public String get(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        public int getInt(String name, int dflt) {
            try {
                return Integer.parseInt(get(name));
            } catch (NumberFormatException e) {
                return dflt;
            }
        }
    }

    /** A reply with status 0 and the message shown to the user. */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    public interface Action {
        Object run(Req req);
    }

    private static BackendServer running;

    public final Store store;
    private final Map<String, Action> actions = new HashMap<>();
    private final File uploads;
    private HttpServer server;

    public BackendServer(File seed) throws IOException {
        store = new Store(JsonParser.parseString(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        uploads = Files.createTempDirectory("uploads").toFile();
        Actions.register(this);
        AccountActions.register(this);
        EventActions.register(this);
        TalkActions.register(this);
        ArticleActions.register(this);
        PostActions.register(this);
        OrderActions.register(this);
        WebActions.register(this);
    }

    /**
     * Starts one shared server on port 80 for the app (and its tests), once, on the address that
     * stubs/hosts gives the app's host names (property backend.address, default 127.0.0.1).
     */
    public static synchronized BackendServer startShared() throws IOException {
        if (running == null) {
            running = new BackendServer(seedFile());
            running.start(System.getProperty("backend.address", "127.0.0.1"), 80);
        }
        return running;
    }

    static File seedFile() {
        File f = new File("stubs/server/seed.json");
        return f.exists() ? f : new File(System.getProperty("backend.seed", "seed.json"));
    }

    /** Sets the action for mod/act; returns the one it replaces. */
    public Action on(String mod, String act, Action action) {
        return actions.put((mod + "/" + act).toLowerCase(Locale.ROOT), action);
    }

    public void start(String address, int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(address, port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Req req = new Req();
            String agent = ex.getRequestHeaders().getFirst("User-Agent");
            req.agent = agent == null ? "" : agent;
            parseForm(ex.getRequestURI().getRawQuery(), req);
            if ((path.endsWith("/index.php") || path.equals("/")) && !"home".equals(req.get("app"))) {
                readBody(ex, req);
                api(ex, req);
            } else if (path.startsWith("/img/") || path.equals("/thumb.php")) {
                String name = req.get("url");
                File f = name.contains("uploads/") ? new File(uploads, name.substring(name.lastIndexOf('/') + 1)) : null;
                send(ex, 200, "image/png", f != null && f.exists() ? Files.readAllBytes(f.toPath()) : Placeholder.png());
            } else if (path.startsWith("/data/uploads/")) {
                File f = new File(uploads, path.substring("/data/uploads/".length()));
                if (f.exists()) {
                    send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
                } else {
                    send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                }
            } else if (path.startsWith("/page/")) {
                send(ex, 200, "text/html; charset=utf-8", store.page(path.substring(6)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/download/")) {
                send(ex, 200, "application/vnd.android.package-archive", ("update " + path).getBytes(StandardCharsets.UTF_8));
            } else if (path.matches("/test(\\d+)\\.php")) {
                int code = Integer.parseInt(path.replaceAll("\\D", ""));
                send(ex, code, "text/plain", ("status " + code).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/chengyu/query")) {
                send(ex, 200, "application/json", "{\"error_code\":0,\"reason\":\"ok\",\"result\":null}".getBytes(StandardCharsets.UTF_8));
            } else {
                String html;
                synchronized (store) {
                    html = WebActions.page(store, path, req);
                }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8", (html == null ? "not found" : html).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void api(HttpExchange ex, Req req) throws IOException {
        String key = (req.get("mod") + "/" + req.get("act")).toLowerCase(Locale.ROOT);
        req.user = store.userByToken(req.get("oauth_token"), req.get("oauth_token_secret"));
        JsonObject reply = new JsonObject();
        Action action = actions.get(key);
        if (action == null) {
            reply.addProperty("status", 0);
            reply.addProperty("msg", "unknown action " + key);
        } else {
            try {
                Object data;
                synchronized (store) {
                    data = action.run(req);
                }
                reply.addProperty("status", 1);
                reply.addProperty("msg", req.msg);
                if (data != null) {
                    reply.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
                }
            } catch (Fail f) {
                reply.addProperty("status", 0);
                reply.addProperty("msg", f.getMessage());
            }
        }
        System.out.println("[backend] " + key + " " + req.params.keySet() + " -> " + reply.get("status"));
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Keeps an uploaded file and returns the URL it is served back under. */
    public String keepUpload(byte[] data) {
        try {
            String name = System.nanoTime() + ".png";
            Files.write(new File(uploads, name).toPath(), data);
            return HOST + "/data/uploads/" + name;
        } catch (IOException e) {
            throw new Fail("upload failed");
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static void parseForm(String raw, Req req) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            req.params.put(k, v);
        }
    }

    private static void readBody(HttpExchange ex, Req req) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), req);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Req req) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, Math.max(head + 4, part.length() - 2));
            String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                req.files.put(name, bytes);
            } else {
                req.params.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        BackendServer s = new BackendServer(seedFile());
        s.start("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 80);
        System.out.println("[backend] listening");
    }

    /** Builds the JSON array a list action answers from one page of a table. */
    public static JsonArray page(JsonArray all, int page, int count) {
        JsonArray out = new JsonArray();
        int from = Math.max(0, (page - 1) * count);
        for (int i = from; i < all.size() && i < from + count; i++) {
            out.add(all.get(i));
        }
        return out;
    }
}
