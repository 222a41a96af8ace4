package com.gallalio.simple.home;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import okhttp3.FormBody;

/** Logs a seeded user in as the app does: the code sent by "SMS", then the phone login. */
final class HomeTestUser {

    private HomeTestUser() {
    }

    static PSimUserRegist login(ApiStandIn server, String phone) {
        PSimLoginModel model = new PSimLoginModel();
        model.getCode(new FormBody.Builder().add("phone", phone).add("sms_type", "1").build()).blockingFirst();
        PSimUserRegist user = model.userLogin(new FormBody.Builder().add("mobile", phone)
                .add("code", server.lastCodeFor(phone)).build()).blockingFirst().getData();
        PsimUserInstance.getInstance().setUserInfo(user);
        return user;
    }
}
