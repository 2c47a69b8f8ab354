package com.minelio.stub.backend;

/*
 * Stand-in for the app's backend hosts (api.example, api.service.example, ssl.app.example, ...),
 * which can't be had here. A local HTTP server on 127.0.0.1 that keeps users, sessions and every
 * other resource in memory. Start it with BackendServer.start(0) and point the app at
 * BackendServer.url() through the system property HttpApi.BACKEND_PROPERTY ("minelio.backend").
 */

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {
    private static HttpServer server;
    private static java.util.concurrent.ExecutorService executor;
    private static Store store;

    /** Runs the server alone: java com.minelio.stub.backend.BackendServer [port]; prints its base address. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(url());
    }

    /** Starts the server on port (0 for a free one) with empty state and returns its port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        store = new Store();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", BackendServer::handle);
        executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "backend-stub");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.start();
        return server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** Base address for HttpApi.BACKEND_PROPERTY, e.g. http://127.0.0.1:40123 */
    public static String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code last sent to a phone (what the SMS would carry), or null. */
    public static String lastCode(String phone) {
        return store.lastCode(phone);
    }

    /** Billing: payments and top-ups answer unpaid unless a test sets this. */
    public static void setPaymentsSucceed(boolean succeed) {
        store.paymentsSucceed = succeed;
    }

    /** Seeds an organization, as its back office would, with the user of this phone as a member; returns its id. */
    public static long addOrganization(String name, String memberPhone) {
        return store.addOrganization(name, memberPhone);
    }

    /** Seeds a visible group of a type ("charge" for a paid one), as another user would make it; returns its id. */
    public static long addGroup(String name, String type) {
        return store.addGroup(name, type);
    }

    /** Seeds a shop, as its owners would; returns its id. */
    public static long addShop(String name) {
        return store.addShop(name);
    }

    /** Seeds a product of a shop with its price ("12.50") and stock; returns its id. */
    public static long addProduct(long shopId, String name, String price, int stock) {
        return store.addProduct(shopId, name, price, stock);
    }

    /** Seeds a shop that a registered user owns; returns its id. */
    public static long addShop(String name, long ownerId) {
        return store.addShop(name, ownerId);
    }

    /** Seeds an invitation from a group's owner that the user must answer, as the group's other client makes it; returns its id. */
    public static long inviteToGroup(long groupId, long userId) {
        return store.inviteToGroup(groupId, userId);
    }

    /** Seeds the company behind a shop, as its owners would register it; returns its id. */
    public static long addCorporation(long shopId, String name, String address, String contact) {
        return store.addCorporation(shopId, name, address, contact);
    }

    /** Seeds a light app that lives at url, as its maker would list it; returns its id. */
    public static long addApp(String name, String url) {
        return store.addApp(name, url);
    }

    /** Who answers a shop's consults, e.g. for ChatServer.setShopStaff(BackendServer::shopStaff). */
    public static java.util.List<Long> shopStaff(long shopId) {
        return store.shopStaff(shopId);
    }

    /** Ids of a group's members, e.g. for ChatServer.setGroupMembers(BackendServer::groupMembers). */
    public static java.util.List<Long> groupMembers(long groupId) {
        return store.groupMembers(groupId);
    }

    private static volatile java.util.function.BiConsumer<Long, com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT> notices;

    /** Who pushes a notice (a comment or like to a post's author, a new post to the group's members, friend and join requests and removals to whom they concern), e.g. BackendServer.setNotices(ChatServer::notice). Unset, none is sent. */
    public static void setNotices(java.util.function.BiConsumer<Long, com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT> pusher) {
        notices = pusher;
    }

    /** Hands a notice for a user on, off the store's lock (the chat server may be asking the store at the same time). */
    static void notice(long userId, com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT content) {
        java.util.function.BiConsumer<Long, com.minelio.comproto.ComProtoCosMsg.COSMSGCONTENT> pusher = notices;
        if (pusher != null) executor.execute(() -> pusher.accept(userId, content));
    }

    /** Sends a paid order, as its shop would. */
    public static void shipOrder(long orderId) {
        store.shipOrder(orderId);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        Response response;
        try {
            response = store.serve(request);
        } catch (RuntimeException e) {
            e.printStackTrace();
            response = Response.error(500, e.toString());
        }
        for (String[] header : response.headers) {
            exchange.getResponseHeaders().add(header[0], header[1]);
        }
        byte[] body = response.bytes != null ? response.bytes
                : response.body == null ? new byte[0] : response.body.getBytes(StandardCharsets.UTF_8);
        if (response.body != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(response.status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    /** One parsed request: method, path, query and form/JSON body as strings, cookies. */
    static class Request {
        final String method;
        final String path;
        final String host;
        final Map<String, String> query = new LinkedHashMap<>();
        final Map<String, String> cookies = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        JsonElement json;
        /** Files of a multipart body by field name. */
        final Map<String, byte[]> files = new LinkedHashMap<>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod().toUpperCase();
            path = exchange.getRequestURI().getRawPath();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            host = hostHeader != null ? hostHeader : "127.0.0.1:" + exchange.getLocalAddress().getPort();
            // The app puts phone numbers unencoded in query strings, so a '+' there is kept as is.
            String rawQuery = exchange.getRequestURI().getRawQuery();
            parseForm(rawQuery == null ? null : rawQuery.replace("+", "%2B"), query);
            String cookieHeader = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookieHeader != null) {
                for (String part : cookieHeader.split(";")) {
                    int eq = part.indexOf('=');
                    if (eq > 0) cookies.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
                }
            }
            byte[] raw = readAll(exchange.getRequestBody());
            String text = new String(raw, StandardCharsets.UTF_8);
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            if (text.isEmpty()) return;
            if (type.contains("json") || text.startsWith("{") || text.startsWith("[")) {
                try {
                    json = new JsonParser().parse(text);
                    if (json.isJsonObject()) body = json.getAsJsonObject();
                } catch (RuntimeException e) {
                    json = null;
                }
            } else if (type.contains("multipart")) {
                parseMultipart(new String(raw, StandardCharsets.ISO_8859_1), type, body, files);
            } else {
                Map<String, String> form = new LinkedHashMap<>();
                parseForm(text, form);
                for (Map.Entry<String, String> e : form.entrySet()) body.addProperty(e.getKey(), e.getValue());
            }
        }

        String param(String name) {
            if (body.has(name) && body.get(name).isJsonPrimitive()) return body.get(name).getAsString();
            return query.get(name);
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            return bytes.toByteArray();
        }

        private static void parseForm(String text, Map<String, String> into) throws UnsupportedEncodingException {
            if (text == null || text.isEmpty()) return;
            for (String pair : text.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }

        /** Text parts go to into, file parts (by their bytes) to files; latin1 keeps the bytes as chars. */
        private static void parseMultipart(String latin1, String type, JsonObject into, Map<String, byte[]> files) {
            int b = type.indexOf("boundary=");
            if (b < 0) return;
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : latin1.split(java.util.regex.Pattern.quote(boundary))) {
                int headerEnd = part.indexOf("\r\n\r\n");
                int nameAt = part.indexOf("name=\"");
                if (headerEnd < 0 || nameAt < 0 || nameAt > headerEnd) continue;
                String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
                String value = part.substring(headerEnd + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                byte[] bytes = value.getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, headerEnd).contains("filename=")) {
                    files.put(name, bytes);
                } else {
                    into.addProperty(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }
    }

    static class Response {
        final int status;
        final String body;
        byte[] bytes;
        final java.util.List<String[]> headers = new java.util.ArrayList<>();

        Response(int status, String body) {
            this.status = status;
            this.body = body;
        }

        static Response json(int status, Object value) {
            return new Response(status, value instanceof JsonElement ? value.toString() : new Gson().toJson(value));
        }

        /** The error body the app reads (FSError: field, detail). */
        static Response error(int status, String detail) {
            JsonObject error = new JsonObject();
            error.addProperty("detail", detail);
            return new Response(status, error.toString());
        }

        static Response error(int status, String field, String detail) {
            JsonObject error = new JsonObject();
            error.addProperty("field", field);
            error.addProperty("detail", detail);
            return new Response(status, error.toString());
        }

        /** A cookie kept for maxAge seconds, its end also as a date in the Netscape form that clients parse (as Django sends its session and CSRF cookies). */
        Response cookie(String name, String value, long maxAge) {
            java.text.SimpleDateFormat date = new java.text.SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
            date.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
            String expires = date.format(new java.util.Date(System.currentTimeMillis() + maxAge * 1000));
            headers.add(new String[]{"Set-Cookie", name + "=" + value + "; expires=" + expires + "; Max-Age=" + maxAge + "; Path=/"});
            return this;
        }
    }

    static String token() {
        byte[] bytes = new byte[16];
        new SecureRandom().nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
