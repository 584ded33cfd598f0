/*
 * Stands in for the app's server, which cannot be had: a small HTTP server on 127.0.0.1 that answers
 * every path the app calls in the app's envelope {"resultCode":200,"msg":"...","obj":...}, over
 * state loaded fresh from stubs/server/seed.json, and serves the images, videos, pages, APK, QR codes
 * and uploads those answers point at. Tests and the start run it in-process.
 * It also stands in for the outside hosts that the app names in its code, cdn.example (images) and
 * download.example (files): https requests for them come here (see routeOutsideHosts).
 *
 * Java API:
 *   StubServer.start()   binds a free port on 127.0.0.1, loads the seed, returns the running server
 *   baseUrl()            "http://127.0.0.1:<port>/"
 *   stop()
 *   lastCode(phone)      the last verification code "sent" to that phone (also printed as the SMS)
 *   login(phone)         a token for the seeded user with that phone, or for a new user
 *   user(phone)          the live user record (balance, withdrawal, cashLog, findOrders, read, ...)
 *   data                 the live state (seed plus every change)
 *   reports              the bodies received on /behavior/report
 */
package com.dranero.tuiju.server;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StubServer {
    /** Paths the server serves itself; seed strings starting with one are answered as absolute URLs. */
    static final String[] SERVED = {"/img/", "/media/", "/web/", "/files/", "/qr?"};
    /** The outside hosts answered here, and the system property naming the running server's URL. */
    static final String CDN = "cdn.example", DOWNLOAD = "download.example", RUNNING = "stub.server";

    public final JSONObject data;
    public final List<JSONObject> reports = new CopyOnWriteArrayList<>();
    final Random random = new Random();
    private final Map<String, String> sent = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> fileTypes = new HashMap<>();
    private final Routes routes;
    private HttpServer http;

    private StubServer(JSONObject seed) {
        data = seed;
        routes = new Routes(this);
    }

    public static StubServer start() throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get("stubs/server/seed.json")), StandardCharsets.UTF_8);
        StubServer server = new StubServer(JSON.parseObject(seed));
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.http.createContext("/", server::handle);
        server.http.start();
        if (System.getProperty(RUNNING) == null) routeOutsideHosts();
        System.setProperty(RUNNING, server.baseUrl());
        return server;
    }

    /**
     * Once a JVM: https URLs made from now on send a request for an outside host to the running server
     * over plain HTTP (as to a proxy, so the server sees the host and the path); other hosts keep Java's
     * own handler, reached through a URL made before the factory is set.
     */
    private static void routeOutsideHosts() throws IOException {
        URL javaHttps = new URL("https://localhost/");
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL u) throws IOException {
                if (!u.getHost().equals(CDN) && !u.getHost().equals(DOWNLOAD)) {
                    return new URL(javaHttps, u.toString()).openConnection();
                }
                URI running = URI.create(System.getProperty(RUNNING));
                Proxy server = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(running.getHost(), running.getPort()));
                return new URL("http", u.getHost(), u.getFile()).openConnection(server);
            }
        });
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastCode(String phone) {
        return sent.get(phone);
    }

    public synchronized String login(String phone) {
        JSONObject user = routes.byPhone(phone);
        return token(user != null ? user : routes.newUser(phone, null)).getString("token");
    }

    public synchronized JSONObject user(String phone) {
        return routes.byPhone(phone);
    }

    // ---------------------------------------------------------------- state used by the routes

    void sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        sent.put(phone, code);
        codes.put(phone, code);
        System.out.println("[server] SMS to " + phone + ": verification code " + code);
    }

    /** A code is good once: the last one sent to the phone. */
    void checkCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) {
            throw new Fail("验证码错误");
        }
        codes.remove(phone);
    }

    JSONObject token(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.getIntValue("id"));
        JSONObject vo = new JSONObject();
        vo.put("token", token);
        return vo;
    }

    String store(byte[] bytes, String type, String ext) {
        String path = "/files/" + (files.size() + 1) + ext;
        files.put(path, bytes);
        fileTypes.put(path, type);
        return path;
    }

    /** A deep copy of an answer with every served path made an absolute URL on this server. */
    Object absolute(Object o) {
        if (o instanceof Map) {
            JSONObject copy = new JSONObject();
            ((Map<?, ?>) o).forEach((k, v) -> copy.put(String.valueOf(k), absolute(v)));
            return copy;
        }
        if (o instanceof List) {
            JSONArray copy = new JSONArray();
            for (Object v : (List<?>) o) copy.add(absolute(v));
            return copy;
        }
        if (o instanceof String) {
            for (String prefix : SERVED) {
                if (((String) o).startsWith(prefix)) return baseUrl() + ((String) o).substring(1);
            }
        }
        return o;
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // a request for an outside host names it in full, as to a proxy
            String[] target = ex.getRequestURI().toString().replaceFirst("^http://[^/]+", "").split("\\?", 2);
            String path = "/" + URLDecoder.decode(target[0], StandardCharsets.UTF_8).replaceAll("^/+", "");
            Map<String, String> query = parseForm(target.length > 1 ? target[1] : null);
            if ("GET".equals(ex.getRequestMethod()) && serveFile(ex, path, query)) return;
            Routes.Req req = new Routes.Req(ex.getRequestMethod(), path);
            req.params.putAll(query);
            readBody(ex, req);
            JSONObject envelope = new JSONObject();
            synchronized (this) {
                try {
                    Integer userId = tokens.get(String.valueOf(ex.getRequestHeaders().getFirst("token")));
                    req.user = userId == null ? null : routes.byId(userId);
                    envelope.put("obj", absolute(routes.call(req)));
                    envelope.put("resultCode", 200);
                    envelope.put("msg", "操作成功");
                } catch (Fail f) {
                    envelope.put("resultCode", f.code);
                    envelope.put("msg", f.getMessage());
                }
            }
            send(ex, 200, "application/json; charset=utf-8", envelope.toJSONString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8",
                    "{\"resultCode\":500,\"msg\":\"服务器异常\"}".getBytes(StandardCharsets.UTF_8));
        }
    }

    private boolean serveFile(HttpExchange ex, String path, Map<String, String> query) throws Exception {
        String name = path.substring(path.lastIndexOf('/') + 1);
        String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
        if (host.equals(CDN)) {
            // a long picture, as the page that shows it scales it to the screen's width
            send(ex, 200, "image/png", solidPng(name, 480));
        } else if (path.startsWith("/img/")) {
            send(ex, 200, "image/png", solidPng(name, 96));
        } else if (path.equals("/qr")) {
            send(ex, 200, "image/png", qrPng(query.getOrDefault("link", "")));
        } else if (path.startsWith("/media/") || host.equals(DOWNLOAD)) {
            String type = name.endsWith(".apk") ? "application/vnd.android.package-archive" : "video/mp4";
            send(ex, 200, type, ("placeholder " + name).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/web/")) {
            String html = "<html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h3>"
                    + name + "</h3></body></html>";
            send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/files/")) {
            byte[] bytes;
            String type;
            synchronized (this) {
                bytes = files.get(path);
                type = fileTypes.get(path);
            }
            if (bytes == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            else send(ex, 200, type, bytes);
        } else {
            return false;
        }
        return true;
    }

    private void readBody(HttpExchange ex, Routes.Req req) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/")) {
            readMultipart(body, "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), req);
        } else if (type.contains("json") && body.length > 0) {
            JSON.parseObject(new String(body, StandardCharsets.UTF_8)).forEach((k, v) -> req.params.put(k, String.valueOf(v)));
        } else {
            req.params.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
        }
    }

    /** Keeps the part named "file" (or else the first part with a file name). */
    private void readMultipart(byte[] body, String boundary, Routes.Req req) {
        byte[] sep = boundary.getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int headStart = at + sep.length + 2;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
            int next = indexOf(body, ("\r\n" + boundary).getBytes(StandardCharsets.ISO_8859_1), headStart);
            if (headEnd < 0 || next < 0) return;
            String head = new String(body, headStart, headEnd - headStart, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            String name = head.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=") && (req.file == null || name.equals("file"))) {
                String fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                req.file = content;
                req.fileExt = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf('.')) : "";
                req.fileType = head.matches("(?si).*Content-Type:\\s*([^\r\n]+).*")
                        ? head.replaceAll("(?si).*Content-Type:\\s*([^\r\n]+).*", "$1").trim() : "application/octet-stream";
            } else if (!head.contains("filename=")) {
                req.params.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next + 2;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---------------------------------------------------------------- images

    /** A placeholder of one solid colour, the colour taken from the name. */
    static byte[] solidPng(String name, int height) throws IOException {
        int hash = name.hashCode();
        int rgb = ((60 + (hash & 0xFF) % 170) << 16) | ((60 + ((hash >> 8) & 0xFF) % 170) << 8) | (60 + ((hash >> 16) & 0xFF) % 170);
        BufferedImage image = new BufferedImage(96, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < 96; x++) image.setRGB(x, y, rgb);
        }
        return png(image);
    }

    static byte[] qrPng(String link) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(link.isEmpty() ? " " : link, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        return png(image);
    }

    private static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** A refused request: its code and the message the app shows. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(String msg) {
            this(500, msg);
        }

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }
}
