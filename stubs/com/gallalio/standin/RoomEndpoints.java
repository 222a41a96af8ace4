/*
 * Stand-in for the app's HTTP API server (cannot be had here): the live and match rooms:
 * live info, the room operator, the other lives and expert plans of a match, match info with its
 * video sources, gifts, red packets ("luckymoney") and the match quiz. Gold (the user's "gold",
 * coins) is the app's own currency: a gift, a packet sent or a quiz vote takes it and is refused
 * while it is short; a gold packet drawn adds it, and what is left of a packet when it runs out goes
 * back to its sender; each shows in the coin bill (MeEndpoints.addCoinBill).
 */
package com.gallalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.imsdk.v2.V2TIMStandIn;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.gallalio.standin.StandInData.i;
import static com.gallalio.standin.StandInData.s;

final class RoomEndpoints {

    /** A quiz vote closes this many seconds after kick-off. */
    static final long QUIZ_CLOSE_AFTER = 15 * 60;

    private RoomEndpoints() {
    }

    static void register(ApiStandIn api) {
        JsonObject root = api.data.root;
        List<JsonObject> gifts = list(root, "gifts");
        List<JsonObject> quizzes = list(root, "quizzes");
        List<JsonObject> videos = list(root, "match_videos");
        JsonObject operators = root.has("live_operators") ? root.getAsJsonObject("live_operators") : new JsonObject();
        JsonObject packages = root.has("luckymoney_packages") ? root.getAsJsonObject("luckymoney_packages") : new JsonObject();
        long duration = root.has("luckymoney_duration_seconds") ? root.get("luckymoney_duration_seconds").getAsLong() : 180;
        List<JsonObject> packets = new ArrayList<>();   // red packets sent, with their undrawn shares
        List<JsonObject> draws = new ArrayList<>();     // {orderid, uid, share, time}
        List<JsonObject> returns = new ArrayList<>();   // what went back to senders
        List<JsonObject> votes = new ArrayList<>();     // quiz votes {quiz_id, uid, vote_item, gold}
        List<JsonObject> teamVotes = new ArrayList<>(); // {match_id, uid, vote_item}
        List<JsonObject> operateFriends = new ArrayList<>();
        Map<String, Map<String, Integer>> bags = new HashMap<>(); // uid -> gift id -> count

        // getLiveInfo(liveid) -> PSimInfo {live, is_attent, match}
        api.route("api/Live/getLiveInfo", req -> {
            StandInData d = req.data;
            JsonObject live = live(d, req.need("缺少直播间id", "liveid"));
            JsonObject viewer = req.userOrNull();
            JsonObject o = new JsonObject();
            JsonObject out = d.liveOut(live, viewer, true);
            o.add("live", out);
            o.add("is_attent", out.get("is_attent"));
            JsonObject match = match(d, s(live, "match_id"));
            if (match != null) o.add("match", d.matchOut(match, viewer));
            return o;
        });

        // getLiveChat(liveid) -> PSimChatResponse {data: {oper: {uid, user}}}: the room's operator
        api.route("api/live/getLiveChat", req -> {
            StandInData d = req.data;
            String liveId = s(live(d, req.need("缺少直播间id", "liveid")), "liveid");
            JsonObject data = new JsonObject();
            JsonObject operator = operators.has(liveId) ? d.userById(operators.get(liveId).getAsString()) : null;
            if (operator != null) {
                JsonObject oper = new JsonObject();
                oper.addProperty("uid", s(operator, "id"));
                oper.add("user", d.publicOut(operator, req.userOrNull()));
                data.add("oper", oper);
            }
            JsonObject o = new JsonObject();
            o.add("data", data);
            return o;
        });

        // addOperateFriend(operate_uid, liveid) -> the operator's uid, now the user's IM friend
        api.route("api/live/addOperateFriend", req -> {
            JsonObject user = req.user();
            String liveId = s(live(req.data, req.need("缺少直播间id", "liveid")), "liveid");
            String oper = req.need("缺少客服id", "operate_uid");
            if (!operators.has(liveId) || !operators.get(liveId).getAsString().equals(oper)) throw ApiError.fail("该直播间没有此客服");
            operateFriends.removeIf(f -> s(f, "uid").equals(s(user, "id")) && s(f, "operate_uid").equals(oper));
            JsonObject f = new JsonObject();
            f.addProperty("uid", s(user, "id"));
            f.addProperty("operate_uid", oper);
            f.addProperty("liveid", liveId);
            operateFriends.add(f);
            try {
                V2TIMStandIn.makeFriends(s(user, "id"), oper);
            } catch (LinkageError e) {
                // run on its own (ApiStandIn.main): there is no IM to tell
            }
            return oper;
        });

        // getRealLives(anchorid, noro, match_id, sport_id, page, size) -> PSimRealLives {list, total}:
        // the rooms on air for the match, the anchor's own first; noro "1" leaves robot rooms out
        api.route("api/live/getRealLives", req -> {
            StandInData d = req.data;
            String anchorId = req.str("anchorid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject l : d.lives) {
                if (i(l, "islive") != 1) continue;
                if (!req.str("match_id").isEmpty() && !req.str("match_id").equals(s(l, "match_id"))) continue;
                if (!req.str("sport_id").isEmpty() && !req.str("sport_id").equals(s(l, "sport_id"))) continue;
                if ("1".equals(req.str("noro")) && l.has("robot") && l.get("robot").getAsBoolean()) continue;
                rows.add(l);
            }
            rows.sort(Comparator.comparingInt((JsonObject l) -> s(l, "anchorid").equals(anchorId) ? 0 : 1)
                    .thenComparing(Comparator.comparingLong((JsonObject l) -> l.get("hot").getAsLong()).reversed()));
            JsonArray list = new JsonArray();
            for (JsonObject l : req.pageOf(rows, 20)) list.add(d.liveOut(l, req.userOrNull(), true));
            return page(list, rows.size());
        });

        // getLiveExpertPlanList(sport_id, match_id) -> ArrayList<PSimGetExpertPlan>: the plans of the
        // match from the expert tips seed ("redform"), newest first; status 0 before kick-off, 1 on
        api.route("api/redform/getLiveExpertPlanList", req -> {
            StandInData d = req.data;
            JsonObject match = match(d, req.str("match_id"));
            JsonObject redform = root.has("redform") ? root.getAsJsonObject("redform") : new JsonObject();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : list(redform, "plans")) if (match != null && s(p, "match_id").equals(s(match, "id"))) rows.add(p);
            rows.sort(Comparator.comparingInt(p -> i(p, "minutes_ago")));
            JsonArray out = new JsonArray();
            for (JsonObject p : rows) {
                JsonObject expertUser = d.userById(s(p, "expert"));
                JsonObject profile = byKey(list(redform, "experts"), "uid", s(p, "expert"));
                if (expertUser == null || profile == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", s(p, "id"));
                o.addProperty("title", s(p, "title"));
                o.addProperty("unlock_price", i(p, "unlock_price"));
                o.addProperty("sport_id", i(match, "sport_id"));
                o.addProperty("publish_time", StandInData.dateTime(StandInData.nowSec() - 60L * i(p, "minutes_ago")));
                int status = i(match, "status");
                o.addProperty("plan_status", status == 1 ? "0" : HomeEndpoints.finished(match) ? String.valueOf(i(p, "result")) : "1");
                JsonObject expert = d.publicOut(expertUser, req.userOrNull());
                expert.addProperty("title", s(profile, "title"));
                expert.addProperty("continue_red", i(profile, "continue_red"));
                expert.add("win_rate", profile.get("win_rate"));
                o.add("expert", expert);
                JsonObject prediction = new JsonObject();
                prediction.addProperty("match_timestamp", match.get("time").getAsLong());
                prediction.addProperty("event_short_name_zh", s(match.getAsJsonObject("matchevent"), "short_name_zh"));
                prediction.addProperty("home_short_name_zh", s(match.getAsJsonObject("hometeam"), "short_name_zh"));
                prediction.addProperty("away_short_name_zh", s(match.getAsJsonObject("awayteam"), "short_name_zh"));
                JsonArray predictions = new JsonArray();
                predictions.add(prediction);
                o.add("predictions", predictions);
                out.add(o);
            }
            return out;
        });

        // getMatchInfo(matchid) -> PSimMatchList with its video sources; the path names the sport
        ApiStandIn.Handler matchInfo = req -> {
            StandInData d = req.data;
            JsonObject match = matchOfPath(req);
            JsonObject o = d.matchOut(match, req.userOrNull());
            JsonArray vs = new JsonArray();
            for (JsonObject v : videos) if (s(v, "match_id").equals(s(match, "id"))) vs.add(d.hosted(v));
            o.add("videos", vs);
            return o;
        };
        api.route("/api/Football/getMatchInfo", matchInfo);
        api.route("/api/basketball/getMatchInfo", matchInfo);

        // getGiftList() -> the gifts one may send in a room
        api.route("api/Gift/getGiftList", req -> req.data.hosted(toArray(gifts)));

        // sendGift(count, anchorid, liveid, giftid, bag) -> {gold}: count gifts paid from the coins
        // (bag "1": taken from the gifts the user drew from packets)
        api.route("/api/Gift/sendGift", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            JsonObject gift = byId(gifts, req.need("请选择礼物", "giftid"));
            if (gift == null) throw ApiError.fail("礼物不存在");
            int count = req.intParam("count", 0);
            if (count < 1) throw ApiError.fail("请选择礼物数量");
            if (d.userById(req.need("缺少主播id", "anchorid")) == null) throw ApiError.fail("主播不存在");
            if ("1".equals(req.str("bag"))) {
                Map<String, Integer> bag = bags.computeIfAbsent(s(user, "id"), k -> new HashMap<>());
                int have = bag.getOrDefault(s(gift, "id"), 0);
                if (have < count) throw ApiError.fail("背包礼物不足");
                bag.put(s(gift, "id"), have - count);
            } else {
                pay(d, user, i(gift, "price") * count, "送礼：" + s(gift, "title") + "x" + count, "3");
            }
            return goldOf(user);
        });

