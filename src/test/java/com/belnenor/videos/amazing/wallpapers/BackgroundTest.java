/*
 * Checks what the app fetches and reports by itself at start, against the content-server
 * replacement: a remote switch, the remote config's recommended game, and the one-time
 * sensor-error feedback. The tests wait on app singletons (GrayStatus, ConfigStore, PrefsManager)
 * that AppTestRunner makes fresh before WallpaperApp starts. The sensor test counts matching
 * feedback bodies the server recorded, so it measures the app's posts rather than its own calls.
 */
package com.belnenor.videos.amazing.wallpapers;

import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import org.junit.Test;

import app.network.callback.ConfigStore;
import app.storage.PrefsManager;
import app.storage.RecommendConfig;

import static org.junit.Assert.assertEquals;

/** What the app fetches and reports by itself at start. */
public class BackgroundTest extends AppTestBase {

    @Test
    public void remoteSwitchesAreAppliedAtStart() {
        // False by default; the app's start fetched the catalogue's true.
        await(() -> GrayStatus.camera_page_app_recommend_control);
    }

    @Test
    public void remoteConfigServesTheRecommendedGame() {
        // The start-up config request runs in the background, so reading the recommended game
        // before the config has landed would race it.
        await(() -> ConfigStore.instance.config != null);
        GameListBean game = RecommendConfig.getInstance().getRecommendGame1();
        assertEquals("Racer", game.getName());
        assertEquals("http://api.wallpaper-service.example/games/racer.html", game.getLink());
    }

    @Test
    public void missingMotionSensorIsReportedOnce() {
        // The count is taken first, so the check is relative to what the shared server already
        // holds rather than an absolute number.
        int before = sensorReports();
        main();
        // The stored flag marks that the report went out; the second main() below sees it and must
        // post nothing, which keeps the count at before + 1.
        await(() -> PrefsManager.getInstance().getBoolean("has_push_sensor_error", false));
        assertEquals(before + 1, sensorReports());
        main();
        // Idling lets any report the second screen would post reach the server before the count is
        // read again.
        idle();
        assertEquals(before + 1, sensorReports());
    }

    static int sensorReports() {
        int n = 0;
        // Every feedback body the server received is scanned, and only those whose email field
        // equals the marker text are counted.
        for (com.google.gson.JsonObject body : ServerRule.server.feedback) {
            if ("Phone Sensor Error".equals(body.get("email").getAsString())) n++;
        }
        return n;
    }
}
