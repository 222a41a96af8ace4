/*
 * Stand-in for the app's HTTP API server (cannot be had here): a small server on this machine
 * (JDK com.sun.net.httpserver) on a free localhost port. It keeps its state in memory, loaded from
 * the plain seed file stubs/standin-data.json, and answers the app's calls (form POSTs such as
 * api/config/getCommonConfig, and GET /status.txt) in the app's envelope
 * {"status":int,"msg":String,"data":...}: status 0 on success, 2 when the token is not valid for a
 * call that needs a user, 1 with a message for any other refusal. Every answer is computed from
 * the request and the state. The SMS gateway is not rebuilt: a phone code is printed on the
 * console and offered by lastCodeFor(phone).
 *
 * Run by hand: java -cp <classes>:gson.jar com.gallalio.standin.ApiStandIn [port]
 */
package com.gallalio.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public final class ApiStandIn {

    /** One endpoint: reads the request and the state, returns the envelope's data or throws ApiError. */
    @FunctionalInterface
    public interface Handler {
        Object handle(Req req);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final boolean VERBOSE = Boolean.getBoolean("standin.verbose");

    /** Package-private: test code in this package may change the state (e.g. give a balance). */
    final StandInData data;
    /** Path in lower case ("/api/user/login") -> handler. The app spells some paths with other case. */
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;

    private ApiStandIn(StandInData data, int port) throws IOException {
        this.data = data;
        UserEndpoints.register(this);
        FeedEndpoints.register(this);
        RoomEndpoints.register(this);
        MeEndpoints.register(this);
        ExpertEndpoints.register(this);
        HomeEndpoints.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        FileEndpoints.register(server, data);
        server.start();
        data.host = "http://127.0.0.1:" + server.getAddress().getPort();
        ChatEndpoints.register(this, server);
    }

    /** Starts a server on a free port, loaded from the seed data (see loadSeed). */
    public static ApiStandIn start() {
        return start(0);
    }

    public static ApiStandIn start(int port) {
        try {
            return new ApiStandIn(new StandInData(loadSeed()), port);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in API server could not start", e);
        }
    }

    /** The seed: the class path resource /standin-data.json, else the file stubs/standin-data.json under the working dir. */
    static String loadSeed() throws IOException {
        try (InputStream in = ApiStandIn.class.getResourceAsStream("/standin-data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        return new String(Files.readAllBytes(Paths.get("stubs/standin-data.json")), StandardCharsets.UTF_8);
    }

    /** "http://127.0.0.1:PORT/" */
    public String baseUrl() {
        return data.host + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last code "sent" by SMS to the phone (also after it was used), or null if none was sent. */
    public String lastCodeFor(String phone) {
        synchronized (data) {
            return data.lastCodeFor(phone);
        }
    }

    /** Adds an endpoint; path as in PSimAPIService, with or without the leading "/". */
    void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    private static String key(String path) {
        return (path.startsWith("/") ? path : "/" + path).toLowerCase(Locale.ROOT);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            Handler handler = routes.get(key(path));
            if (handler == null) {
                System.out.println("stand-in: no endpoint " + method + " " + path);
                reply(ex, 404, envelope(404, "no such endpoint: " + path, null));
                return;
            }
            boolean get = path.equals("/status.txt");
            if (!method.equals(get ? "GET" : "POST")) {
                reply(ex, 405, envelope(405, "method not allowed: " + method, null));
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
            if (VERBOSE) System.out.println("stand-in: " + method + " " + path + " " + params);
            String answer;
            synchronized (data) {
                try {
                    Object result = handler.handle(new Req(path, params, data));
                    answer = envelope(0, "success", result);
                } catch (ApiError e) {
                    answer = envelope(e.status, e.getMessage(), null);
                }
            }
            reply(ex, 200, answer);
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply(ex, 500, envelope(500, "stand-in error: " + e, null));
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String envelope(int status, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        return GSON.toJson(o);
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ApiStandIn server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("stand-in API server: " + server.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        Thread.currentThread().join();
    }
}
