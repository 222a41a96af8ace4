/*
 * Stand-in for the app's HTTP API server (cannot be had here): the follow centre and the anchor
 * page: an anchor's room if on air, the anchor's page and matches, the followed
 * matches (all sports, football, basketball) and following or unfollowing a match.
 */
package com.gallalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.gallalio.standin.StandInData.i;
import static com.gallalio.standin.StandInData.s;

final class HomeEndpoints {

    private HomeEndpoints() {
    }

    static void register(ApiStandIn api) {
        // getLiveByAnchor(anchorid) -> PSimHotLive while on air; status 1 when not (the app then
        // opens the anchor's page)
        api.route("api/live/getLiveByAnchor", req -> {
            StandInData d = req.data;
            String anchorId = req.need("缺少主播id", "anchorid");
            if (d.userById(anchorId) == null) throw ApiError.fail("用户不存在");
            JsonObject room = d.liveRoomOf(anchorId);
            if (room == null || i(room, "islive") != 1) throw ApiError.fail("主播暂未开播");
            return d.liveOut(room, req.userOrNull(), true);
        });

        // getPersonalAnchorInfo(anchorid) -> PSimPersonalAnchorInfo, with the viewer's follow
        api.route("/api/Anchor/getAnchorInfo", req -> {
            StandInData d = req.data;
            JsonObject viewer = req.userOrNull();
            JsonObject anchor = d.userById(req.need("缺少主播id", "anchorid"));
            if (anchor == null) throw ApiError.fail("用户不存在");
            String id = s(anchor, "id");
            JsonObject o = d.publicOut(anchor, viewer);
            o.addProperty("attent_count", String.valueOf(d.attentCount(id)));
            String notify = "0";
            for (JsonObject f : d.follows) {
                if (viewer != null && s(f, "uid").equals(s(viewer, "id")) && s(f, "anchorid").equals(id)) notify = s(f, "notify");
            }
            o.addProperty("notify", notify);
            JsonObject room = d.liveRoomOf(id);
            boolean live = room != null && i(room, "islive") == 1;
            o.addProperty("islive", live ? 1 : 0);
            if (live) o.add("live", d.liveOut(room, viewer, false));
            return o;
        });

        // getAnchorMatch(anchorid) -> PSimAnchorMatch {list}: the match of the anchor's room and
        // those the anchor has booked (seed "anchor_matches"), soonest first
        api.route("api/anchor/getAnchorMatch", req -> {
            StandInData d = req.data;
            String anchorId = req.need("缺少主播id", "anchorid");
            if (d.userById(anchorId) == null) throw ApiError.fail("用户不存在");
            List<String> ids = new ArrayList<>();
            JsonObject room = d.liveRoomOf(anchorId);
            if (room != null && !s(room, "match_id").isEmpty()) ids.add(s(room, "match_id"));
            if (d.root.has("anchor_matches")) {
                for (JsonElement e : d.root.getAsJsonArray("anchor_matches")) {
                    JsonObject am = e.getAsJsonObject();
                    if (s(am, "anchorid").equals(anchorId) && !ids.contains(s(am, "matchid"))) ids.add(s(am, "matchid"));
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : d.matches) if (ids.contains(s(m, "id"))) rows.add(m);
            rows.sort(Comparator.comparingLong(m -> m.get("time").getAsLong()));
            JsonArray list = new JsonArray();
            for (JsonObject m : rows) list.add(d.matchOut(m, req.userOrNull()));
            JsonObject o = new JsonObject();
            o.add("list", list);
            return o;
        });

        // getAttentMatchlist {page, size, isfinished "1" finished / "0" not yet / else all} ->
        // PSimSportMatchList {matchs, total_count}: the user's followed matches, soonest first
        api.route("/api/race/getAttentMatchlist", req -> attentMatchlist(req, 0));
        api.route("/api/football/getAttentMatchlist", req -> attentMatchlist(req, 1));
        api.route("/api/basketball/getAttentMatchlist", req -> attentMatchlist(req, 2));

        // attentMatch {matchid, type "1" follow / "0" unfollow} for a match of that sport
        api.route("/api/Football/attentMatch", req -> attentMatch(req, 1));
        api.route("/api/basketball/attentMatch", req -> attentMatch(req, 2));
    }

    /** Football ends at status 8 (完场) and up, basketball at 10. */
    static boolean finished(JsonObject match) {
        return i(match, "status") >= (i(match, "sport_id") == 2 ? 10 : 8);
    }

    private static Object attentMatchlist(Req req, int sportId) {
        StandInData d = req.data;
        JsonObject user = req.user();
        String isFinished = req.str("isfinished");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : d.matches) {
            if (!d.followsMatch(s(user, "id"), s(m, "id"))) continue;
            if (sportId != 0 && i(m, "sport_id") != sportId) continue;
            if ("1".equals(isFinished) && !finished(m) || "0".equals(isFinished) && finished(m)) continue;
            rows.add(m);
        }
        rows.sort(Comparator.comparingLong(m -> m.get("time").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject m : req.pageOf(rows, 20)) out.add(d.matchOut(m, user));
        JsonObject o = new JsonObject();
        o.add("matchs", out);
        o.addProperty("total_count", rows.size());
        return o;
    }

    private static Object attentMatch(Req req, int sportId) {
        StandInData d = req.data;
        JsonObject user = req.user();
        String matchId = req.need("缺少比赛id", "matchid");
        JsonObject match = null;
        for (JsonObject m : d.matches) if (s(m, "id").equals(matchId) && i(m, "sport_id") == sportId) match = m;
        if (match == null) throw ApiError.fail("比赛不存在");
        String uid = s(user, "id");
        boolean follow = !"0".equals(req.str("type"));
        d.matchFollows.removeIf(f -> s(f, "uid").equals(uid) && s(f, "matchid").equals(matchId));
        if (follow) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("matchid", matchId);
            d.matchFollows.add(f);
        }
        JsonObject o = new JsonObject();
        o.addProperty("attented", follow ? "1" : "0");
        return o;
    }
}
