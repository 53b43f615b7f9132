package com.ixleria.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Stand-in for the app's backend, which can't be had here: an HTTP server on this machine (loopback only)
 * that answers the paths the app posts to, with the envelopes of the real API
 * ({code, message, obj} / {code, message, data} / paged {code, status, message, data, totalPage, totalRows}),
 * checks the request sign (MD5 over the sorted "key=value" pairs followed by the security key), keeps
 * sessions by sid, and serves what {@link Store} holds: accounts, libraries, the catalogue from seed.json
 * beside this file, progress and the rest. SMS codes are not sent: they are written to the log
 * ({@link Store#lastCode}).
 *
 * Run: java -cp target/classes:... com.ixleria.stubserver.StubServer [port]
 */
public class StubServer {
    /** The key the app signs with: the same setting as the app's (ApiConfig), with the app's default. */
    static String securityKey() {
        return System.getProperty("shuangyu.api.securityKey", "YOUR_SECURITY_KEY");
    }

    /** One request: the form fields (query and body) and the path. */
    public static class Req {
        public final String path;
        public final Map<String, String> p;
        public final String userId;
        /** The request body as sent, and the file parts of a multipart body by field name. */
        public byte[] raw = new byte[0];
        public final Map<String, Upload> files = new HashMap<>();
        /** The app's version name, from the "version" header every request carries ("" when absent). */
        public String version = "";

        Req(String path, Map<String, String> p, String userId) {
            this.path = path;
            this.p = p;
            this.userId = userId;
        }

        public String get(String k) {
            String v = p.get(k);
            return v == null ? "" : v;
        }

        public int num(String k, int def) {
            try {
                return Integer.parseInt(get(k).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }
    }

    /** A file part of a multipart body. */
    public static class Upload {
        public final String fileName;
        public final String type;
        public final byte[] body;

        Upload(String fileName, String type, byte[] body) {
            this.fileName = fileName;
            this.type = type;
            this.body = body;
        }
    }

    /** An error answered in the path's own envelope. */
    public static class ApiError extends RuntimeException {
        final int code;

        public ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A handler and the envelope its answer is wrapped in. */
    interface Route {
        Object handle(Req r) throws Exception;
    }

    enum Env { MODEL, RESPONSE, DATA, PAGED, RAW }

    private static final class Entry {
        final Env env;
        final boolean needsLogin;
        final Route route;

        Entry(Env env, boolean needsLogin, Route route) {
            this.env = env;
            this.needsLogin = needsLogin;
            this.route = route;
        }
    }

    /** A paged answer for the PAGED envelope. */
    public static class Page {
        final Object data;
        final int totalPage;
        final int totalRows;

        public Page(Object data, int totalPage, int totalRows) {
            this.data = data;
            this.totalPage = totalPage;
            this.totalRows = totalRows;
        }
    }

    /** A binary body (downloads). */
    public static class Bytes {
        final byte[] body;
        final String type;

        public Bytes(byte[] body, String type) {
            this.body = body;
            this.type = type;
        }
    }

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final Map<String, Entry> exact = new HashMap<>();
    private final Map<String, Entry> prefixes = new LinkedHashMap<>();
    /** Paths whose handlers check a sign of their own kind (video URLs, the dictionary service). */
    private final java.util.Set<String> ownSign = new java.util.HashSet<>();
    public final Store store;
    private HttpServer server;

    public StubServer(Store store) {
        this.store = store;
        Routes.register(this);
    }

    void on(String path, Env env, boolean needsLogin, Route route) {
        Entry e = new Entry(env, needsLogin, route);
        if (path.endsWith("/")) prefixes.put(path, e); else exact.put(path, e);
    }

    void onOwnSign(String path, Env env, boolean needsLogin, Route route) {
        on(path, env, needsLogin, route);
        ownSign.add(path);
    }

    /** Starts on 127.0.0.1 at the given port (0 = any free port); returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getRawPath();
        Map<String, String> params = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), params);
        byte[] raw = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        Map<String, Upload> files = new HashMap<>();
        boolean multipart = type != null && type.startsWith("multipart/");
        if (multipart) parseMultipart(raw, type, params, files);
        else if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
            try {
                parseForm(new String(raw, StandardCharsets.UTF_8), params);
            } catch (IllegalArgumentException e) {
                // not a form (an upload sent without a type): the body stays raw only
            }
        }
        Entry entry = exact.get(path);
        String longest = "";
        if (entry == null) {
            for (Map.Entry<String, Entry> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey()) && e.getKey().length() > longest.length()) {
                    entry = e.getValue();
                    longest = e.getKey();
                }
            }
        }
        if (entry == null) {
            reply(ex, 404, "text/plain", ("no such path " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        Object body;
        try {
            // A multipart upload adds clientType after signing the other fields.
            Map<String, String> signed = new HashMap<>(params);
            if (multipart) signed.remove("clientType");
            if (params.containsKey("sign") && !ownSign.contains(path) && !ownSign.contains(longest) && !signOk(signed)) throw new ApiError(9701, "签名错误");
            String userId = store.userOf(params.get("sid"));
            if (entry.needsLogin && userId == null) throw new ApiError(9708, "登录已失效,请重新登录");
            Req req = new Req(path, params, userId);
            req.raw = raw;
            String version = ex.getRequestHeaders().getFirst("version");
            if (version != null) req.version = version;
            req.files.putAll(files);
            Object result = entry.route.handle(req);
            if (result instanceof Bytes) {
                reply(ex, 200, ((Bytes) result).type, ((Bytes) result).body);
                return;
            }
            body = wrap(entry.env, 0, "成功", result);
        } catch (ApiError e) {
            if (entry.env == Env.RAW && e.code == 404) {
                // a file that is not there (downloads): a plain HTTP 404, as a file server answers
                store.log("GET " + path + " -> 404");
                reply(ex, 404, "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            body = wrap(entry.env, e.code, e.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            body = wrap(entry.env, 9999, "服务器内部错误", null);
        }
        store.log("POST " + path + " " + params.keySet() + " -> " + (body instanceof Map ? ((Map<?, ?>) body).get("code") : "raw"));
        reply(ex, 200, "application/json;charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Object wrap(Env env, int code, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        switch (env) {
            case RAW:
                if (result != null) return result;
                m.put("code", String.valueOf(code));
                m.put("message", message);
                return m;
            case MODEL:
                m.put("code", String.valueOf(code));
                m.put("message", message);
                m.put("obj", result);
                return m;
            case RESPONSE:
                m.put("code", code);
                m.put("message", message);
                m.put("obj", result);
                return m;
            case DATA:
                m.put("code", code);
                m.put("message", message);
                m.put("data", result);
                return m;
            default:
                Page page = result instanceof Page ? (Page) result : new Page(result, 1, 0);
                m.put("code", code);
                m.put("status", code);
                // an empty page carries no message: the app then says "no data" / "no more data" itself
                m.put("message", code == 0 && page.data instanceof java.util.List && ((java.util.List<?>) page.data).isEmpty() ? "" : message);
                m.put("data", page.data);
                m.put("totalPage", page.totalPage);
                m.put("totalRows", page.totalRows);
                return m;
        }
    }

    /** The app signs every form field but sign: MD5 over sorted key=value pairs, then the security key. */
    static boolean signOk(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("sign")) continue;
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        sb.append(securityKey());
        return md5(sb.toString()).equalsIgnoreCase(params.get("sign"));
    }

    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Text parts go to the fields, file parts (those with a filename) to the files. */
    private static void parseMultipart(byte[] raw, String type, Map<String, String> params, Map<String, Upload> files) {
        String boundary = "--" + type.replaceAll("^.*boundary=\"?([^\";]+)\"?.*$", "$1");
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4).replaceAll("\r\n$", "");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            java.util.regex.Matcher ctype = java.util.regex.Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(headers);
            if (file.find()) {
                files.put(name.group(1), new Upload(file.group(1), ctype.find() ? ctype.group(1).trim() : "application/octet-stream",
                        content.getBytes(StandardCharsets.ISO_8859_1)));
            } else {
                params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    private static void reply(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StubServer s = new StubServer(Store.seeded());
        System.out.println("stand-in server at http://127.0.0.1:" + s.start(port));
    }
}
