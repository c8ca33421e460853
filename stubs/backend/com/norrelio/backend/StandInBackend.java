/*
 * Stand-in for the app's backend server, which can't be had (README, "Stand-ins"). It answers the
 * endpoints the app calls (form-encoded POST to <baseUrl>Controller/action, the session carried in
 * every request: login_type, token, email, password) from its data set (DataSet) and the request,
 * and serves the static files the app loads (avatars, flags, images, a video). Tests start it
 * in-process on a free port; main() runs it on the port of -Dbackend.port (default 8080).
 */
package com.norrelio.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

public class StandInBackend {

    /** The tokens the Google and Facebook sign-in stand-ins hand out; both log in DataSet.FRIEND_EMAIL's user. */
    public static final String GOOGLE_TOKEN = "stand-in-google-token";
    public static final String FACEBOOK_TOKEN = "stand-in-facebook-token";

    /** Answers one endpoint: a Map/List (sent as JSON) or a String (sent as it is; text/html if it starts with "<"). */
    public interface Endpoint {
        Object answer(Call call) throws Exception;
    }

    /** One request: its params (query and form) and the user its session names (null if none). */
    public static final class Call {
        public final Map<String, String> params;
        public final DataSet.User user;

        Call(Map<String, String> params, DataSet.User user) {
            this.params = params;
            this.user = user;
        }

        public String p(String key) {
            String value = params.get(key);
            return value == null ? "" : value;
        }

        /** The param as a number, or -1 if it is none. */
        public int i(String key) {
            try {
                return Integer.parseInt(p(key).trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    /** A tiny MP4 (an ftyp box) for the video offer. */
    private static final byte[] VIDEO = "\0\0\0\u0018ftypisom\0\0\u0002\0isommp41".getBytes(StandardCharsets.ISO_8859_1);

    public final DataSet data;
    private final String base;
    private final HttpServer server;
    private final ExecutorService pool;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private final Map<String, Map<String, String>> lastRequests = new ConcurrentHashMap<>();

    private StandInBackend(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        data = new DataSet(base);
        Api.register(this);
        SdkEndpoints.register(this);
        open("links/shorten", this::shortLink);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts the server on the port (0 = a free one). */
    public static StandInBackend start(int port) {
        try {
            return new StandInBackend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        StandInBackend backend = start(Integer.getInteger("backend.port", 8080));
        System.out.println("Stand-in backend at " + backend.baseUrl());
        Thread.currentThread().join();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The params of the last request to path ("Controller/action"), or null. */
    public Map<String, String> lastRequest(String path) {
        return lastRequests.get(path);
    }

    /** The user with this e-mail address, to read or change its state (e.g. keepAliveCheck, tokenExpired). */
    public synchronized DataSet.User user(String email) {
        return data.byEmail(email);
    }

    /** While set, keepalive hands this user a link check (a page of this server) until its result arrives. */
    public synchronized void setKeepAliveCheck(String email, boolean check) {
        data.byEmail(email).keepAliveCheck = check;
    }

    /** When set, the user's next request (a login included) is answered "token_exp", once. */
    public synchronized void setTokenExpired(String email, boolean expired) {
        data.byEmail(email).tokenExpired = expired;
    }

    private final List<String> shortLinks = Collections.synchronizedList(new ArrayList<>());

    /** The link service LinkShortener posts a long link to: answers {"id": a short link that redirects to it}. */
    private Object shortLink(Call c) {
        shortLinks.add(c.p("url"));
        return DataSet.m("id", baseUrl() + "r?link=" + (shortLinks.size() - 1));
    }

    /** An endpoint that needs a valid session; others get "authentification_failed". */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** An endpoint that needs no session (logins, registration, SDK calls). */
    public void open(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
        open.add(path);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            // from the raw target: a leading "//" (baseUrl + "/img/...") must not read as a host
            String path = ex.getRequestURI().toString().replaceFirst("[?#].*", "").replaceAll("/+", "/").replaceFirst("^/", "");
            Map<String, String> params = new LinkedHashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            Endpoint endpoint = routes.get(path);
            if (endpoint != null) {
                lastRequests.put(path, Collections.unmodifiableMap(params));
                Object answer;
                try {
                    answer = answer(path, endpoint, params);
                } catch (Exception e) {
                    e.printStackTrace();
                    answer = DataSet.m("status", "error", "data", String.valueOf(e));
                }
                String text = answer instanceof String ? (String) answer : GSON.toJson(answer);
                send(ex, 200, (text.startsWith("<") ? "text/html" : "application/json") + "; charset=utf-8", text);
            } else if (path.equals("r") && (params.containsKey("to") || params.containsKey("link"))) {
                // r?link=N: a short link of the link service below
                ex.getResponseHeaders().set("Location", params.containsKey("to") ? params.get("to")
                        : shortLinks.get(Integer.parseInt(params.get("link"))));
                ex.sendResponseHeaders(302, -1);
            } else {
                staticFile(ex, path);
            }
        } finally {
            ex.close();
        }
    }

    private synchronized Object answer(String path, Endpoint endpoint, Map<String, String> params) throws Exception {
        DataSet.User user = data.authenticate(params);
        if (!open.contains(path) && user == null) {
            return DataSet.m("status", "authentification_failed");
        }
        if (!open.contains(path) && user.tokenExpired) {
            user.tokenExpired = false;
            return DataSet.m("status", "token_exp");
        }
        return endpoint.answer(new Call(params, user));
    }

    private void staticFile(HttpExchange ex, String path) throws IOException {
        byte[] body = null;
        String type = "image/png";
        String name = path.substring(path.lastIndexOf('/') + 1);
        if (path.matches("files/avatars/\\d+\\.jpg")) {
            synchronized (this) {
                DataSet.User user = data.byGlobalId(Integer.parseInt(name.replace(".jpg", "")));
                body = user == null ? null : user.avatar;
            }
            type = "image/jpeg";
        } else if (path.matches("img/flags_120_120/[A-Z]{2}\\.png")) {
            body = png(120, name);
        } else if (path.matches("images/[\\w-]+\\.png")) {
            body = png(64, name);
        } else if (path.matches("media/[\\w-]+\\.mp4")) {
            body = VIDEO;
            type = "video/mp4";
        }
        if (body == null) {
            send(ex, 404, "application/json; charset=utf-8", "{\"status\":\"error\",\"data\":\"not found\"}");
        } else {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
    }

    private static void parse(String text, Map<String, String> params) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /** A square PNG of one colour taken from the name, so each image is told apart. */
    static byte[] png(int size, String name) {
        int rgb = (name.hashCode() & 0x9f9f9f) + 0x303030;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < size; y++) {
            raw.write(0);
            for (int x = 0; x < size; x++) {
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        byte[] packed = new byte[raw.size() + 64];
        int length = deflater.deflate(packed);
        deflater.end();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).array());
        chunk(out, "IDAT", java.util.Arrays.copyOf(packed, length));
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] bytes) {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(bytes);
        out.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        out.writeBytes(name);
        out.writeBytes(bytes);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
