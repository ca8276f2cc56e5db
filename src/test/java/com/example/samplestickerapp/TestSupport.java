package com.example.samplestickerapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.example.samplestickerapp.stub.ApiServer;
import com.example.samplestickerapp.util.Constant;
import com.facebook.soloader.SoLoader;

import java.util.function.BooleanSupplier;

/** The host's part for tests and the start: the API stand-in on this machine, Fresco's test mode, looper waits. */
public final class TestSupport {
    static ApiServer server;

    private TestSupport() {
    }

    /** Starts the API server stand-in once and points the app's base URL at it; call before MainActivity. */
    public static ApiServer host() {
        if (server == null) {
            server = ApiServer.start();
        }
        Constant.BASE_URL = server.url();
        SoLoader.setInTestMode();
        return server;
    }

    /** Runs the main looper until the condition holds (background replies arrive in between), at most 10 s. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }
}
