package com.belnenor.videos.amazing.wallpapers;

import android.os.Environment;
import android.os.Looper;

import org.robolectric.shadows.ShadowEnvironment;

import java.time.Duration;

import contentserver.ContentServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the content-server replacement once for the test run and makes it the JVM's HTTP proxy,
 * so the app's requests to its example hosts reach it. Replies come back on OkHttp's threads and
 * are delivered on the main looper, so tests wait for them with await. It also mounts the external
 * storage, as a phone has it; AppTestRunner calls it before each app start.
 */
public final class ServerRule {

    public static ContentServer server;

    public static synchronized ContentServer start() {
        if (server == null) {
            try {
                server = ContentServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
            Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return server;
    }

    /**
     * Called by AppTestRunner before the app starts: the server runs, and the app's singletons and
     * the one switch the catalogue turns on start from their defaults.
     */
    public static void beforeAppStart() {
        start();
        app.storage.PrefsManager.instance = null;
        app.network.callback.ConfigStore.instance = null;
        com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus.camera_page_app_recommend_control = false;
        WallpaperApp.initialized = false;
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void await(java.util.function.BooleanSupplier condition) {
        if (!await(condition, 10_000)) {
            throw new AssertionError("timed out");
        }
    }

    /** Runs the main looper until the condition holds or the time is up; tells which. */
    public static boolean await(java.util.function.BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return true;
    }
}
