// Stand-in for the app's backend, for the file store that Qiniu's SDK uploads to and for the start-screen ad server.
package com.obravex.chanjiangonglue.server;

import com.google.gson.JsonElement;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** HTTP front of the stand-in: decodes requests, hands API paths to {@link Backend}, serves the file store. */
public class StubServer {
    private static final String[] PREFIXES = {"/ytx/", "/app/", "/api/", "/acme/"};
    public final Backend backend = new Backend();
    private final HttpServer http;
    private ExecutorService pool;

    public StubServer(int port) throws IOException {
        // Binds only to the loopback address, so unlike the app's real backend it answers clients
        // on the same machine alone; port 0 lets the system choose a free port, which address()
        // then reports.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** "127.0.0.1:port", the value for the app's {@code server} system property. */
    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    public void start() {
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    public void stop() {
        http.stop(0);
        if (pool != null) pool.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            Map<String, String> params = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String ctype = ex.getRequestHeaders().getFirst("Content-Type");
            if (ctype != null && ctype.startsWith("multipart/form-data")) {
                parseMultipart(body, ctype.substring(ctype.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else if (body.length > 0 && (ctype == null || ctype.contains("x-www-form-urlencoded"))) {
                parseQuery(new String(body, StandardCharsets.UTF_8), params);
            }
            String host = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
            String api = path.substring(1);
            for (String p : PREFIXES) if (path.startsWith(p)) api = path.substring(p.length());
            JsonElement answer;
            synchronized (backend) {
                if (path.equals("/") && files.containsKey("file")) {
                    answer = backend.storeUpload(params.get("token"), params.get("key"), files.get("file"));
                    ex.getResponseHeaders().set("X-Reqid", UUID.randomUUID().toString());
                    if (answer == null) {
                        send(ex, 401, "application/json", "{\"error\":\"invalid upload token\"}".getBytes(StandardCharsets.UTF_8));
                        return;
                    }
                } else {
                    answer = backend.call(api.replaceFirst("^/+", ""), params, host);
                }
            }
            if (answer != null) {
                System.out.println("[stub] " + ex.getRequestMethod() + " " + path + " " + params.keySet());
                send(ex, 200, "application/json", Backend.GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
                return;
            }
            byte[] file;
            synchronized (backend) {
                file = backend.files.get(URLDecoder.decode(path.substring(1), "UTF-8"));
                if (file == null) file = backend.files.get(URLDecoder.decode(api, "UTF-8"));
            }
            if (file != null) send(ex, 200, mime(path), file);
            else send(ex, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String mime(String path) {
        return path.endsWith(".json") ? "application/json" : path.endsWith(".png") ? "image/png"
                : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".html") ? "text/html; charset=utf-8"
                : "application/octet-stream";
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> params) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int eq = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart body: text parts go to params, parts with a filename to files. */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> params, Map<String, byte[]> files) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delim, headEnd);
            if (headEnd < 0 || next < 0) break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String name = attr(head, "name");
            if (name != null) {
                if (attr(head, "filename") != null) files.put(name, data);
                else params.put(name, new String(data, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("stub server at " + server.address() + " (run the app with -Dserver=" + server.address() + ")");
    }
}
