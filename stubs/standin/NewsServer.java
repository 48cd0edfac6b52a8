/*
 * Stand-in for the news service the news tab reads (http://op.inews.qq.com/, which can't be had):
 * a small HTTP server on loopback that answers from the data file stubs/data/news.json.
 *   GET mcms/h5/info/navigation    -> {"ret":0,"data":"<JSON string: {chanId: <JSON string of
 *                                     {chanId, chanCode, chanName}>, ...}>"}
 *   GET mcms/h5/info/channel_data  -> ChannelResponse JSON: the channel_code's items from start,
 *                                     at most size of them; ret 1 for an unknown channel
 *   GET article/<id>.html          -> the article as a plain page (title, source, summary)
 *   GET reportActionType          -> counts the article_id's action_type: {"ret":0,"count":n}
 *   GET img/<rrggbb>.png           -> a solid picture of that colour
 * "{base}" in the data file's addresses becomes this server's address.
 * Usage: java standin.NewsServer [port] [data file]; ApiClient.newsBaseUrl = server.baseUrl().
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class NewsServer {

    private final File dataFile;
    private HttpServer server;
    private JsonObject data;
    /** Action reports taken, by "article id/action". */
    public final Map<String, Integer> reports = new HashMap<>();

    public NewsServer(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts on the given loopback port (0 picks a free one); returns the port. */
    public int start(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(dataFile.toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        if (path.endsWith("/mcms/h5/info/navigation")) {
            send(exchange, 200, "application/json", navigation().getBytes(StandardCharsets.UTF_8));
        } else if (path.endsWith("/mcms/h5/info/channel_data")) {
            send(exchange, 200, "application/json", channelData(query).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/article/") && path.endsWith(".html")) {
            JsonObject content = findArticle(path.substring(9, path.length() - 5));
            if (content == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                String html = "<html><head><meta charset=\"utf-8\"><title>" + content.get("title").getAsString()
                        + "</title></head><body><h1>" + content.get("title").getAsString() + "</h1><p>"
                        + content.get("src").getAsString() + "</p><p>" + content.get("abstract").getAsString()
                        + "</p></body></html>";
                send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            }
        } else if (path.endsWith("/reportActionType")) {
            send(exchange, 200, "application/json", report(query).getBytes(StandardCharsets.UTF_8));
        } else if (path.matches("/img/[0-9a-fA-F]{6}\\.png")) {
            send(exchange, 200, "image/png", png(Integer.parseInt(path.substring(5, 11), 16)));
        } else {
            send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    /** Counts an action on an article; ret 1 when the article or the action is missing. */
    private synchronized String report(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        String article = query.get("article_id");
        String action = query.get("action_type");
        if (article == null || action == null || article.isEmpty() || action.isEmpty()) {
            answer.addProperty("ret", 1);
            return answer.toString();
        }
        String key = article + "/" + action;
        Integer count = reports.get(key);
        reports.put(key, count == null ? 1 : count + 1);
        answer.addProperty("ret", 0);
        answer.addProperty("count", reports.get(key));
        return answer.toString();
    }

    /** Each channel as a JSON string keyed by its id, the whole map again as a JSON string. */
    private String navigation() {
        JsonObject map = new JsonObject();
        for (JsonElement channel : data.getAsJsonArray("channels")) {
            map.addProperty(channel.getAsJsonObject().get("chanId").getAsString(), channel.toString());
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ret", 0);
        answer.addProperty("data", map.toString());
        return answer.toString();
    }

    private String channelData(Map<String, String> query) {
        JsonObject answer = new JsonObject();
        JsonObject articles = data.getAsJsonObject("articles");
        String code = query.get("channel_code");
        if (code == null || !articles.has(code)) {
            answer.addProperty("ret", 1);
            return answer.toString();
        }
        JsonArray items = articles.getAsJsonArray(code);
        int start = Math.max(0, parseInt(query.get("start"), 0));
        int size = Math.max(0, parseInt(query.get("size"), 10));
        JsonArray page = new JsonArray();
        for (int i = start; i < items.size() && i < start + size; i++) {
            page.add(items.get(i));
        }
        JsonObject list = new JsonObject();
        list.add("list", page);
        answer.addProperty("ret", 0);
        answer.add("data", list);
        return answer.toString().replace("{base}", baseUrl());
    }

    private JsonObject findArticle(String id) {
        for (Map.Entry<String, JsonElement> channel : data.getAsJsonObject("articles").entrySet()) {
            for (JsonElement item : channel.getValue().getAsJsonArray()) {
                JsonObject content = item.getAsJsonObject().getAsJsonObject("content");
                if (id.equals(content.get("id").getAsString())) {
                    return content;
                }
            }
        }
        return null;
    }

    private static int parseInt(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> parseQuery(String raw) throws IOException {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** A 32x24 PNG of one colour. */
    private static byte[] png(int rgb) throws IOException {
        int w = 32, h = 24;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        DeflaterOutputStream deflate = new DeflaterOutputStream(raw);
        for (int y = 0; y < h; y++) {
            deflate.write(0);
            for (int x = 0; x < w; x++) {
                deflate.write(rgb >> 16);
                deflate.write(rgb >> 8);
                deflate.write(rgb);
            }
        }
        deflate.close();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, w);
        writeInt(header, h);
        header.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        writeInt(out, body.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t);
        out.write(body);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8081;
        File file = new File(args.length > 1 ? args[1] : "stubs/data/news.json");
        NewsServer server = new NewsServer(file);
        server.start(port);
        System.out.println("News stand-in at " + server.baseUrl());
    }
}
