package com.gallalio.simple;

import com.gallalio.standin.ApiStandIn;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test helper: the stand-in API server for one test, and waiting for its answers. */
public final class TestApi {

    private TestApi() {
    }

    /** Starts the stand-in server on a free port and points the app at it. */
    public static ApiStandIn start() {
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
