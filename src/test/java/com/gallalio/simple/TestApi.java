package com.gallalio.simple;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.PSimUserRegist;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.PSimLoginModel;
import com.gallalio.simple.ui.act.PSimHomeActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import okhttp3.FormBody;

/** Test helper: the stand-in API server for one test, and waiting for its answers. */
public final class TestApi {

    private TestApi() {
    }

    /**
     * Starts the stand-in server on a free port and points the app at it. A new test starts as a
     * new install: static state kept by the libraries across tests in one JVM is reset (SPUtils'
     * cached preferences, the user and the config, ButterKnife's debounced click that an earlier
     * test left queued).
     */
    public static ApiStandIn start() {
        SPUtils.getInstance().clear(true);
        PsimUserInstance.getInstance().setUserInfo(null);
        PsimUserInstance.config = null;
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        ApiStandIn server = ApiStandIn.start();
        System.setProperty("psim.api.base", server.baseUrl());
        return server;
    }

    /** Starts the app as a user does: the launcher, once it has loaded the config. */
    public static ActivityController<PSimHomeActivity> launch() {
        ActivityController<PSimHomeActivity> controller = Robolectric.buildActivity(PSimHomeActivity.class).setup();
        waitFor(() -> PsimUserInstance.config != null);
        return controller;
    }

    /** Logs a seeded user in as the login screen does: SMS code, phone login, PSimLoginChangeBus. */
    public static PSimUserRegist login(ApiStandIn server, String phone) {
        PSimLoginModel model = new PSimLoginModel();
        model.getCode(new FormBody.Builder().add("phone", phone).add("sms_type", "1").build()).blockingFirst();
        PSimUserRegist user = model.userLogin(new FormBody.Builder().add("mobile", phone)
                .add("code", server.lastCodeFor(phone)).build()).blockingFirst().getData();
        PsimUserInstance.getInstance().setUserInfo(user);
        EventBus.getDefault().post(new PSimLoginChangeBus());
        return user;
    }

    /** The texts of the visible text views under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }
}
