package com.gallalio.standin;

import com.google.gson.JsonObject;

/** Test code only: adds to a running stand-in server what the seed leaves out. */
public final class TestSeed {

    private TestSeed() {
    }

    /** A usable 3-day VIP coupon of the user, listed before the seeded ones. */
    public static void addVipCoupon(ApiStandIn server, String uid) {
        JsonObject c = new JsonObject();
        c.addProperty("id", "899");
        c.addProperty("uid", uid);
        c.addProperty("name", "VIP体验卡");
        c.addProperty("type", "vip");
        c.addProperty("days", 3);
        c.addProperty("duration", "3天");
        c.addProperty("source", "新人礼包");
        c.addProperty("badge", "");
        c.addProperty("expires", StandInData.nowSec() + 86400L * 30);
        synchronized (server.data) {
            server.data.coupons.add(0, c);
        }
    }

    /** count more short videos, copies of the first, older than the seeded ones. */
    public static void addVideos(ApiStandIn server, int count) {
        synchronized (server.data) {
            for (int k = 0; k < count; k++) {
                JsonObject v = server.data.videos.get(0).deepCopy();
                v.addProperty("id", String.valueOf(900 + k));
                v.addProperty("create_time", StandInData.nowSec() - 60L * (5000 + k));
                server.data.videos.add(v);
            }
        }
    }
}