        // packageList() -> PSimRedpacketList {gold, gift}: the packets one may send
        api.route("/api/luckymoney/packageList", req -> {
            JsonObject o = new JsonObject();
            o.add("gold", req.data.hosted(packages.has("gold") ? packages.get("gold") : new JsonArray()));
            JsonArray gs = new JsonArray();
            for (JsonElement e : packages.has("gift") ? packages.getAsJsonArray("gift") : new JsonArray()) {
                JsonObject g = req.data.hosted(e.getAsJsonObject());
                for (JsonElement item : g.getAsJsonArray("items")) {
                    JsonObject it = item.getAsJsonObject();
                    JsonObject gift = byId(gifts, s(it, "gift_id"));
                    if (gift != null) it.add("icon", req.data.hosted(gift.get("icon")));
                }
                gs.add(g);
            }
            o.add("gift", gs);
            return o;
        });

        // sendPackage(lm_id, anchorid, liveid, only_room, only_attent) -> PSimSendRedpResult {orderid, gold}
        api.route("/api/luckymoney/sendPackage", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            String lmId = req.need("请选择红包", "lm_id");
            JsonObject option = null;
            String category = null;
            for (String c : new String[]{"gold", "gift"}) {
                for (JsonElement e : packages.has(c) ? packages.getAsJsonArray(c) : new JsonArray()) {
                    if (s(e.getAsJsonObject(), "id").equals(lmId)) {
                        option = e.getAsJsonObject();
                        category = c;
                    }
                }
            }
            if (option == null) throw ApiError.fail("红包不存在");
            JsonObject anchor = d.userById(req.need("缺少主播id", "anchorid"));
            if (anchor == null) throw ApiError.fail("主播不存在");
            pay(d, user, Integer.parseInt(s(option, "amount")), "gold".equals(category) ? "发金币红包" : "发礼物红包", "4");
            JsonArray shares = new JsonArray();
            if ("gold".equals(category)) {
                for (int k = 0; k < i(option, "item_count"); k++) shares.add(share("gold", i(option, "gold_amount"), null));
            } else {
                for (JsonElement e : option.getAsJsonArray("items")) {
                    JsonObject gift = byId(gifts, s(e.getAsJsonObject(), "gift_id"));
                    for (int k = 0; gift != null && k < i(e.getAsJsonObject(), "item_count"); k++) shares.add(share("gift", 0, gift));
                }
            }
            JsonObject p = new JsonObject();
            p.addProperty("orderid", "LM" + StandInData.nowSec() + (packets.size() + 1));
            p.addProperty("uid", s(user, "id"));
            p.addProperty("anchorid", s(anchor, "id"));
            p.addProperty("liveid", req.str("liveid"));
            p.addProperty("category", category);
            p.addProperty("amount", Integer.parseInt(s(option, "amount")));
            p.addProperty("only_room", "1".equals(req.str("only_room")) ? "1" : "0");
            p.addProperty("only_attent", "1".equals(req.str("only_attent")) ? "1" : "0");
            p.addProperty("create_time_stamp", StandInData.nowSec());
            p.addProperty("duration_seconds", duration);
            p.add("shares", shares);
            packets.add(p);
            JsonObject o = goldOf(user);
            o.addProperty("orderid", s(p, "orderid"));
            return o;
        });

        // availablePackage(anchorid[, not_only_room]) -> ArrayList<PSimRedPacketMsg>: packets still
        // running in the anchor's room (and, with not_only_room "1", those open to every room)
        api.route("/api/luckymoney/availablePackage", req -> {
            StandInData d = req.data;
            settle(d, packets, returns);
            String anchorId = req.str("anchorid");
            boolean all = "1".equals(req.str("not_only_room"));
            JsonArray out = new JsonArray();
            for (int k = packets.size() - 1; k >= 0; k--) {
                JsonObject p = packets.get(k);
                if (p.getAsJsonArray("shares").size() == 0 || p.has("returned")) continue;
                if (!s(p, "anchorid").equals(anchorId) && !(all && "0".equals(s(p, "only_room")))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("id", s(p, "orderid"));
                o.add("sender", d.publicOut(d.userById(s(p, "uid")), null));
                o.add("create_time_stamp", p.get("create_time_stamp"));
                o.add("duration_seconds", p.get("duration_seconds"));
                o.addProperty("category", s(p, "category"));
                o.addProperty("only_attent", s(p, "only_attent"));
                out.add(o);
            }
            return out;
        });

        // drawPackage(orderid) -> PSimRedPacketResult: the next share of the packet, once per user
        api.route("/api/luckymoney/drawPackage", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            settle(d, packets, returns);
            JsonObject p = byKey(packets, "orderid", req.need("缺少红包id", "orderid"));
            if (p == null) throw ApiError.fail("红包不存在");
            String uid = s(user, "id");
            for (JsonObject dr : draws) {
                if (s(dr, "orderid").equals(s(p, "orderid")) && s(dr, "uid").equals(uid)) throw ApiError.fail("您已经领取过该红包");
            }
            if (p.has("returned")) throw ApiError.fail("红包已过期");
            JsonArray shares = p.getAsJsonArray("shares");
            if (shares.size() == 0) throw ApiError.fail("红包已被领完");
            if ("1".equals(s(p, "only_attent")) && !d.isFollowing(uid, s(p, "anchorid"))) {
                throw ApiError.fail("该红包仅限关注主播的用户领取");
            }
            JsonObject got = shares.remove(0).getAsJsonObject();
            if ("gold".equals(s(got, "category"))) {
                gain(d, user, i(got, "gold_amount"), "抢红包");
            } else {
                bags.computeIfAbsent(uid, k -> new HashMap<>()).merge(s(got, "gift_id"), 1, Integer::sum);
            }
            JsonObject dr = new JsonObject();
            dr.addProperty("orderid", s(p, "orderid"));
            dr.addProperty("uid", uid);
            dr.add("share", got);
            dr.addProperty("time", StandInData.dateTime(StandInData.nowSec()));
            draws.add(dr);
            JsonObject o = d.hosted(got);
            o.addProperty("orderid", s(p, "orderid"));
            o.addProperty("left", shares.size());
            o.addProperty("gold", s(user, "gold"));
            return o;
        });

        // packageWinnerList(orderid, page) -> PSimPageInfo<PSimRedPacketRecord>
        api.route("/api/luckymoney/packageWinnerList", req -> {
            StandInData d = req.data;
            String orderId = req.need("缺少红包id", "orderid");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject dr : draws) {
                if (!s(dr, "orderid").equals(orderId)) continue;
                JsonObject o = d.hosted(dr.getAsJsonObject("share"));
                JsonObject u = d.userById(s(dr, "uid"));
                o.addProperty("nick_name", u == null ? "" : s(u, "nick_name"));
                rows.add(o);
            }
            return page(toArray(req.pageOf(rows, 20)), rows.size());
        });

        // drawHistoryList(page) -> PSimPageInfo<PSimDrawHistory>: what the user drew, latest first
        api.route("/api/luckymoney/drawHistoryList", req -> {
            StandInData d = req.data;
            String uid = s(req.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (int k = draws.size() - 1; k >= 0; k--) {
                JsonObject dr = draws.get(k);
                if (!s(dr, "uid").equals(uid)) continue;
                JsonObject p = byKey(packets, "orderid", s(dr, "orderid"));
                JsonObject share = dr.getAsJsonObject("share");
                JsonObject o = new JsonObject();
                o.addProperty("category", s(share, "category"));
                o.add("icon", d.hosted(share.get("icon")));
                o.addProperty("amount", 1);
                o.addProperty("goldAmount", i(share, "gold_amount"));
                o.addProperty("senderFromText", "来自" + nick(d, s(p, "uid")) + "（" + nick(d, s(p, "anchorid")) + "直播间）");
                o.addProperty("createTime", s(dr, "time"));
                rows.add(o);
            }
            return page(toArray(req.pageOf(rows, 20)), rows.size());
        });

        // sendHistoryList(page) -> PSimPageInfo<PSimSendHistory>: what the user sent and paid
        api.route("/api/luckymoney/sendHistoryList", req -> {
            StandInData d = req.data;
            String uid = s(req.user(), "id");
            List<JsonObject> rows = new ArrayList<>();
            for (int k = packets.size() - 1; k >= 0; k--) {
                JsonObject p = packets.get(k);
                if (!s(p, "uid").equals(uid)) continue;
                JsonObject o = new JsonObject();
                o.addProperty("category", s(p, "category"));
                o.addProperty("nickName", nick(d, s(p, "anchorid")));
                o.addProperty("createTime", StandInData.dateTime(p.get("create_time_stamp").getAsLong()));
                o.addProperty("amount", i(p, "amount"));
                rows.add(o);
            }
            return page(toArray(req.pageOf(rows, 20)), rows.size());
        });

        // returnHistoryList(page) -> PSimPageInfo<PSimReturnHistory>: shares no one drew in time
        api.route("/api/luckymoney/returnHistoryList", req -> {
            String uid = s(req.user(), "id");
            settle(req.data, packets, returns);
            List<JsonObject> rows = new ArrayList<>();
            for (int k = returns.size() - 1; k >= 0; k--) {
                if (s(returns.get(k), "uid").equals(uid)) rows.add(req.data.hosted(returns.get(k)));
            }
            return page(toArray(req.pageOf(rows, 20)), rows.size());
        });

        // getQuizList(sport_id, match_id, exclude_match_id, is_finished, category, category_id, page, size)
        // -> PSimQuizList {list, total}, by kick-off
        api.route("/api/racequiz/getQuizList", req -> {
            StandInData d = req.data;
            JsonObject viewer = req.userOrNull();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject q : quizzes) {
                JsonObject m = match(d, s(q, "match_id"));
                if (m == null) continue;
                if (!req.str("sport_id").isEmpty() && !req.str("sport_id").equals(s(m, "sport_id"))) continue;
                if (!req.str("match_id").isEmpty() && !req.str("match_id").equals(s(m, "id"))) continue;
                if (req.str("exclude_match_id").equals(s(m, "id"))) continue;
                if (!req.str("category_id").isEmpty() && !req.str("category_id").equals(s(m.getAsJsonObject("matchevent"), "id"))) continue;
                boolean finished = HomeEndpoints.finished(m);
                if ("1".equals(req.str("is_finished")) && !finished || "0".equals(req.str("is_finished")) && finished) continue;
                rows.add(quizOut(d, q, m, viewer, votes));
            }
            rows.sort(Comparator.comparingLong(q -> Long.parseLong(s(q, "match_timestamp"))));
            return page(toArray(req.pageOf(rows, 20)), rows.size());
        });

        // getQuizBalance(quiz_id) -> PSimQuizBean {balance, min_gold}: the coins the user may stake
        api.route("/api/racequiz/getQuizBalance", req -> {
            JsonObject user = req.user();
            JsonObject q = byId(quizzes, req.need("缺少竞猜id", "quiz_id"));
            if (q == null) throw ApiError.fail("竞猜不存在");
            JsonObject o = new JsonObject();
            o.addProperty("quiz_id", s(q, "id"));
            o.addProperty("balance", (double) i(user, "gold"));
            o.addProperty("min_gold", i(q, "min_gold"));
            return o;
        });

        // voteQuiz(quiz_id, vote_item, gold) -> {gold}: one stake per user, paid from the coins, at
        // least min_gold, until 15 minutes after kick-off
        api.route("api/racequiz/voteQuiz", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            JsonObject q = byId(quizzes, req.need("缺少竞猜id", "quiz_id"));
            JsonObject m = q == null ? null : match(d, s(q, "match_id"));
            if (m == null) throw ApiError.fail("竞猜不存在");
            String item = req.str("vote_item");
            if (!item.equals("home") && !item.equals("away") && !(item.equals("draw") && i(m, "sport_id") == 1)) {
                throw ApiError.fail("请选择竞猜选项");
            }
            if (StandInData.nowSec() >= m.get("time").getAsLong() + QUIZ_CLOSE_AFTER) throw ApiError.fail("竞猜已截止");
            String uid = s(user, "id");
            for (JsonObject v : votes) {
                if (s(v, "quiz_id").equals(s(q, "id")) && s(v, "uid").equals(uid)) throw ApiError.fail("您已参与过该竞猜");
            }
            int gold = req.intParam("gold", 0);
            if (gold < i(q, "min_gold")) throw ApiError.fail("最少投入" + i(q, "min_gold") + "金币");
            pay(d, user, gold, "竞猜投入", "5");
            JsonObject v = new JsonObject();
            v.addProperty("quiz_id", s(q, "id"));
            v.addProperty("uid", uid);
            v.addProperty("vote_item", item);
            v.addProperty("gold", gold);
            votes.add(v);
            return goldOf(user);
        });

        // votRaceTeam(sport_id, match_id, vote_item "home"/"away") -> PSimMatchVot: once per user
        api.route("api/race/vote_race_team", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            JsonObject m = match(d, req.need("缺少比赛id", "match_id"));
            if (m == null) throw ApiError.fail("比赛不存在");
            String item = req.str("vote_item");
            if (!item.equals("home") && !item.equals("away")) throw ApiError.fail("请选择支持的球队");
            String uid = s(user, "id");
            for (JsonObject v : teamVotes) {
                if (s(v, "match_id").equals(s(m, "id")) && s(v, "uid").equals(uid)) throw ApiError.fail("您已经投过票了");
            }
            JsonObject v = new JsonObject();
            v.addProperty("match_id", s(m, "id"));
            v.addProperty("uid", uid);
            v.addProperty("vote_item", item);
            teamVotes.add(v);
            JsonObject o = new JsonObject();
            int home = 0;
            int away = 0;
            for (JsonObject t : teamVotes) {
                if (!s(t, "match_id").equals(s(m, "id"))) continue;
                if ("home".equals(s(t, "vote_item"))) home++;
                else away++;
            }
            o.addProperty("home_count", home);
            o.addProperty("away_count", away);
            o.addProperty("vote_item", item);
            return o;
        });
    }

    // ---- helpers

    private static List<JsonObject> list(JsonObject root, String name) {
        List<JsonObject> out = new ArrayList<>();
        if (root.has(name)) for (JsonElement e : root.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    private static JsonObject byKey(List<JsonObject> rows, String key, String value) {
        for (JsonObject o : rows) if (s(o, key).equals(value)) return o;
        return null;
    }

    private static JsonObject byId(List<JsonObject> rows, String id) {
        return byKey(rows, "id", id);
    }

    private static JsonObject live(StandInData d, String liveId) {
        JsonObject live = byKey(d.lives, "liveid", liveId);
        if (live == null) throw ApiError.fail("直播间不存在");
        return live;
    }

    private static JsonObject match(StandInData d, String id) {
        return byId(d.matches, id);
    }

    /** The match of a football/basketball path; a match of the other sport is not found. */
    private static JsonObject matchOfPath(Req req) {
        JsonObject m = match(req.data, req.need("缺少比赛id", "matchid"));
        int sport = req.path.toLowerCase().contains("basketball") ? 2 : 1;
        if (m == null || i(m, "sport_id") != sport) throw ApiError.fail("比赛不存在");
        return m;
    }

    private static String nick(StandInData d, String uid) {
        JsonObject u = d.userById(uid);
        return u == null ? "" : s(u, "nick_name");
    }

    /** Takes gold coins from the user, refused while they have fewer; the coin bill shows it (kind). */
    private static void pay(StandInData d, JsonObject user, int gold, String content, String kind) {
        int have = i(user, "gold");
        if (have < gold) throw ApiError.fail("金币不足，当前金币" + have);
        user.addProperty("gold", String.valueOf(have - gold));
        MeEndpoints.addCoinBill(d, user, "0", gold, content, kind);
    }

    /** Gold coins from a red packet (drawn or given back). */
    private static void gain(StandInData d, JsonObject user, int gold, String content) {
        user.addProperty("gold", String.valueOf(i(user, "gold") + gold));
        MeEndpoints.addCoinBill(d, user, "1", gold, content, "4");
    }

    private static JsonObject goldOf(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("gold", i(user, "gold"));
        return o;
    }

    private static JsonObject share(String category, int gold, JsonObject gift) {
        JsonObject o = new JsonObject();
        o.addProperty("category", category);
        o.addProperty("gold_amount", gold);
        if (gift != null) {
            o.addProperty("gift_id", s(gift, "id"));
            o.addProperty("title", s(gift, "title"));
            o.add("icon", gift.get("icon"));
        }
        return o;
    }

    /** Packets past their time give what is left back: gold to the sender's coins, gifts to the bag record. */
    private static void settle(StandInData d, List<JsonObject> packets, List<JsonObject> returns) {
        long now = StandInData.nowSec();
        for (JsonObject p : packets) {
            if (p.has("returned") || now < p.get("create_time_stamp").getAsLong() + p.get("duration_seconds").getAsLong()) continue;
            p.addProperty("returned", true);
            JsonArray left = p.getAsJsonArray("shares");
            if (left.size() == 0) continue;
            JsonObject first = left.get(0).getAsJsonObject();
            JsonObject sender = d.userById(s(p, "uid"));
            if ("gold".equals(s(p, "category")) && sender != null) {
                gain(d, sender, i(first, "gold_amount") * left.size(), "红包退回");
            }
            JsonObject r = new JsonObject();
            r.addProperty("uid", s(p, "uid"));
            r.addProperty("category", s(p, "category"));
            r.add("icon", first.get("icon"));
            r.addProperty("amount", left.size());
            r.addProperty("goldAmount", i(first, "gold_amount"));
            r.addProperty("nickName", nick(d, s(p, "anchorid")));
            r.addProperty("createTime", StandInData.dateTime(now));
            returns.add(r);
            p.add("shares", new JsonArray());
        }
    }

    /** A quiz (PSimQuiz) from its match, with the viewer's vote. Status 2 finished, 4 running, 1 not started. */
    private static JsonObject quizOut(StandInData d, JsonObject q, JsonObject m, JsonObject viewer, List<JsonObject> votes) {
        JsonObject home = m.getAsJsonObject("hometeam");
        JsonObject away = m.getAsJsonObject("awayteam");
        JsonObject event = m.getAsJsonObject("matchevent");
        JsonObject o = new JsonObject();
        o.addProperty("id", s(q, "id"));
        o.addProperty("sport_id", s(m, "sport_id"));
        o.addProperty("match_id", s(m, "id"));
        o.addProperty("min_gold", i(q, "min_gold"));
        o.add("home_logo", d.hosted(home.get("logo")));
        o.add("away_logo", d.hosted(away.get("logo")));
        o.addProperty("home_name_zh", s(home, "name_zh"));
        o.addProperty("home_short_name_zh", s(home, "short_name_zh"));
        o.addProperty("away_name_zh", s(away, "name_zh"));
        o.addProperty("away_short_name_zh", s(away, "short_name_zh"));
        o.addProperty("event_name_zh", s(event, "name_zh"));
        o.addProperty("event_short_name_zh", s(event, "short_name_zh"));
        o.addProperty("stage_group", s(q, "stage_group"));
        o.addProperty("stage_round", s(q, "stage_round"));
        o.addProperty("match_timestamp", s(m, "time"));
        boolean finished = HomeEndpoints.finished(m);
        o.addProperty("status", finished ? 2 : i(m, "status") == 1 ? 1 : 4);
        o.addProperty("home_score", s(m, "home_score"));
        o.addProperty("away_score", s(m, "away_score"));
        int diff = i(m, "home_score") - i(m, "away_score");
        o.addProperty("match_result", !finished ? "" : diff > 0 ? "home" : diff < 0 ? "away" : "draw");
        JsonArray mine = new JsonArray();
        for (JsonObject v : votes) {
            if (viewer != null && s(v, "quiz_id").equals(s(q, "id")) && s(v, "uid").equals(s(viewer, "id"))) {
                JsonObject uv = new JsonObject();
                uv.add("vote_item", v.get("vote_item"));
                uv.add("gold", v.get("gold"));
                mine.add(uv);
            }
        }
        o.add("user_votes", mine);
        return o;
    }

    private static JsonObject page(JsonArray list, int total) {
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", total);
        return o;
    }

    private static JsonArray toArray(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) a.add(o);
        return a;
    }
}
