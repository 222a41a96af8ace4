/*
 * Stand-in for the app's HTTP API server (cannot be had here): expert tips, the match schedule and
 * the score search. Experts are seeded users with a tips profile (seed key
 * "redform": experts and plans); a plan's status follows its match (0 not started, 1 running, then
 * the seeded result 2 red, 3 black, 4 push once the match is finished). Unlocking a plan is paid
 * from the coins (gold) once; the schedule and the search read the seeded matches ("race_tags"
 * holds the schedule's tags).
 */
package com.gallalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static com.gallalio.standin.StandInData.i;
import static com.gallalio.standin.StandInData.s;

final class ExpertEndpoints {

    private ExpertEndpoints() {
    }

    static void register(ApiStandIn api) {
        long loadSec = StandInData.nowSec();
        // "uid:planId" of each plan a user has unlocked
        Set<String> unlocked = new HashSet<>();

        // redFormHome() -> PSimRedFormHome: the best experts by win rate and the counts
        api.route("api/redform/home", req -> {
            JsonObject o = new JsonObject();
            List<JsonObject> experts = experts(req.data);
            o.add("experts", expertsOut(req, experts.subList(0, Math.min(8, experts.size()))));
            o.addProperty("expert_count", experts.size());
            o.addProperty("plan_count", plans(req.data, p -> planStatus(req.data, p) < 2).size());
            return o;
        });

        // getExpertList(page) {page, size} -> PSimRedFormExpertList {count, list}
        api.route("api/redform/getExpertList", req -> {
            List<JsonObject> experts = experts(req.data);
            JsonObject o = new JsonObject();
            o.addProperty("count", experts.size());
            o.add("list", expertsOut(req, req.pageOf(experts, 20)));
            return o;
        });

        // getFormRacePage(page) {page, size} -> PSimRedFormRacesList: coming and running matches with plans
        api.route("api/redform/getRaceList", req -> {
            StandInData d = req.data;
            JsonObject viewer = req.userOrNull();
            List<JsonObject> races = new ArrayList<>();
            for (JsonObject m : d.matches) {
                if (!finished(m) && !plans(d, p -> s(p, "match_id").equals(s(m, "id"))).isEmpty()) races.add(m);
            }
            races.sort(Comparator.comparingLong(m -> m.get("time").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject m : req.pageOf(races, 5)) {
                JsonObject r = new JsonObject();
                JsonObject home = m.getAsJsonObject("hometeam"), away = m.getAsJsonObject("awayteam");
                r.addProperty("match_id", i(m, "id"));
                r.addProperty("sport_id", i(m, "sport_id"));
                r.addProperty("match_status", i(m, "status"));
                r.addProperty("match_timestamp", m.get("time").getAsLong());
                r.addProperty("event_short_name_zh", s(m.getAsJsonObject("matchevent"), "short_name_zh"));
                r.addProperty("home_name_zh", s(home, "name_zh"));
                r.addProperty("home_short_name_zh", s(home, "short_name_zh"));
                r.add("home_logo", d.hosted(home.get("logo")));
                r.addProperty("away_name_zh", s(away, "name_zh"));
                r.addProperty("away_short_name_zh", s(away, "short_name_zh"));
                r.add("away_logo", d.hosted(away.get("logo")));
                r.addProperty("plan_count", plans(d, p -> s(p, "match_id").equals(s(m, "id"))).size());
                r.addProperty("is_attent", viewer != null && d.followsMatch(s(viewer, "id"), s(m, "id")) ? "1" : "0");
                list.add(r);
            }
            JsonObject o = new JsonObject();
            o.addProperty("count", races.size());
            o.add("list", list);
            return o;
        });

        // getExpertHome(expert_id) -> PSimGetExpertHome: profile, plans on sale, latest results
        api.route("api/redform/getExpertHome", req -> {
            StandInData d = req.data;
            JsonObject e = expert(d, req.need("缺少专家id", "expert_id"));
            JsonObject o = expertOut(req, e);
            JsonObject user = d.userById(s(e, "uid"));
            o.addProperty("fans_count", String.valueOf(d.fansCount(s(user, "id"))));
            o.add("intro", e.get("intro"));
            JsonArray sale = new JsonArray(), records = new JsonArray();
            for (JsonObject p : plans(d, p -> s(p, "expert").equals(s(e, "uid")))) {
                boolean done = planStatus(d, p) >= 2;
                if (!done) sale.add(planOut(req, p, loadSec));
                else if (records.size() < 10) records.add(planOut(req, p, loadSec));
            }
            o.add("plans", sale);
            o.add("records", records);
            return o;
        });

        // getExpertPlanList / ...History {sport_id, match_id, expert_id, is_finished | is_history=1,
        // page, size} -> PSimRedFormExpertPlanList {count, list}, newest first
        api.route("api/redform/getExpertPlanList", req -> {
            StandInData d = req.data;
            String sport = req.str("sport_id"), match = req.str("match_id"), expert = req.str("expert_id");
            String finished = "1".equals(req.str("is_history")) ? "1" : req.str("is_finished");
            List<JsonObject> rows = plans(d, p -> (sport.isEmpty() || "0".equals(sport) || sport.equals(s(match(d, p), "sport_id")))
                    && (match.isEmpty() || match.equals(s(p, "match_id")))
                    && (expert.isEmpty() || expert.equals(s(p, "expert")))
                    && (finished.isEmpty() || finished.equals(planStatus(d, p) >= 2 ? "1" : "0")));
            JsonArray list = new JsonArray();
            for (JsonObject p : req.pageOf(rows, 10)) list.add(planOut(req, p, loadSec));
            JsonObject o = new JsonObject();
            o.addProperty("count", rows.size());
            o.add("list", list);
            return o;
        });

        // getExpertPlan(plan_id) -> PSimGetExpertPlan; the analysis only once the viewer has unlocked it
        api.route("api/redform/getExpertPlan", req -> {
            StandInData d = req.data;
            JsonObject p = plan(d, req.need("缺少方案id", "plan_id"));
            JsonObject viewer = req.userOrNull();
            boolean open = i(p, "unlock_price") == 0 || viewer != null
                    && (s(viewer, "id").equals(s(p, "expert")) || unlocked.contains(s(viewer, "id") + ":" + s(p, "id")));
            JsonObject o = planOut(req, p, loadSec);
            o.addProperty("expert_id", s(p, "expert"));
            o.addProperty("is_unlock", open ? "1" : "0");
            o.addProperty("content", open ? s(p, "content") : "");
            JsonArray records = new JsonArray();
            for (JsonObject r : plans(d, r -> s(r, "expert").equals(s(p, "expert")) && planStatus(d, r) >= 2)) {
                JsonObject rec = new JsonObject();
                rec.addProperty("plan_status", planStatus(d, r));
                if (records.size() < 10) records.add(rec);
            }
            o.add("records", records);
            return o;
        });

        // unlockExpertPlan(plan_id): pays unlock_price from the coins once; a plan unlocked before
        // (or free, or the viewer's own) costs nothing. -> {is_unlock, gold, cost}
        api.route("api/redform/unlockExpertPlan", req -> {
            JsonObject user = req.user();
            JsonObject p = plan(req.data, req.need("缺少方案id", "plan_id"));
            String key = s(user, "id") + ":" + s(p, "id");
            int gold = i(user, "gold"), price = i(p, "unlock_price");
            int cost = unlocked.contains(key) || s(user, "id").equals(s(p, "expert")) ? 0 : price;
            if (gold < cost) throw ApiError.fail("金币不足，当前金币" + gold + "，解锁需要" + cost + "金币");
            user.addProperty("gold", String.valueOf(gold - cost));
            unlocked.add(key);
            JsonObject o = new JsonObject();
            o.addProperty("is_unlock", "1");
            o.addProperty("gold", String.valueOf(gold - cost));
            o.addProperty("cost", cost);
            return o;
        });

        // getRaceTag() -> PSimRaceTagBean {list: [{id, name, sport_id, is_hot}]}
        api.route("/api/race/getRaceTag", req -> {
            JsonObject o = new JsonObject();
            o.add("list", req.data.hosted(req.data.root.get("race_tags")));
            return o;
        });

        // getRaceSubTab(sport_id, isfinished?) -> [PSimRaceSubTabBean]: "全部", then each league with
        // matches of the sport (0 any) in that state; each carries the event ids getDateMatch takes
        api.route("/api/race/getRaceSubTab", req -> {
            StandInData d = req.data;
            int sport = req.intParam("sport_id", 0);
            boolean done = "1".equals(req.str("isfinished"));
            Map<String, JsonObject> leagues = new LinkedHashMap<>();
            List<String> fb = new ArrayList<>(), bb = new ArrayList<>();
            for (JsonObject m : byTime(d.matches)) {
                if ((sport != 0 && sport != i(m, "sport_id")) || finished(m) != done) continue;
                JsonObject ev = m.getAsJsonObject("matchevent");
                if (leagues.containsKey(s(ev, "id"))) continue;
                (i(m, "sport_id") == 1 ? fb : bb).add(s(ev, "id"));
                leagues.put(s(ev, "id"), subTab(s(ev, "id"), s(ev, "short_name_zh"), i(m, "sport_id"),
                        i(m, "sport_id") == 1 ? s(ev, "id") : "", i(m, "sport_id") == 2 ? s(ev, "id") : ""));
            }
            JsonArray out = new JsonArray();
            out.add(subTab("0", "全部", sport, String.join(",", fb), String.join(",", bb)));
            for (JsonObject t : leagues.values()) out.add(t);
            return out;
        });

        // getRecentMatchCount {football_eventid, basketball_eventid, isfc, isfinished?} ->
        // {"yyyy-MM-dd": number of matches that day} of finished (isfinished=1) or other matches
        api.route("/api/race/getRecentMatchCount", req -> {
            Predicate<JsonObject> inEvents = events(req.str("football_eventid"), req.str("basketball_eventid"));
            boolean done = "1".equals(req.str("isfinished"));
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (JsonObject m : byTime(req.data.matches)) {
                if (finished(m) == done && inEvents.test(m)) counts.merge(day(m.get("time").getAsLong()), 1, Integer::sum);
            }
            return counts;
        });

        // getDateMatch {page, date, size, football_eventids, basketball_eventids, isfinished, ishot,
        // sort=time_rev | multiple_days=1, ...} -> PSimSportMatchList: finished matches of that day,
        // latest first, or the other matches from that day on, soonest first
        api.route("/api/race/getDateMatch", req -> {
            StandInData d = req.data;
            Predicate<JsonObject> inEvents = events(req.str("football_eventids"), req.str("basketball_eventids"));
            boolean done = "1".equals(req.str("isfinished")), hot = "1".equals(req.str("ishot"));
            String date = req.str("date").isEmpty() ? day(StandInData.nowSec()) : req.str("date");
            boolean days = "1".equals(req.str("multiple_days"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : byTime(d.matches)) {
                String day = day(m.get("time").getAsLong());
                boolean onDate = days ? day.compareTo(date) >= 0 : day.equals(date);
                if (finished(m) == done && onDate && inEvents.test(m) && (!hot || i(m, "recommend") == 1)) rows.add(m);
            }
            if ("time_rev".equals(req.str("sort"))) Collections.reverse(rows);
            return matchList(req, rows);
        });

        // searchAllMatchScore(keyword) -> PSimSearchAllMatchScoreBean: the keyword, the hot leagues,
        // and for a keyword up to 3 coming and 3 finished matches, 3 leagues and 3 teams whose names hold it
        api.route("/api/search/raceHome", req -> {
            StandInData d = req.data;
            String kw = req.str("keyword");
            JsonObject o = new JsonObject();
            o.addProperty("keyword", kw);
            JsonArray hot = new JsonArray();
            Map<String, Integer> n = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonObject m : d.matches) {
                JsonObject ev = m.getAsJsonObject("matchevent");
                n.merge(s(ev, "id"), 1, Integer::sum);
                names.put(s(ev, "id"), s(ev, "short_name_zh"));
            }
            n.entrySet().stream().sorted((a, b) -> b.getValue() - a.getValue()).limit(6).forEach(e -> {
                JsonObject r = new JsonObject();
                r.addProperty("id", e.getKey());
                r.addProperty("name", names.get(e.getKey()));
                hot.add(r);
            });
            o.add("hot", hot);
            List<JsonObject> found = kw.isEmpty() ? new ArrayList<>() : searchMatches(d, kw, 0, "", "");
            List<JsonObject> coming = new ArrayList<>(), done = new ArrayList<>();
            for (JsonObject m : found) (finished(m) ? done : coming).add(m);
            o.add("matchs", matchList(req, coming.subList(0, Math.min(3, coming.size()))).get("matchs"));
            o.add("finished_matchs", matchList(req, done.subList(0, Math.min(3, done.size()))).get("matchs"));
            o.add("events", kw.isEmpty() ? new JsonArray() : limit(leagues(d, kw), 3));
            o.add("teams", kw.isEmpty() ? new JsonArray() : limit(teams(d, kw), 3));
            return o;
        });

        // searchLeagueMatchScore / searchTeamScore(page, keyword) -> PSimLeagueMatchBean {list};
        // an empty keyword is held by every name
        api.route("/api/search/events", req -> pageBean(req, leagues(req.data, req.str("keyword"))));
        api.route("/api/search/teams", req -> pageBean(req, teams(req.data, req.str("keyword"))));

        // searchMatchScore {keyword, sport_id, event_id, team_id, page, size, isfinished?} ->
        // PSimSportMatchScoreList {matchs, total_count}, latest first
        api.route("/api/search/matches", req -> {
            List<JsonObject> rows = searchMatches(req.data, req.str("keyword"), req.intParam("sport_id", 0),
                    req.str("event_id"), req.str("team_id"));
            if ("1".equals(req.str("isfinished"))) rows.removeIf(m -> !finished(m));
            return matchList(req, rows);
        });
    }

    // ---- experts and plans

    private static List<JsonObject> experts(StandInData d) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.root.getAsJsonObject("redform").getAsJsonArray("experts")) {
            if (d.userById(s(e.getAsJsonObject(), "uid")) != null) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingDouble((JsonObject e) -> e.get("win_rate").getAsDouble()).reversed());
        return out;
    }

    private static JsonObject expert(StandInData d, String uid) {
        for (JsonObject e : experts(d)) if (s(e, "uid").equals(uid)) return e;
        throw ApiError.fail("专家不存在");
    }

    /** PSimRedFormExpert: the user's name and avatar with the tips profile and is_attent for the viewer. */
    private static JsonObject expertOut(Req req, JsonObject e) {
        JsonObject user = req.data.userById(s(e, "uid")), viewer = req.userOrNull();
        JsonObject o = new JsonObject();
        o.addProperty("uid", s(e, "uid"));
        o.addProperty("nick_name", s(user, "nick_name"));
        o.add("avatar", req.data.hosted(user.get("avatar")));
        o.addProperty("title", s(e, "title"));
        o.add("win_rate", e.get("win_rate"));
        o.addProperty("continue_red", i(e, "continue_red"));
        o.addProperty("is_attent", viewer != null && req.data.isFollowing(s(viewer, "id"), s(e, "uid")) ? "1" : "0");
        return o;
    }

    private static JsonArray expertsOut(Req req, List<JsonObject> experts) {
        JsonArray a = new JsonArray();
        for (JsonObject e : experts) a.add(expertOut(req, e));
        return a;
    }

    /** The plans that pass the filter, newest first. */
    private static List<JsonObject> plans(StandInData d, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : d.root.getAsJsonObject("redform").getAsJsonArray("plans")) {
            if (filter.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        out.sort(Comparator.comparingInt(p -> i(p, "minutes_ago")));
        return out;
    }

    private static JsonObject plan(StandInData d, String id) {
        List<JsonObject> found = plans(d, p -> s(p, "id").equals(id));
        if (found.isEmpty()) throw ApiError.fail("方案不存在或已下架");
        return found.get(0);
    }

    private static JsonObject match(StandInData d, JsonObject plan) {
        for (JsonObject m : d.matches) if (s(m, "id").equals(s(plan, "match_id"))) return m;
        throw new IllegalStateException("plan " + s(plan, "id") + " names no seeded match");
    }

    /** 0 before the match, 1 while it runs, then the seeded result (2 red, 3 black, 4 push). */
    private static int planStatus(StandInData d, JsonObject plan) {
        JsonObject m = match(d, plan);
        if (finished(m)) return i(plan, "result");
        return i(m, "status") == 1 ? 0 : 1;
    }

    /** PSimRedFormPlans / PSimGetExpertPlan / PSimGetExpertHomePlan, without the analysis. */
    private static JsonObject planOut(Req req, JsonObject p, long loadSec) {
        JsonObject m = match(req.data, p);
        JsonObject o = new JsonObject();
        o.addProperty("id", i(p, "id"));
        o.addProperty("title", s(p, "title"));
        long published = loadSec - 60L * i(p, "minutes_ago");
        o.addProperty("publish_time", StandInData.dateTime(published));
        o.addProperty("plan_status", planStatus(req.data, p));
        o.addProperty("sport_id", i(m, "sport_id"));
        o.addProperty("unlock_price", i(p, "unlock_price"));
        o.add("expert", expertOut(req, expert(req.data, s(p, "expert"))));
        JsonObject pr = new JsonObject();
        pr.addProperty("match_timestamp", m.get("time").getAsLong());
        pr.addProperty("event_short_name_zh", s(m.getAsJsonObject("matchevent"), "short_name_zh"));
        pr.addProperty("home_short_name_zh", s(m.getAsJsonObject("hometeam"), "short_name_zh"));
        pr.addProperty("away_short_name_zh", s(m.getAsJsonObject("awayteam"), "short_name_zh"));
        pr.addProperty("create_time", StandInData.dateTime(published));
        JsonArray predictions = new JsonArray();
        predictions.add(pr);
        o.add("predictions", predictions);
        return o;
    }

    // ---- matches

    /** Over: football from status 8 (完场) on, basketball from 10. */
    private static boolean finished(JsonObject m) {
        return i(m, "status") >= (i(m, "sport_id") == 2 ? 10 : 8);
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(seconds * 1000));
    }

    private static List<JsonObject> byTime(List<JsonObject> matches) {
        List<JsonObject> out = new ArrayList<>(matches);
        out.sort(Comparator.comparingLong(m -> m.get("time").getAsLong()));
        return out;
    }

    /** Matches of the listed football or basketball events; every match when both lists are empty. */
    private static Predicate<JsonObject> events(String football, String basketball) {
        Set<String> fb = new HashSet<>(List.of(football.split(","))), bb = new HashSet<>(List.of(basketball.split(",")));
        if (football.isEmpty() && basketball.isEmpty()) return m -> true;
        return m -> (i(m, "sport_id") == 1 ? fb : bb).contains(s(m.getAsJsonObject("matchevent"), "id"));
    }

    private static JsonObject subTab(String id, String name, int sport, String football, String basketball) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("name", name);
        t.addProperty("sport_id", sport);
        t.addProperty("football_eventids", football);
        t.addProperty("basketball_eventids", basketball);
        return t;
    }

    /** PSimSportMatchList / PSimSportMatchScoreList: this request's page of the rows. */
    private static JsonObject matchList(Req req, List<JsonObject> rows) {
        JsonArray list = new JsonArray();
        for (JsonObject m : req.pageOf(rows, 20)) list.add(req.data.matchOut(m, req.userOrNull()));
        JsonObject o = new JsonObject();
        o.add("matchs", list);
        o.addProperty("total_count", rows.size());
        return o;
    }

    private static boolean holds(JsonObject named, String kw) {
        String k = kw.toLowerCase(Locale.ROOT);
        return s(named, "name_zh").toLowerCase(Locale.ROOT).contains(k) || s(named, "short_name_zh").toLowerCase(Locale.ROOT).contains(k);
    }

    /** Matches of the sport (0 any), event and team when given, with the keyword in a league or team name; latest first. */
    private static List<JsonObject> searchMatches(StandInData d, String kw, int sport, String eventId, String teamId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : byTime(d.matches)) {
            JsonObject ev = m.getAsJsonObject("matchevent"), home = m.getAsJsonObject("hometeam"), away = m.getAsJsonObject("awayteam");
            if ((sport == 0 || sport == i(m, "sport_id")) && (eventId.isEmpty() || eventId.equals(s(ev, "id")))
                    && (teamId.isEmpty() || teamId.equals(s(home, "id")) || teamId.equals(s(away, "id")))
                    && (holds(ev, kw) || holds(home, kw) || holds(away, kw))) {
                rows.add(0, m);
            }
        }
        return rows;
    }

    /** PSimLeagueMatchBean.DataBean rows (camelCase) of the leagues whose name holds the keyword. */
    private static List<JsonObject> leagues(StandInData d, String kw) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject m : d.matches) {
            JsonObject ev = m.getAsJsonObject("matchevent");
            if (holds(ev, kw)) out.putIfAbsent(s(ev, "id"), dataBean(d, ev, i(m, "sport_id")));
        }
        return new ArrayList<>(out.values());
    }

    private static List<JsonObject> teams(StandInData d, String kw) {
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonObject m : d.matches) {
            for (String side : new String[]{"hometeam", "awayteam"}) {
                JsonObject t = m.getAsJsonObject(side);
                if (holds(t, kw)) out.putIfAbsent(s(t, "id"), dataBean(d, t, i(m, "sport_id")));
            }
        }
        return new ArrayList<>(out.values());
    }

    private static JsonObject dataBean(StandInData d, JsonObject named, int sport) {
        JsonObject o = new JsonObject();
        o.addProperty("nameZh", s(named, "name_zh"));
        o.addProperty("shortNameZh", s(named, "short_name_zh"));
        o.addProperty("sportId", sport);
        o.addProperty("eventId", Integer.parseInt(s(named, "id")));
        o.add("logo", d.hosted(named.has("logo") ? named.get("logo") : named.get("country_logo")));
        return o;
    }

    private static JsonObject pageBean(Req req, List<JsonObject> rows) {
        JsonObject o = new JsonObject();
        o.add("list", limit(req.pageOf(rows, 20), 1000));
        return o;
    }

    private static JsonArray limit(List<JsonObject> rows, int n) {
        JsonArray a = new JsonArray();
        for (JsonObject o : rows) if (a.size() < n) a.add(o);
        return a;
    }
}
