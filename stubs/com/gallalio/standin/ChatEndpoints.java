/*
 * Stand-in for the app's HTTP API server (cannot be had here): the chat endpoints and
 * the cloud storage (COS) the chat's pictures are uploaded to.
 * At start the IM stand-in (same process) is reset and takes this server's users as its accounts
 * (nick name, avatar, role 1 while VIP) and the seed's "chat" section: friendships, one-to-one
 * messages in order (read: the receiver has read it) and who is online.
 * COS: getTempKeysForCos hands out a token for 30 minutes that lets the user write under
 * chat/<uid>/ of the bucket; PUT /cos/<bucket>/<key> with header x-cos-security-token stores the
 * bytes, GET /cos/<bucket>/<key> serves them.
 */
package com.gallalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.tencent.imsdk.v2.V2TIMStandIn;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import static com.gallalio.standin.StandInData.s;

final class ChatEndpoints {

    static final String BUCKET = "psim-chat";
    static final long KEY_LIFETIME = 30 * 60;

    private ChatEndpoints() {
    }

    static void register(ApiStandIn api, HttpServer server) {
        StandInData data = api.data;
        JsonObject chat = data.root.has("chat") ? data.root.getAsJsonObject("chat") : new JsonObject();
        try {
            seedIm(data, chat);
        } catch (LinkageError e) {
            // run on its own (ApiStandIn.main), outside the app's process: there is no IM to seed
        }
        Map<String, JsonObject> keys = new HashMap<>();    // token -> {dir, expires}
        Map<String, byte[]> objects = new HashMap<>();     // "<bucket>/<key>" -> bytes

        // getUserBasicInfo(userid) -> what anyone may see of the user, with the registration time
        api.route("api/user/getUserBasicInfo", req -> {
            JsonObject user = req.data.userById(req.need("缺少用户id", "userid"));
            if (user == null) throw ApiError.fail("用户不存在");
            JsonObject o = req.data.publicOut(user, req.userOrNull());
            o.addProperty("regist_time", s(user, "regist_time"));
            return o;
        });

        // getUserThirdPrivateAgent() -> List<ThirdPrivateAgent>: the logged-in user's private agents
        api.route("/api/user/getUserThirdPrivateAgent", req -> {
            String uid = s(req.user(), "id");
            JsonArray out = new JsonArray();
            for (JsonElement e : array(chat, "private_agents")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject agent = req.data.userById(s(a, "agent"));
                if (!s(a, "uid").equals(uid) || agent == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", s(agent, "id"));
                o.addProperty("nick_name", s(agent, "nick_name"));
                o.add("avatar", req.data.hosted(agent.get("avatar")));
                o.addProperty("user_level", s(agent, "user_level"));
                o.add("models", a.get("models"));
                out.add(o);
            }
            return out;
        });

        // getRecommendExpert() -> ArrayList<RecommendExpert>: the experts and anchors, not the viewer
        api.route("api/Agent/getRecommendExpert", req -> {
            JsonObject viewer = req.userOrNull();
            JsonArray out = new JsonArray();
            for (JsonObject u : req.data.users) {
                boolean expert = "1".equals(s(u, "is_admin_expert")) || "1".equals(s(u, "is_anchor"));
                if (expert && u != viewer) out.add(personOut(req.data, u));
            }
            return out;
        });

        // searchUser(keyword) -> ArrayList<RecommendExpert>: users whose nick name holds the keyword
        // (any case) or whose id is the keyword, not the viewer
        api.route("/api/Agent/getUserByKeyword", req -> {
            String keyword = req.need("请输入要搜索的内容", "keyword").toLowerCase(Locale.ROOT);
            JsonObject viewer = req.userOrNull();
            JsonArray out = new JsonArray();
            for (JsonObject u : req.data.users) {
                boolean hit = s(u, "nick_name").toLowerCase(Locale.ROOT).contains(keyword) || s(u, "id").equals(keyword);
                if (hit && u != viewer) out.add(personOut(req.data, u));
            }
            return out;
        });

        // getTempKeysForCos(type) -> PSimQCloudData {host, bucket, dir, token, expired_time}
        api.route("api/Config/getTempKeysForCos", req -> {
            JsonObject user = req.user();
            JsonObject key = new JsonObject();
            key.addProperty("dir", "chat/" + s(user, "id") + "/");
            key.addProperty("expires", StandInData.nowSec() + KEY_LIFETIME);
            String token = req.data.hex(16);
            keys.put(token, key);
            JsonObject o = new JsonObject();
            o.addProperty("host", req.data.host + "/cos");
            o.addProperty("bucket", BUCKET);
            o.addProperty("dir", s(key, "dir"));
            o.addProperty("token", token);
            o.addProperty("expired_time", key.get("expires").getAsLong());
            return o;
        });

        server.createContext("/cos/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/cos/".length());
            byte[] body = null;
            int code;
            if ("PUT".equals(ex.getRequestMethod())) {
                byte[] bytes = ex.getRequestBody().readAllBytes();
                String token = ex.getRequestHeaders().getFirst("x-cos-security-token");
                synchronized (data) {
                    JsonObject key = token == null ? null : keys.get(token);
                    boolean allowed = key != null && StandInData.nowSec() <= key.get("expires").getAsLong()
                            && name.startsWith(BUCKET + "/" + s(key, "dir"));
                    if (allowed) objects.put(name, bytes);
                    code = allowed ? 200 : 403;
                }
            } else if ("GET".equals(ex.getRequestMethod())) {
                synchronized (data) {
                    body = objects.get(name);
                }
                code = body == null ? 404 : 200;
            } else {
                code = 405;
            }
            String type = name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream";
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(code, body == null ? -1 : body.length);
            try (OutputStream out = ex.getResponseBody()) {
                if (body != null) out.write(body);
            }
        });
    }

    /** A RecommendExpert row. */
    private static JsonObject personOut(StandInData data, JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(user, "id"));
        o.addProperty("nick_name", s(user, "nick_name"));
        o.add("avatar", data.hosted(user.get("avatar")));
        o.addProperty("signature", s(user, "signature"));
        return o;
    }

    private static void seedIm(StandInData data, JsonObject chat) {
        V2TIMStandIn.reset();
        for (JsonObject u : data.users) {
            String avatar = data.hosted(u.get("avatar")).isJsonNull() ? "" : data.hosted(u.get("avatar")).getAsString();
            boolean vip = data.publicOut(u, null).get("vip_level").getAsInt() > 0;
            V2TIMStandIn.putUser(s(u, "id"), s(u, "nick_name"), avatar, vip ? 1 : 0);
        }
        for (JsonElement e : array(chat, "friends")) {
            V2TIMStandIn.makeFriends(e.getAsJsonArray().get(0).getAsString(), e.getAsJsonArray().get(1).getAsString());
        }
        for (JsonElement e : array(chat, "messages")) {
            JsonObject m = e.getAsJsonObject();
            V2TIMStandIn.deliverTextFromPeer(s(m, "from"), s(m, "to"), s(m, "text"));
            if (m.has("read") && m.get("read").getAsBoolean()) V2TIMStandIn.readAsPeer(s(m, "to"), s(m, "from"));
        }
        for (JsonElement e : array(chat, "online")) {
            V2TIMStandIn.setOnline(e.getAsString(), true);
        }
    }

    private static JsonArray array(JsonObject o, String name) {
        return o.has(name) ? o.getAsJsonArray(name) : new JsonArray();
    }
}
