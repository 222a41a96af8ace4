/*
 * Stand-in for the app's HTTP API server (cannot be had here): the lists of the home feed and the
 * "Me" tab: home data, live rooms, short videos, news, follows and
 * fans, coupons, VIP packages and the VIP order paid from the balance, and the money bill.
 */
package com.gallalio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.gallalio.standin.StandInData.i;
import static com.gallalio.standin.StandInData.s;

final class FeedEndpoints {

    private FeedEndpoints() {
    }

    static void register(ApiStandIn api) {
        // getHomedata()/getRecommendList(page) {page, channel, liveallcat} -> PSimHomeRecommendData
        api.route("/api/home/getHomeData", req -> {
            StandInData d = req.data;
            JsonObject viewer = req.userOrNull();
            int page = req.page();
            JsonObject o = new JsonObject();
            JsonArray cats = new JsonArray();
            if ("1".equals(req.str("liveallcat"))) {
                JsonObject all = new JsonObject();
                all.addProperty("id", "0");
                all.addProperty("title", "全部");
                cats.add(all);
            }
            for (JsonObject c : d.categories) cats.add(d.hosted(c));
            o.add("live_category", cats);
            List<JsonObject> matches = new ArrayList<>();
            for (JsonObject m : d.matches) if (i(m, "recommend") == 1) matches.add(m);
            matches.sort(Comparator.comparingLong(m -> m.get("time").getAsLong()));
            JsonArray ms = new JsonArray();
            for (JsonObject m : slice(matches, page, 5)) ms.add(d.matchOut(m, viewer));
            o.add("matchs", ms);
            JsonArray ls = new JsonArray();
            for (JsonObject l : slice(liveRooms(d, ""), page, 10)) ls.add(d.liveOut(l, viewer, true));
            o.add("lives", ls);
            JsonArray vs = new JsonArray();
            for (JsonObject v : slice(newestVideos(d), page, 4)) vs.add(d.videoOut(v, viewer));
            o.add("shortvideos", vs);
            JsonArray ns = new JsonArray();
            for (JsonObject n : slice(newestNews(d), page, 5)) ns.add(newsOut(d, n));
            o.add("news", ns);
            return o;
        });

        // getLiveList(page, categoryId) {page, categoryid, channel, size} -> ArrayList<PSimHotLive>
        api.route("api/live/getLiveList", req -> {
            JsonObject viewer = req.userOrNull();
            JsonArray out = new JsonArray();
            for (JsonObject l : req.pageOf(liveRooms(req.data, req.str("categoryid")), 20)) {
                out.add(req.data.liveOut(l, viewer, true));
            }
            return out;
        });

        // getShortVideoList(page) {page, size} -> PSimListBean {list, total}
        api.route("/api/Shortvideo/getList", req -> {
            JsonObject viewer = req.userOrNull();
            List<JsonObject> all = newestVideos(req.data);
            JsonArray list = new JsonArray();
            for (JsonObject v : req.pageOf(all, 20)) list.add(req.data.videoOut(v, viewer));
            JsonObject o = new JsonObject();
            o.add("list", list);
            o.addProperty("total", all.size());
            return o;
        });

        // getVideoInfo(videoid) -> PSimShortVideo
        api.route("/api/Shortvideo/getVideoInfo", req -> {
            String id = req.need("缺少视频id", "videoid", "id");
            for (JsonObject v : req.data.videos) {
                if (s(v, "id").equals(id)) return req.data.videoOut(v, req.userOrNull());
            }
            throw ApiError.fail("视频不存在或已下架");
        });

        // getNews(id, fr) -> PSimNews with its related news; each read counts a click
        api.route("/api/sportnews/getNews", req -> {
            StandInData d = req.data;
            String id = req.need("缺少资讯id", "id");
            for (JsonObject n : d.news) {
                if (!s(n, "id").equals(id)) continue;
                n.addProperty("click", i(n, "click") + 1);
                JsonObject o = newsOut(d, n);
                o.add("content", d.hosted(n.get("content")));
                JsonArray related = new JsonArray();
                for (JsonObject r : newestNews(d)) {
                    if (related.size() < 4 && r != n && s(r, "category").equals(s(n, "category"))) related.add(newsOut(d, r));
                }
                o.add("related", related);
                return o;
            }
            throw ApiError.fail("资讯不存在或已删除");
        });

        // attentAnchor(anchorid, type "1" follow / "0" unfollow, notify) -> {is_attent, fans_count}
        api.route("/api/Anchor/attentAnchor", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            String anchorId = req.need("缺少主播id", "anchorid");
            if (d.userById(anchorId) == null) throw ApiError.fail("用户不存在");
            if (anchorId.equals(s(user, "id"))) throw ApiError.fail("不能关注自己");
            String uid = s(user, "id");
            boolean follow = !"0".equals(req.str("type"));
            d.follows.removeIf(f -> s(f, "uid").equals(uid) && s(f, "anchorid").equals(anchorId));
            if (follow) {
                JsonObject f = new JsonObject();
                f.addProperty("uid", uid);
                f.addProperty("anchorid", anchorId);
                f.addProperty("notify", req.str("notify").isEmpty() ? "0" : req.str("notify"));
                d.follows.add(f);
            }
            JsonObject o = new JsonObject();
            o.addProperty("is_attent", follow ? "1" : "0");
            o.addProperty("fans_count", String.valueOf(d.fansCount(anchorId)));
            return o;
        });

