/*
 * STAND-IN: the app's own backend server (ServerConfig.baseUrl, "https://service.example/"), which
 * can't be had here. A small HTTP server on loopback (com.sun.net.httpserver) that answers what
 * BehaviorService and HeartbeatApi ask, computed from the data file it ships
 * (stubs/data/backend.json, re-read on every request):
 *   GET  /srv/config?p=..     the remote config (splash picture addresses resolved against this server)
 *   GET  /srv/update?p=..     the newest release of the client's package when newer than its version
 *                             code (read from p), else an empty answer
 *   POST /srv/feedback?p=..   form fields content and contact; stored in memory (and appended to a
 *                             log file when one is given), answered status 200; an empty or too long
 *                             field is answered with status 400 and nothing stored
 *   POST /srv/heartbeat?p=..  counts the client's beats and answers the interval of the data file
 *   GET  /static/<name>       files of the data file's static/ folder (the splash picture)
 * Answers are JSON {"status":..,"desc":..,"response":..}. p is the client's URL-safe Base64 JSON
 * (pkg, vc, vn, ch, guid) that BehaviorService.updateService.getParams builds.
 * Run: java standin.BackendServer [port] [dataFile] [downloadBase] [feedbackLog] and start the app with
 * -Dbackend.baseUrl=http://127.0.0.1:port/ ; tests use start(..) and baseUrl().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    /** One stored feedback. */
    public static class Feedback {
        public final String content;
        public final String contact;
        public final String guid;
        public final long time;

        Feedback(String content, String contact, String guid, long time) {
            this.content = content;
            this.contact = contact;
            this.guid = guid;
            this.time = time;
        }
    }

    private final HttpServer server;
    private final File dataFile;
    private final String downloadBase;
    private final File feedbackLog;
    private final List<Feedback> feedbacks = Collections.synchronizedList(new ArrayList<Feedback>());
    private final Map<String, Integer> beats = new HashMap<>();

    /**
     * @param port         0 picks a free port
     * @param downloadBase address that relative release URLs (wUrl) are resolved against
     * @param feedbackLog  file each feedback is appended to as a JSON line, or null
     */
    public static BackendServer start(int port, File dataFile, String downloadBase, File feedbackLog) throws IOException {
        return new BackendServer(port, dataFile, downloadBase, feedbackLog);
    }

    private BackendServer(int port, File dataFile, String downloadBase, File feedbackLog) throws IOException {
        this.dataFile = dataFile;
        this.downloadBase = downloadBase.endsWith("/") ? downloadBase : downloadBase + "/";
        this.feedbackLog = feedbackLog;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    route(exchange);
                } catch (RuntimeException e) {
                    send(exchange, 500, answer(500, String.valueOf(e), null));
                } finally {
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public List<Feedback> feedbacks() {
        synchronized (feedbacks) {
            return new ArrayList<>(feedbacks);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private void route(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        if (path.startsWith("/static/") && "GET".equals(method)) {
            serveStatic(ex, path.substring("/static/".length()));
            return;
        }
        boolean post = "POST".equals(method);
        if (path.equals("/srv/config") || path.equals("/srv/update")) {
            if (post) { send(ex, 405, answer(405, "GET only", null)); return; }
        } else if (path.equals("/srv/feedback") || path.equals("/srv/heartbeat")) {
            if (!post) { send(ex, 405, answer(405, "POST only", null)); return; }
        } else {
            send(ex, 404, answer(404, "no such service", null));
            return;
        }
        JsonObject client = decodeParams(query(ex).get("p"));
        if (client == null) {
            send(ex, 200, answer(400, "missing or bad p", null));
            return;
        }
        JsonObject data = readData();
        if (path.equals("/srv/config")) {
            send(ex, 200, config(data));
        } else if (path.equals("/srv/update")) {
            send(ex, 200, update(data, client));
        } else if (path.equals("/srv/feedback")) {
            send(ex, 200, feedback(data, client, form(readBody(ex))));
        } else {
            send(ex, 200, heartbeat(data, client));
        }
    }

    private JsonObject config(JsonObject data) {
        JsonObject config = data.getAsJsonObject("config").deepCopy();
        JsonObject splash = config.getAsJsonObject("cSplashScreen");
        if (splash != null && splash.has("cPicUrl")) {
            splash.addProperty("cPicUrl", resolve(baseUrl(), splash.get("cPicUrl").getAsString()));
        }
        return answer(200, "ok", config);
    }

    private JsonObject update(JsonObject data, JsonObject client) {
        String pkg = string(client, "pkg");
        int clientVersion = client.has("vc") ? client.get("vc").getAsInt() : 0;
        JsonObject newest = null;
        for (JsonElement e : data.getAsJsonArray("releases")) {
            JsonObject release = e.getAsJsonObject();
            if (!pkg.equals(string(release, "wPName"))) continue;
            int code = Integer.parseInt(string(release, "wVcode"));
            if (code > clientVersion && (newest == null || code > Integer.parseInt(string(newest, "wVcode")))) {
                newest = release;
            }
        }
        if (newest == null) {
            return answer(200, "no newer version", new JsonObject());
        }
        JsonObject result = newest.deepCopy();
        result.addProperty("wUrl", resolve(downloadBase, string(newest, "wUrl")));
        return answer(200, "ok", result);
    }

    private JsonObject feedback(JsonObject data, JsonObject client, Map<String, String> form) throws IOException {
        String content = form.get("content");
        String contact = form.get("contact");
        int max = data.getAsJsonObject("feedback").get("maxContentLength").getAsInt();
        if (content == null || content.trim().isEmpty()) return answer(400, "content is empty", null);
        if (contact == null || contact.trim().isEmpty()) return answer(400, "contact is empty", null);
        if (content.length() > max) return answer(400, "content longer than " + max, null);
        Feedback feedback = new Feedback(content, contact, string(client, "guid"), System.currentTimeMillis());
        feedbacks.add(feedback);
        if (feedbackLog != null) {
            synchronized (this) {
                try (Writer w = new OutputStreamWriter(new FileOutputStream(feedbackLog, true), UTF8)) {
                    w.write(new Gson().toJson(feedback) + "\n");
                }
            }
        }
        return answer(200, "ok", new com.google.gson.JsonPrimitive("feedback " + feedbacks.size() + " received"));
    }

    private JsonObject heartbeat(JsonObject data, JsonObject client) {
        String guid = string(client, "guid");
        int count;
        synchronized (beats) {
            count = (beats.containsKey(guid) ? beats.get(guid) : 0) + 1;
            beats.put(guid, count);
        }
        JsonObject result = new JsonObject();
        result.add("interval", data.getAsJsonObject("heartbeat").get("interval"));
        result.addProperty("count", count);
        result.addProperty("serverTime", System.currentTimeMillis());
        return answer(200, "ok", result);
    }

    private void serveStatic(HttpExchange ex, String name) throws IOException {
        File dir = new File(dataFile.getParentFile(), "static");
        File file = new File(dir, name);
        if (name.contains("..") || !file.isFile()) {
            send(ex, 404, answer(404, "no such file", null));
            return;
        }
        byte[] bytes = Files.readAllBytes(file.toPath());
        ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject readData() throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), UTF8)).getAsJsonObject();
    }

    private static JsonObject answer(int status, String desc, JsonElement response) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("desc", desc);
        if (response != null) json.add("response", response);
        return json;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(UTF8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject decodeParams(String p) {
        if (p == null || p.isEmpty()) return null;
        try {
            String json = new String(Base64.getUrlDecoder().decode(p), UTF8);
            return new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        return form(ex.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            map.put(key, value);
        }
        return map;
    }

    private static String readBody(HttpExchange ex) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
        return new String(out.toByteArray(), UTF8);
    }

    private static String resolve(String base, String url) {
        if (url == null || url.isEmpty() || url.contains("://")) return url;
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }

    private static String string(JsonObject json, String key) {
        return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/data/backend.json");
        String downloads = args.length > 2 ? args[2] : "http://downloads.example/";
        File log = new File(args.length > 3 ? args[3] : System.getProperty("java.io.tmpdir") + "/backend-feedback.log");
        BackendServer server = start(port, data, downloads, log);
        System.out.println("backend stand-in at " + server.baseUrl());
    }
}
