/*
 * STAND-IN: the APK download host (ApkDownloader.downloadHost, "https://downloads.example"), which
 * can't be had here. A small HTTP server on loopback (com.sun.net.httpserver) that serves the files
 * of a folder (default stubs/data/downloads) by their path, the query ignored:
 *   GET /dl/p/r/kingroot/kingroot_last.apk?guid=..&p=..  -> stubs/data/downloads/dl/p/r/kingroot/kingroot_last.apk
 * Every answer carries Content-Length and Content-MD5 (the MD5 of the whole file as 32 lower-case hex
 * digits, which DownLoadService compares with the file it saved). A Range header "bytes=N-" or
 * "bytes=N-M" is honoured with 206 and Content-Range; a missing file is 404; a range past the end is 416.
 * Run: java standin.DownloadServer [port] [folder] and start the app with
 * -Ddownload.host=http://127.0.0.1:port ; tests use start(..) and baseUrl().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.concurrent.Executors;

public class DownloadServer {

    private final HttpServer server;
    private final File root;
    /** Number of requests answered, by any status. */
    public volatile int requests;

    /** Starts serving folder on loopback; port 0 picks a free one. */
    public static DownloadServer start(int port, File folder) throws IOException {
        return new DownloadServer(port, folder);
    }

    private DownloadServer(int port, File folder) throws IOException {
        root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    requests++;
                    exchange.close();
                }
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** The address to set as ApkDownloader.downloadHost, without a trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        File file = new File(root, path).getCanonicalFile();
        if (!file.getPath().startsWith(root.getPath() + File.separator) || !file.isFile()) {
            send(exchange, 404, new byte[0], 0, 0);
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        exchange.getResponseHeaders().set("Content-MD5", md5Hex(data));
        String range = exchange.getRequestHeaders().getFirst("Range");
        if (range == null || !range.trim().startsWith("bytes=")) {
            send(exchange, 200, data, 0, data.length);
            return;
        }
        String spec = range.trim().substring("bytes=".length());
        int dash = spec.indexOf('-');
        long first;
        long last;
        try {
            first = dash == 0 ? data.length - Long.parseLong(spec.substring(1)) : Long.parseLong(spec.substring(0, dash));
            last = dash == 0 || dash == spec.length() - 1 ? data.length - 1 : Long.parseLong(spec.substring(dash + 1));
        } catch (RuntimeException e) {
            send(exchange, 200, data, 0, data.length);
            return;
        }
        first = Math.max(first, 0);
        last = Math.min(last, data.length - 1);
        if (first >= data.length || first > last) {
            exchange.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(exchange, 416, new byte[0], 0, 0);
            return;
        }
        exchange.getResponseHeaders().set("Content-Range", "bytes " + first + "-" + last + "/" + data.length);
        send(exchange, 206, data, (int) first, (int) (last - first + 1));
    }

    private static void send(HttpExchange exchange, int status, byte[] data, int offset, int length) throws IOException {
        // A length of 0 is sent as -1: no body, Content-Length 0.
        exchange.sendResponseHeaders(status, length == 0 ? -1 : length);
        if (length > 0 && !"HEAD".equals(exchange.getRequestMethod())) {
            OutputStream out = exchange.getResponseBody();
            out.write(data, offset, length);
            out.close();
        }
    }

    static String md5Hex(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        File folder = new File(args.length > 1 ? args[1] : "stubs/data/downloads");
        DownloadServer server = start(port, folder);
        System.out.println("DownloadServer serving " + folder + " at " + server.baseUrl());
    }
}