        // getAttentAnchors(page, haslive, size) -> ArrayList<PSimAttentUser>: whom the user follows,
        // haslive 1 = those live now, 0 = the others, anything else = all; latest follow first
        api.route("/api/Anchor/getAttentAnchors", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            String haslive = req.str("haslive");
            List<JsonObject> rows = new ArrayList<>();
            for (int k = d.follows.size() - 1; k >= 0; k--) {
                JsonObject f = d.follows.get(k);
                if (!s(f, "uid").equals(s(user, "id"))) continue;
                JsonObject anchor = d.userById(s(f, "anchorid"));
                JsonObject room = d.liveRoomOf(s(f, "anchorid"));
                boolean isLive = room != null && i(room, "islive") == 1;
                if (anchor != null && !(isLive ? "0" : "1").equals(haslive)) {
                    JsonObject row = attentUser(d, anchor, user);
                    row.addProperty("notify", s(f, "notify"));
                    rows.add(row);
                }
            }
            return toArray(req.pageOf(rows, 20));
        });

        // getFans(page) {page, size} -> ArrayList<PSimAttentUser>: who follows the user, latest first
        api.route("/api/User/getFans", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            List<JsonObject> rows = new ArrayList<>();
            for (int k = d.follows.size() - 1; k >= 0; k--) {
                JsonObject f = d.follows.get(k);
                JsonObject fan = d.userById(s(f, "uid"));
                if (s(f, "anchorid").equals(s(user, "id")) && fan != null) rows.add(attentUser(d, fan, user));
            }
            return toArray(req.pageOf(rows, 20));
        });

        // getCouponsList() -> ArrayList<Enquity> of the user: usable first, then used, then expired
        api.route("api/Coupons/getCouponsList", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : d.coupons) if (s(c, "uid").equals(s(user, "id"))) mine.add(c);
            mine.sort(Comparator.comparingInt(c -> "2".equals(StandInData.couponStatus(c)) ? 0 : Integer.parseInt(StandInData.couponStatus(c))));
            JsonArray out = new JsonArray();
            for (JsonObject c : mine) out.add(d.couponOut(c));
            return out;
        });

        // useCoupon(coupon_id): a usable coupon of the user becomes used; a VIP coupon adds its days
        api.route("api/Coupons/useCoupon", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            String id = req.need("缺少权益id", "coupon_id");
            for (JsonObject c : d.coupons) {
                if (!s(c, "id").equals(id) || !s(c, "uid").equals(s(user, "id"))) continue;
                String status = StandInData.couponStatus(c);
                if ("1".equals(status)) throw ApiError.fail("该权益已使用");
                if ("3".equals(status)) throw ApiError.fail("该权益已过期");
                c.addProperty("used", true);
                if ("vip".equals(s(c, "type"))) StandInData.addVipDays(user, i(c, "days"));
                return null;
            }
            throw ApiError.fail("权益不存在");
        });

        // getVipModelList() -> ArrayList<PSimAIModelPac>
        api.route("api/VipLevels/getviplevelslist", req -> req.data.hosted(toArray(req.data.vipLevels)));

        // createVIPOrder(id) -> PSimAICreateResult, paid only from money test code added ("余额不足" while it is short)
        api.route("/api/VipLevels/createOrder", req -> {
            StandInData d = req.data;
            JsonObject user = req.user();
            String id = req.need("请选择套餐", "id");
            JsonObject pac = null;
            for (JsonObject p : d.vipLevels) if (s(p, "id").equals(id)) pac = p;
            if (pac == null) throw ApiError.fail("套餐不存在");
            double price = Double.parseDouble(s(pac, "discount_price"));
            double money = StandInData.moneyOf(user);
            double paid = d.testMoney.getOrDefault(s(user, "id"), 0.0);
            if (paid < price) {
                throw ApiError.fail("余额不足，当前余额" + StandInData.money(money) + "元，请先充值");
            }
            d.testMoney.put(s(user, "id"), paid - price);
            user.addProperty("money", StandInData.money(money - price));
            StandInData.addVipDays(user, i(pac, "days"));
            d.addBill(user, "0", price, "开通VIP " + s(pac, "days_txt"), "5");
            JsonObject o = new JsonObject();
            o.addProperty("order_id", s(d.bills.get(d.bills.size() - 1), "resid"));
            o.addProperty("amount", StandInData.money(price));
            o.addProperty("money", s(user, "money"));
            o.addProperty("vip_level", i(user, "vip_level"));
            o.addProperty("vip_date", s(user, "vip_date"));
            return o;
        });

        // getMoneyProfitList(consume_type, page) {size, page[, consume_type, type]} -> PSimPageInfo<MoneyProfit>
        api.route("/api/Order/getMoneyProfitList", req -> {
            JsonObject user = req.user();
            String consumeType = req.str("consume_type");
            List<JsonObject> rows = new ArrayList<>();
            for (int k = req.data.bills.size() - 1; k >= 0; k--) {
                JsonObject b = req.data.bills.get(k);
                if (s(b, "uid").equals(s(user, "id")) && (consumeType.isEmpty() || consumeType.equals(s(b, "consume_type")))) {
                    rows.add(b);
                }
            }
            JsonObject o = new JsonObject();
            o.add("list", toArray(req.pageOf(rows, 20)));
            o.addProperty("total", rows.size());
            return o;
        });
    }

    /** Live rooms on air, in the category unless it is "" or "0", hottest first. */
    private static List<JsonObject> liveRooms(StandInData d, String categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : d.lives) {
            boolean inCategory = categoryId.isEmpty() || "0".equals(categoryId) || categoryId.equals(s(l, "categoryid"));
            if (i(l, "islive") == 1 && inCategory) out.add(l);
        }
        out.sort(Comparator.comparingLong((JsonObject l) -> l.get("hot").getAsLong()).reversed());
        return out;
    }

    private static List<JsonObject> newestVideos(StandInData d) {
        List<JsonObject> out = new ArrayList<>(d.videos);
        out.sort(Comparator.comparingLong((JsonObject v) -> v.get("create_time").getAsLong()).reversed());
        return out;
    }

    private static List<JsonObject> newestNews(StandInData d) {
        List<JsonObject> out = new ArrayList<>(d.news);
        out.sort(Comparator.comparingLong((JsonObject n) -> Long.parseLong(s(n, "pubdate"))).reversed());
        return out;
    }

    /** A news item (PSimNews) as lists show it: without its content. */
    private static JsonObject newsOut(StandInData d, JsonObject n) {
        JsonObject o = d.hosted(n);
        o.remove("content");
        return o;
    }

    /** A followed anchor or a fan (PSimAttentUser), with the room when it is on air. */
    private static JsonObject attentUser(StandInData d, JsonObject user, JsonObject viewer) {
        JsonObject o = d.publicOut(user, viewer);
        JsonObject room = d.liveRoomOf(s(user, "id"));
        boolean live = room != null && i(room, "islive") == 1;
        o.addProperty("islive", live ? 1 : 0);
        if (live) o.add("live", d.liveOut(room, viewer, true));
        o.addProperty("expert_or_operate", "1".equals(s(user, "is_admin_expert")) || "1".equals(s(user, "is_anchor_admin")));
        return o;
    }

    private static <T> List<T> slice(List<T> all, int page, int size) {
        int from = (page - 1) * size;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }
}
