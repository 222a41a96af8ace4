package com.gallalio.standin;

import com.google.gson.JsonObject;

/** Test code only: gives a seeded user a balance (the seed gives no one a balance that pays). */
public final class TestMoney {

    private TestMoney() {
    }

    public static void add(ApiStandIn server, String phone, double amount) {
        synchronized (server.data) {
            JsonObject user = server.data.userByPhone(phone);
            if (user == null) throw new IllegalArgumentException("no user with phone " + phone);
            user.addProperty("money", StandInData.money(StandInData.moneyOf(user) + amount));
            server.data.addBill(user, "1", amount, "测试充值", "9");
        }
    }
}
