/*
 * Stand-in for the app's HTTP API server (cannot be had here): plain file downloads (job J33).
 * GET /files/<name> serves the bytes of a file the seed lists under "files" ({name, size}); the
 * bytes are made once from the name (content), with their length, so a client can show progress.
 */
package com.gallalio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class FileEndpoints {

    private FileEndpoints() {
    }

    /** The bytes served for a file: size bytes drawn from a Random seeded with the name. */
    public static byte[] content(String name, int size) {
        byte[] bytes = new byte[size];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    static void register(HttpServer server, StandInData data) {
        Map<String, byte[]> files = new HashMap<>();
        for (JsonElement e : data.root.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            files.put(StandInData.s(f, "name"), content(StandInData.s(f, "name"), StandInData.i(f, "size")));
        }
        server.createContext("/files/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath().substring("/files/".length()));
            int code = !"GET".equals(ex.getRequestMethod()) ? 405 : body == null ? 404 : 200;
            if (code != 200) body = ("no such file: " + ex.getRequestURI().getPath()).getBytes();
            ex.getResponseHeaders().set("Content-Type", code == 200 ? "application/octet-stream" : "text/plain");
            ex.sendResponseHeaders(code, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
    }
}
