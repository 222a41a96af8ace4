package com.gallalio.simple;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.standin.ApiStandIn;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

/** Test helper: the stand-in API server for one test, and waiting for its answers. */
public final class TestApi {

    private TestApi() {
    }

    /**
     * Starts the stand-in server on a free port and points the app at it. A new test starts as a
     * new install: static state kept by the libraries across tests in one JVM is reset (SPUtils'
     * cached preferences, the user, ButterKnife's debounced click that an earlier test left queued).
     */
    public static ApiStandIn start() {
        SPUtils.getInstance().clear(true);
        PsimUserInstance.getInstance().setUserInfo(null);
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
