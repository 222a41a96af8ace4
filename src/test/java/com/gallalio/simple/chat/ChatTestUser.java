package com.gallalio.simple.chat;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.R;
import com.gallalio.simple.TestApi;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;

import okhttp3.FormBody;

/**
 * Starts the app (the launcher, which loads the config), logs a seeded user in as the app does (SMS
 * code, phone login, PSimLoginChangeBus, on which the launcher logs into the IM); reads screens.
 */
final class ChatTestUser {

    private ChatTestUser() {
    }

    static PSimHomeActivity startApp() {
        PSimHomeActivity home = Robolectric.buildActivity(PSimHomeActivity.class).setup().get();
        TestApi.waitFor(() -> home.findViewById(R.id.tv_tab_message).hasOnClickListeners());
        return home;
    }

    static PSimUserRegist login(ApiStandIn server, String phone) {
        PSimLoginModel model = new PSimLoginModel();
        model.getCode(new FormBody.Builder().add("phone", phone).add("sms_type", "1").build()).blockingFirst();
        PSimUserRegist user = model.userLogin(new FormBody.Builder().add("mobile", phone)
                .add("code", server.lastCodeFor(phone)).build()).blockingFirst().getData();
        PsimUserInstance.getInstance().setUserInfo(user);
        EventBus.getDefault().post(new PSimLoginChangeBus());
        return user;
    }

    /** The texts of the visible text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
