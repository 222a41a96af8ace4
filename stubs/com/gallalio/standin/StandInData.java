/*
 * Stand-in for the app's HTTP API server (cannot be had here): the server's state, kept in memory.
 * It is loaded from the plain seed file stubs/standin-data.json and changed by the calls (a login
 * stores a fresh token, a follow is stored and then listed, a coupon used changes its status, an
 * order paid takes money from the balance). Records are Gson JsonObjects with the snake_case field
 * names the app's entities read; "{host}" in any text stands for http://127.0.0.1:PORT.
 */
package com.gallalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class StandInData {

    static final long CODE_LIFETIME_MS = 5 * 60 * 1000L;

    /** The whole seed, for the endpoint groups that keep their own sections of it. */
    final JsonObject root;
    final JsonObject config;
    final JsonArray emoji;
    final JsonArray liveBadge;
    final String h5Domain;
    final JsonObject maintenance;
    final List<JsonObject> users;
    final List<JsonObject> follows;
    final List<JsonObject> categories;
    final List<JsonObject> lives;
    final List<JsonObject> matches;
    final List<JsonObject> matchFollows;
    final List<JsonObject> videos;
    final List<JsonObject> news;
    final List<JsonObject> coupons;
    final List<JsonObject> vipLevels;
    final List<JsonObject> bills = new ArrayList<>();
    /** user id -> the money test code (TestMoney) added: the only money that pays an order. */
    final Map<String, Double> testMoney = new HashMap<>();

    /** phone -> the last code sent to it, and when it stops being valid. */
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeExpiry = new HashMap<>();
    private final Map<String, Integer> codeMisses = new HashMap<>();
    /** phone -> the last code sent, kept after use for lastCodeFor. */
    private final Map<String, String> lastSent = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId;
    /** "http://127.0.0.1:PORT", set once the server listens. */
    String host = "";

    StandInData(String json) {
        long nowSec = System.currentTimeMillis() / 1000;
        root = JsonParser.parseString(json).getAsJsonObject();
        config = root.getAsJsonObject("config");
        emoji = root.has("emoji") ? root.getAsJsonArray("emoji") : new JsonArray();
        liveBadge = root.has("live_badge") ? root.getAsJsonArray("live_badge") : new JsonArray();
        h5Domain = root.has("site_h5_prep_domain") ? root.get("site_h5_prep_domain").getAsString() : "{host}";
        maintenance = root.has("maintenance") ? root.getAsJsonObject("maintenance") : new JsonObject();
        users = list(root, "users");
        follows = list(root, "follows");
        categories = list(root, "live_category");
        lives = list(root, "lives");
        matches = list(root, "matches");
        matchFollows = list(root, "match_follows");
        videos = list(root, "short_videos");
        news = list(root, "news");
        coupons = list(root, "coupons");
        vipLevels = list(root, "vip_levels");
        // The seed gives times relative to now, so that lives and matches are current.
        for (JsonObject m : matches) {
            m.addProperty("time", nowSec + 60L * m.remove("start_in_minutes").getAsLong());
        }
        for (JsonObject v : videos) {
            v.addProperty("create_time", nowSec - 60L * v.remove("minutes_ago").getAsLong());
        }
        for (JsonObject n : news) {
            n.addProperty("pubdate", String.valueOf(nowSec - 60L * n.remove("minutes_ago").getAsLong()));
        }
        for (JsonObject c : coupons) {
            c.addProperty("expires", nowSec + 86400L * c.remove("valid_days").getAsLong());
        }
        for (JsonObject u : users) {
            nextId = Math.max(nextId, Long.parseLong(u.get("id").getAsString()));
            if (!u.has("invite_code")) u.addProperty("invite_code", "T" + s(u, "id"));
        }
    }

    private static List<JsonObject> list(JsonObject root, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (root.has(name)) {
            for (JsonElement e : root.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        }
        return out;
    }

    // ---- text helpers

    static String s(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static int i(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? 0 : e.getAsInt();
    }

    static String money(double amount) {
        return String.format(Locale.ROOT, "%.2f", amount);
    }

    static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    /** A deep copy with "{host}" replaced by this server's address in every text. */
    JsonElement hosted(JsonElement e) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() ? new JsonPrimitive(p.getAsString().replace("{host}", host)) : p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(hosted(item));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
            out.add(entry.getKey(), hosted(entry.getValue()));
        }
        return out;
    }

    JsonObject hosted(JsonObject o) {
        return hosted((JsonElement) o).getAsJsonObject();
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- users, tokens and codes

    JsonObject userById(String id) {
        for (JsonObject u : users) if (s(u, "id").equals(id)) return u;
        return null;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users) if (s(u, "phone").equals(phone)) return u;
        return null;
    }

    JsonObject userByToken(String uid, String token) {
        if (token.isEmpty()) return null;
        JsonObject u = userById(uid);
        return u != null && token.equals(s(u, "token")) ? u : null;
    }

    /** Stores a fresh token for the user, which ends any earlier session. */
    void issueToken(JsonObject user) {
        user.addProperty("token", hex(16));
    }

    JsonObject newUser(String phone, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(++nextId));
        u.addProperty("phone", phone);
        u.addProperty("password", password);
        u.addProperty("nick_name", "用户" + phone.substring(phone.length() - 4));
        u.addProperty("avatar", "");
        u.addProperty("gold", "0");
        u.addProperty("money", "0.00");
        u.addProperty("vip_level", 0);
        u.addProperty("vip_date", "");
        u.addProperty("user_level", 1);
        u.addProperty("regist_time", dateTime(nowSec()));
        u.addProperty("is_anchor", "0");
        u.addProperty("invite_code", "T" + nextId);
        users.add(u);
        return u;
    }

    static boolean isPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    /** A random 6-digit code for the phone, valid for 5 minutes; replaces an earlier one. */
    String issueCode(String phone) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(phone, code);
        codeExpiry.put(phone, System.currentTimeMillis() + CODE_LIFETIME_MS);
        codeMisses.put(phone, 0);
        lastSent.put(phone, code);
        return code;
    }

    String lastCodeFor(String phone) {
        return lastSent.get(phone);
    }

    /** Accepts the code sent to the phone once; refuses a wrong or expired one; 5 misses void it. */
    void useCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null) throw ApiError.fail("验证码错误");
        if (!sent.equals(code)) {
            int misses = codeMisses.merge(phone, 1, Integer::sum);
            if (misses < 5) throw ApiError.fail("验证码错误");
            dropCode(phone);
            throw ApiError.fail("验证码错误次数过多，请重新获取");
        }
        boolean expired = System.currentTimeMillis() > codeExpiry.get(phone);
        dropCode(phone);
        if (expired) throw ApiError.fail("验证码已过期，请重新获取");
    }

    private void dropCode(String phone) {
        codes.remove(phone);
        codeExpiry.remove(phone);
        codeMisses.remove(phone);
    }

    // ---- follows

    boolean isFollowing(String uid, String anchorId) {
        for (JsonObject f : follows) {
            if (s(f, "uid").equals(uid) && s(f, "anchorid").equals(anchorId)) return true;
        }
        return false;
    }

    int fansCount(String uid) {
        int n = 0;
        for (JsonObject f : follows) if (s(f, "anchorid").equals(uid)) n++;
        return n;
    }

    int attentCount(String uid) {
        int n = 0;
        for (JsonObject f : follows) if (s(f, "uid").equals(uid)) n++;
        return n;
    }

    boolean followsMatch(String uid, String matchId) {
        for (JsonObject f : matchFollows) {
            if (s(f, "uid").equals(uid) && s(f, "matchid").equals(matchId)) return true;
        }
        return false;
    }

    // ---- records as the app receives them

    /** The user's own record (PSimUserRegist), with token, balance and counts. */
    JsonObject selfOut(JsonObject user) {
        JsonObject o = hosted(user);
        o.remove("password");
        String id = s(user, "id");
        o.addProperty("attent_count", String.valueOf(attentCount(id)));
        o.addProperty("fans_count", String.valueOf(fansCount(id)));
        o.addProperty("money", money(moneyOf(user)));
        refreshVip(user, o);
        JsonObject live = liveRoomOf(id);
        if (live != null) o.add("live", liveOut(live, user, false));
        return o;
    }

    /** What anyone may see of a user: no phone, token or balance. */
    JsonObject publicOut(JsonObject user, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"id", "nick_name", "avatar", "signature", "is_anchor",
                "is_anchor_admin", "is_admin_expert"}) {
            if (user.has(name)) o.add(name, hosted(user.get(name)));
        }
        o.addProperty("user_level", i(user, "user_level"));
        JsonObject vip = new JsonObject();
        refreshVip(user, vip);
        o.add("vip_level", vip.get("vip_level"));
        o.addProperty("fans_count", String.valueOf(fansCount(s(user, "id"))));
        o.addProperty("is_attent", viewer != null && isFollowing(s(viewer, "id"), s(user, "id")) ? "1" : "0");
        return o;
    }

    /** vip_level reads 0 once vip_date has passed. */
    private static void refreshVip(JsonObject user, JsonObject out) {
        String date = s(user, "vip_date");
        boolean valid = !date.isEmpty() && !LocalDate.parse(date).isBefore(LocalDate.now());
        out.addProperty("vip_level", valid ? i(user, "vip_level") : 0);
        out.addProperty("vip_date", valid ? date : "");
    }

    static double moneyOf(JsonObject user) {
        String m = s(user, "money");
        return m.isEmpty() ? 0 : Double.parseDouble(m);
    }

    JsonObject liveRoomOf(String anchorId) {
        for (JsonObject l : lives) if (s(l, "anchorid").equals(anchorId)) return l;
        return null;
    }

    /** A live room (PSimHotLive) with its anchor; withAnchor false inside the anchor's own record. */
    JsonObject liveOut(JsonObject live, JsonObject viewer, boolean withAnchor) {
        JsonObject o = hosted(live);
        if (!o.has("record")) o.addProperty("record", false);
        JsonObject anchor = userById(s(live, "anchorid"));
        if (withAnchor && anchor != null) o.add("anchor", publicOut(anchor, viewer));
        o.addProperty("is_attent", viewer != null && isFollowing(s(viewer, "id"), s(live, "anchorid")) ? "1" : "0");
        return o;
    }

    /** A match (PSimMatchList) with "attented" for the viewer. */
    JsonObject matchOut(JsonObject match, JsonObject viewer) {
        JsonObject o = hosted(match);
        o.addProperty("attented", viewer != null && followsMatch(s(viewer, "id"), s(match, "id")) ? "1" : "0");
        return o;
    }

    /** A short video (PSimShortVideo) with its author. */
    JsonObject videoOut(JsonObject video, JsonObject viewer) {
        JsonObject o = hosted(video);
        JsonObject author = userById(s(video, "authorid"));
        if (author != null) o.add("author", publicOut(author, viewer));
        return o;
    }

    /** A coupon (Enquity); status "1" used, "2" usable, "3" expired. */
    JsonObject couponOut(JsonObject coupon) {
        JsonObject o = hosted(coupon);
        long expires = o.remove("expires").getAsLong();
        o.remove("used");
        o.addProperty("valid_until", dateTime(expires));
        o.addProperty("status", couponStatus(coupon));
        return o;
    }

    static String couponStatus(JsonObject coupon) {
        if (coupon.has("used") && coupon.get("used").getAsBoolean()) return "1";
        return nowSec() > coupon.get("expires").getAsLong() ? "3" : "2";
    }

    /** Extends the user's VIP by days from today or from its current end, whichever is later. */
    static void addVipDays(JsonObject user, int days) {
        String date = s(user, "vip_date");
        LocalDate from = LocalDate.now().minusDays(1);
        if (!date.isEmpty() && LocalDate.parse(date).isAfter(from)) from = LocalDate.parse(date);
        user.addProperty("vip_date", from.plusDays(days).toString());
        user.addProperty("vip_level", Math.max(1, i(user, "vip_level")));
    }

    /** A row of the user's money bill (MoneyProfit): type "0" out, "1" in. */
    void addBill(JsonObject user, String type, double amount, String content, String consumeType) {
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(bills.size() + 1));
        b.addProperty("uid", s(user, "id"));
        b.addProperty("type", type);
        b.addProperty("amount", money(amount));
        b.addProperty("content", content);
        b.addProperty("consume_type", consumeType);
        b.addProperty("status", "2");
        b.addProperty("resid", "SI" + nowSec() + bills.size());
        b.addProperty("create_time", dateTime(nowSec()));
        bills.add(b);
    }
}
