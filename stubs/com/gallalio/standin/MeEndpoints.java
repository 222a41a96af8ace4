/*
 * Stand-in for the app's HTTP API server (cannot be had here): the "Me" tab's endpoints:
 * daily sign-in with late sign ("supply"), task stages and awards paid in coins, the coin bill
 * and its kinds, a money bill's detail, notifications and system messages, and who hands out a free
 * VIP coupon. Seed: the "me" section of standin-data.json; the state lives in register's locals,
 * the coin bill in this server's copy of that section (addCoinBill), the money rows in StandInData.bills.
 */
package com.gallalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static com.gallalio.standin.StandInData.i;
import static com.gallalio.standin.StandInData.s;

final class MeEndpoints {

    private MeEndpoints() {
    }

    static void register(ApiStandIn api) {
        StandInData d = api.data;
        JsonObject seed = d.root.getAsJsonObject("me");
        long now = StandInData.nowSec();
        List<String> checkinCoins = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("checkin_coins")) checkinCoins.add(e.getAsString());
        JsonObject tasks = seed.getAsJsonObject("daily_tasks");
        // uid -> {last: date of the last sign-in, streak: days signed in a row}
        Map<String, JsonObject> checkins = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("checkins")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            c.addProperty("last", LocalDate.now().minusDays(c.remove("days_ago").getAsLong()).toString());
            checkins.put(s(c, "uid"), c);
        }
        // "uid|date|task" -> today's count of a task stage; claimed: "uid|date|task" or "uid|first_gift"
        Map<String, Integer> stages = new HashMap<>();
        Set<String> claimed = new HashSet<>();
        Map<String, Integer> inviteClaims = new HashMap<>();
        // The coin bill is kept in the seed's "me.coin_bills" (this server's copy), so other groups can add to it.
        JsonArray coinBills = seed.getAsJsonArray("coin_bills");
        for (int k = 0; k < coinBills.size(); k++) {
            JsonObject b = coinBills.get(k).getAsJsonObject();
            b.addProperty("create_time", StandInData.dateTime(now - 60L * b.remove("minutes_ago").getAsLong()));
            b.addProperty("id", String.valueOf(k + 1));
        }
        for (JsonElement e : seed.getAsJsonArray("money_bills")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            long at = now - 60L * b.remove("minutes_ago").getAsLong();
            b.addProperty("create_time", StandInData.dateTime(at));
            b.addProperty("id", String.valueOf(d.bills.size() + 1));
            b.addProperty("resid", "SI" + at + d.bills.size());
            d.bills.add(b);
        }

        // getTaskInfo() -> PSimTaskInfo: the sign-in week and today's state
        api.route("/api/task/getTaskInfo", req -> taskInfo(checkins, checkinCoins, s(req.user(), "id")));

        // checkin(recheckin): 0 signs today (a missed day ends the streak), 1 signs the missed yesterday late
        api.route("/api/task/checkin", req -> {
            JsonObject user = req.user();
            String uid = s(user, "id");
            JsonObject info = taskInfo(checkins, checkinCoins, uid);
            if (i(info, "is_checkin") == 1) throw ApiError.fail("今日已签到，明天再来吧");
            boolean late = "1".equals(req.str("recheckin"));
            boolean supply = "supply".equals(s(info, "checkin_nth_status"));
            if (late && !supply) throw ApiError.fail("没有可补签的日期");
            JsonObject c = checkins.computeIfAbsent(uid, k -> new JsonObject());
            int streak = late || gap(c) == 1 ? i(c, "streak") : 0;
            c.addProperty("streak", streak + 1);
            c.addProperty("last", LocalDate.now().minusDays(late ? 1 : 0).toString());
            int coins = Integer.parseInt(checkinCoins.get(streak % checkinCoins.size()));
            addCoins(d, user, coins, late ? "补签奖励" : "签到奖励", "1");
            JsonObject o = new JsonObject();
            o.addProperty("coins", coins);
            o.addProperty("gold", s(user, "gold"));
            o.addProperty("checkin_nth", streak % checkinCoins.size() + 1);
            return o;
        });

        // task stages, counted per user and day: data is today's count (a String to the app)
        String[][] stagePaths = {{"/api/task/addSendCommentStage", "comment"},
                {"/api/task/addWatchLiveStage", "watch"}, {"api/task/addShareMessageStage", "share"}};
        for (String[] sp : stagePaths) {
            api.route(sp[0], req -> String.valueOf(stages.merge(dayKey(req.user(), sp[1]), 1, Integer::sum)));
        }

        // daily awards {amount: the app's own count}: paid once a day when the server's count reaches "need"
        String[][] awardPaths = {{"/api/task/getSendCommentAward", "comment"},
                {"/api/task/getWatchLiveAward", "watch"}, {"/api/task/getShareMessageAward", "share"}};
        for (String[] ap : awardPaths) {
            api.route(ap[0], req -> {
                JsonObject user = req.user();
                JsonObject task = tasks.getAsJsonObject(ap[1]);
                String key = dayKey(user, ap[1]);
                int count = stages.getOrDefault(key, 0);
                if (count < i(task, "need")) throw ApiError.fail("任务未完成（" + count + "/" + i(task, "need") + "）");
                if (!claimed.add(key)) throw ApiError.fail("今日奖励已领取");
                return award(d, user, task, s(task, "name"));
            });
        }

        // getInviteFriendAward(amount): one award for each friend registered with the user's invite code
        api.route("/api/task/getInviteFriendAward", req -> {
            JsonObject user = req.user();
            int invited = 0;
            for (JsonObject u : d.users) if (s(u, "invited_by").equals(s(user, "id"))) invited++;
            int paid = inviteClaims.getOrDefault(s(user, "id"), 0);
            if (invited <= paid) throw ApiError.fail("暂无可领取的邀请奖励，快去邀请好友吧");
            inviteClaims.put(s(user, "id"), paid + 1);
            return award(d, user, tasks.getAsJsonObject("invite"), "邀请好友奖励");
        });

        // getSendFirstGiftAward(): once, after the user's first gift (a coin bill of kind "3")
        api.route("/api/task/getSendFirstGiftAward", req -> {
            JsonObject user = req.user();
            boolean sent = false;
            for (JsonElement b : coinBills) {
                sent |= s(b.getAsJsonObject(), "uid").equals(s(user, "id")) && "3".equals(s(b.getAsJsonObject(), "consume_type"));
            }
            if (!sent) throw ApiError.fail("请先完成首次送礼");
            if (!claimed.add(s(user, "id") + "|first_gift")) throw ApiError.fail("首次送礼奖励已领取");
            return award(d, user, tasks.getAsJsonObject("first_gift"), "首次送礼奖励");
        });

        // getProfitConsumeType() -> ArrayList<PSimProfitConsumeType>
        api.route("/api/user/getProfitConsumeType", req -> {
            req.user();
            return seed.getAsJsonArray("profit_consume_types").deepCopy();
        });

        // getProfitList(consume_type, page) {size} -> PSimPageInfo<PSimProfit>; consume_type "" or "0" is all kinds
        api.route("/api/user/getProfitList", req -> {
            String uid = s(req.user(), "id");
            String type = req.str("consume_type");
            List<JsonObject> rows = new ArrayList<>();
            for (int k = coinBills.size() - 1; k >= 0; k--) {
                JsonObject b = coinBills.get(k).getAsJsonObject();
                boolean kind = type.isEmpty() || "0".equals(type) || type.equals(s(b, "consume_type"));
                if (s(b, "uid").equals(uid) && kind) rows.add(b);
            }
            return page(req, rows);
        });

        // getMoneyProfitDetail(id) -> MoneyProfitDetail: a row of the user's money bill, by id or order id (resid)
        api.route("/api/Order/getProfitDetails", req -> {
            String uid = s(req.user(), "id");
            String id = req.need("缺少订单号", "id");
            for (JsonObject b : d.bills) {
                if (s(b, "uid").equals(uid) && (id.equals(s(b, "id")) || id.equals(s(b, "resid")))) return b.deepCopy();
            }
            throw ApiError.fail("订单不存在");
        });

        // getNotifyMsg(page) {size} -> PSimNotifyPageInfo<PSimNotifyMsg>, newest first
        api.route("/api/message/getNotifyMsg", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("notify_msgs")) {
                JsonObject n = e.getAsJsonObject();
                JsonObject from = d.userById(s(n, "from_uid"));
                if (!s(n, "uid").equals(s(user, "id")) || from == null) continue;
                JsonObject o = new JsonObject();
                o.add("user", d.publicOut(from, user));
                o.addProperty("category", i(n, "category"));
                o.addProperty("create_time", StandInData.dateTime(now - 60L * i(n, "minutes_ago")));
                rows.add(o);
            }
            rows.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
            return page(req, rows);
        });

        // GetSystemMsg(page) {size} -> {list: PSimSystemMeaasge, total}: those to everyone and those to the user
        api.route("api/PSimMessage/getSystemMsg", req -> {
            JsonObject user = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("system_msgs")) {
                JsonObject m = e.getAsJsonObject();
                if (!s(m, "uid").isEmpty() && !s(m, "uid").equals(s(user, "id"))) continue;
                JsonObject o = new JsonObject();
                o.addProperty("title", s(m, "title"));
                o.addProperty("content", s(m, "content"));
                o.addProperty("create_time", StandInData.dateTime(now - 60L * i(m, "minutes_ago")));
                rows.add(o);
            }
            rows.sort((a, b) -> s(b, "create_time").compareTo(s(a, "create_time")));
            return page(req, rows);
        });

        // freeVipSenderHandle(type) -> AdSenderHandleData: a VIP coupon is claimed by chatting with the attendant
        api.route("/api/agent/freeVipSenderHandle", req -> {
            req.user();
            JsonObject attendant = d.userById(s(seed, "vip_attendant"));
            boolean vip = "vip".equals(req.str("type"));
            JsonObject o = new JsonObject();
            o.addProperty("type", vip && attendant != null ? "1" : "0");
            o.addProperty("attendant_id", vip && attendant != null ? s(attendant, "id") : "");
            return o;
        });
    }

    /** The sign-in state: signed today ("apply"), may sign ("check"), or may sign a missed yesterday ("supply"). */
    private static JsonObject taskInfo(Map<String, JsonObject> checkins, List<String> coins, String uid) {
        JsonObject c = checkins.get(uid);
        long gap = c == null ? Long.MAX_VALUE : gap(c);
        int streak = c == null ? 0 : i(c, "streak");
        int nth = 1;
        String status = "check";
        if (gap == 0) {
            nth = (streak - 1) % coins.size() + 1;
            status = "apply";
        } else if (gap == 1 || gap == 2 && streak > 0) {
            nth = streak % coins.size() + 1;
            status = gap == 1 ? "check" : "supply";
        }
        JsonObject o = new JsonObject();
        o.addProperty("is_checkin", gap == 0 ? 1 : 0);
        o.addProperty("checkin_nth", nth);
        o.addProperty("checkin_nth_status", status);
        JsonArray a = new JsonArray();
        coins.forEach(a::add);
        o.add("checkin_coins", a);
        return o;
    }

    /** Days since the last sign-in (a large number when there is none). */
    private static long gap(JsonObject c) {
        return c.has("last") ? ChronoUnit.DAYS.between(LocalDate.parse(s(c, "last")), LocalDate.now()) : Long.MAX_VALUE;
    }

    private static String dayKey(JsonObject user, String task) {
        return s(user, "id") + "|" + LocalDate.now() + "|" + task;
    }

    /** Pays a task's coins: {coins, gold}. */
    private static JsonObject award(StandInData d, JsonObject user, JsonObject task, String content) {
        addCoins(d, user, i(task, "coins"), content, "2");
        JsonObject o = new JsonObject();
        o.addProperty("coins", i(task, "coins"));
        o.addProperty("gold", s(user, "gold"));
        return o;
    }

    private static void addCoins(StandInData d, JsonObject user, int coins, String content, String consumeType) {
        user.addProperty("gold", String.valueOf(i(user, "gold") + coins));
        addCoinBill(d, user, "1", coins, content, consumeType);
    }

    /**
     * A row of the user's coin bill (PSimProfit): type "1" in / "0" out; consume_type as in
     * me.profit_consume_types ("3" a gift sent, which the first-gift task looks for). The caller
     * changes the user's gold itself.
     */
    static void addCoinBill(StandInData d, JsonObject user, String type, int coins, String content, String consumeType) {
        JsonArray bills = d.root.getAsJsonObject("me").getAsJsonArray("coin_bills");
        JsonObject b = new JsonObject();
        b.addProperty("id", String.valueOf(bills.size() + 1));
        b.addProperty("uid", s(user, "id"));
        b.addProperty("type", type);
        b.addProperty("coin_count", String.valueOf(coins));
        b.addProperty("content", content);
        b.addProperty("consume_type", consumeType);
        b.addProperty("create_time", StandInData.dateTime(StandInData.nowSec()));
        bills.add(b);
    }

    private static JsonObject page(Req req, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject o : req.pageOf(rows, 20)) list.add(o);
        JsonObject o = new JsonObject();
        o.add("list", list);
        o.addProperty("total", rows.size());
        return o;
    }
}
