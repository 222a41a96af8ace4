package com.gallalio.standin;

import com.google.gson.JsonObject;

/** Test code only: gives a seeded user money that pays an order (nothing else makes an order pay). */
public final class TestMoney {

    private TestMoney() {
    }

    public static void add(ApiStandIn server, String phone, double amount) {
        synchronized (server.data) {
            JsonObject user = server.data.userByPhone(phone);
            if (user == null) throw new IllegalArgumentException("no user with phone " + phone);
            server.data.testMoney.merge(user.get("id").getAsString(), amount, Double::sum);
            user.addProperty("money", StandInData.money(StandInData.moneyOf(user) + amount));
            server.data.addBill(user, "1", amount, "测试充值", "9");
        }
    }
}
