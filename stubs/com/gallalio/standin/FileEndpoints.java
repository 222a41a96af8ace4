/*
 * Stand-in for the app's HTTP API server (cannot be had here): plain file downloads.
 * GET /files/<name> serves the bytes of a file the seed lists under "files" ({name, size}); the
 * bytes are made once from the name (content), with their length, so a client can show progress.
 * GET /video/<id>.mp4 serves a seeded short video's file (its play_url) the same way, 64 KB.
 * GET /img/<name> serves the seed's pictures (thumbnails, avatars, icons) as placeholders: a small
 * PNG of one colour taken from the name, so that different pictures look different.
 */
package com.gallalio.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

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
        server.createContext("/files/", ex -> sendFile(ex, files.get(ex.getRequestURI().getPath().substring("/files/".length()))));
        server.createContext("/video/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/video/".length());
            byte[] body = null;
            for (JsonObject v : data.videos) if (name.equals(StandInData.s(v, "id") + ".mp4")) body = content(name, 64 * 1024);
            sendFile(ex, body);
        });
        server.createContext("/img/", ex -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            int rgb = 0x404040 | (ex.getRequestURI().getPath().hashCode() & 0xBFBFBF);
            for (int y = 0; y < 64; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, rgb);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(ex, 200, "image/png", png.toByteArray());
        });
    }

    private static void sendFile(com.sun.net.httpserver.HttpExchange ex, byte[] body) throws IOException {
        int code = !"GET".equals(ex.getRequestMethod()) ? 405 : body == null ? 404 : 200;
        if (code != 200) body = ("no such file: " + ex.getRequestURI().getPath()).getBytes();
        send(ex, code, code == 200 ? "application/octet-stream" : "text/plain", body);
    }

    private static void send(com.sun.net.httpserver.HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
