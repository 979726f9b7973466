/*
 * Drives the 3D parallax wallpapers through the content server. preview() opens MainActivity,
 * waits for the 3D feed to load, taps the first wallpaper cell with the wanted lock state, and
 * builds ThreeDPreViewActivity from the intent that tap started. The tests then read the
 * renderer's layers, send gyroscope events, tap set with or without fill(), and create
 * LiveWallpaperService to check that it uses the layer paths saved at set time. The unlock state
 * is kept in PrefsManager and QuotaManager, which the tests read once await has run the looper.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.wallpaper.glwallpaper.LiveWallpaperService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.util.ReflectionHelpers;

import app.config.ConfigKeys;
import app.dialog.FeedbackDialog;
import app.fragment.ThreeDFragment;
import app.gray.callback.wallpaper.gl.LiveWallpaperRenderer;
import app.storage.PrefsManager;
import app.storage.QuotaManager;
import app.wallpaper.parallax.ParallaxHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 3D parallax wallpapers: preview, motion range, unlock, set, and the wallpaper service. */
public class ThreeDTest extends AppTestBase {

    /** Taps the first locked (or free) cell of the 3D feed and opens the preview it starts. */
    static ThreeDPreViewActivity preview(boolean locked) {
        MainActivity main = main();
        ThreeDFragment feed = (ThreeDFragment) wallpapers(main).fragments.get(0);
        // The feed loads asynchronously; more than 20 items is taken as the sign that the server's
        // list has arrived.
        await(() -> feed.adapter.items != null && feed.adapter.items.size() > 20);
        int p = 1;
        while (feed.adapter.getItemViewType(p) != 2 || (feed.adapter.getItem(p).getWallpaperBeans().getIs_free() == 0) != locked) p++;
        feed.getRecyclerView().scrollToPosition(p);
        // Scrolls and idles so the cell is laid out; findViewHolderForAdapterPosition returns null
        // for positions that are not laid out.
        idle();
        feed.getRecyclerView().findViewHolderForAdapterPosition(p).itemView.performClick();
        // The tap only records an intent; the test builds the activity from that intent itself.
        ThreeDPreViewActivity activity = Robolectric.buildActivity(ThreeDPreViewActivity.class, started(main)).setup().get();
        // The set layout becoming visible is taken as the sign that the preview has finished
        // loading.
        await(() -> activity.setWallpaperLayout.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void previewDownloadsTheThreeLayersAndShowsThem() {
        ThreeDPreViewActivity activity = preview(false);
        assertEquals(3, activity.layerPaths.size());
        // Three downloaded layer paths, and the GL renderer holds the third layer.
        assertNotNull(activity.renderer.glRenderer.layers[2]);
        assertEquals(View.VISIBLE, activity.effectButton.getVisibility());
    }

    @Test
    public void motionRangeSettingScalesTheLayerShift() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        Sensor gyroscope = ShadowSensor.newInstance(Sensor.TYPE_GYROSCOPE);
        // The sensor is added before the preview opens, so the activity finds a gyroscope when it
        // registers its listener.
        shadowOf(sensors).addSensor(gyroscope);
        ThreeDPreViewActivity activity = preview(false);
        // Turning the phone for half a second at 1 rad/s tilts the layers half way.
        for (long t : new long[]{1_000_000_000L, 1_500_000_000L}) {
            // Timestamps are in nanoseconds, so the two events are 0.5e9 ns apart, each with 1
            // rad/s about the y axis.
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(gyroscope)
                    .setTimestamp(t).setValues(new float[]{0f, 1f, 0f}).build());
        }
        float defaultShift = activity.renderer.glRenderer.layerShift(2)[0];
        activity.effectButton.performClick();
        SeekBar range = ShadowDialog.getLatestDialog().findViewById(R.id.horizontal_range);
        // The range seek bar starts at 10. Moving it to 20 must double the shift, so the shift
        // grows linearly with the seek bar value.
        assertEquals(10, range.getProgress());
        shadowOf(range).getOnSeekBarChangeListener().onProgressChanged(range, 20, true);
        // At the default range, half a tilt gives 0.05 × 0.5 = 0.025 on layer 2's x axis.
        assertEquals(0.05f * 0.5f, defaultShift, 1e-4);
        assertEquals(2 * defaultShift, activity.renderer.glRenderer.layerShift(2)[0], 1e-4);
    }

    @Test
    public void watchingARewardedAdUnlocksALockedWallpaper() {
        // Unlike the next test, this one calls fill() first, after which the rewarded ad's loader
        // is expected to finish loading.
        fill();
        ThreeDPreViewActivity activity = preview(true);
        WallpaperBean locked = activity.wallpaperBean;
        activity.setWallpaperLayout.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirm is tapped only once the ad has loaded; the reward must raise QuotaManager's
        // count to 1 and add the wallpaper's id to the 3D unlocked ids.
        await(() -> activity.rewardedAd.adLoader != null && activity.rewardedAd.adLoader.isLoaded());
        dialog.findViewById(R.id.tv_confirm).performClick();
        await(() -> QuotaManager.getCount() == 1);
        assertTrue(PrefsManager.getInstance().get3dNoVideoIds().contains(locked.getId()));
    }

    @Test
    public void withNoAdToShowTheWallpaperStaysLocked() {
        ThreeDPreViewActivity activity = preview(true);
        WallpaperBean locked = activity.wallpaperBean;
        activity.setWallpaperLayout.performClick();
        idle();
        TextView confirm = ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm);
        // Without fill() no ad arrives. The confirm button must end up reading "Reload", and the
        // id and the quota must stay unchanged.
        confirm.performClick();
        await(() -> "Reload".contentEquals(confirm.getText()));
        assertFalse(PrefsManager.getInstance().get3dNoVideoIds().contains(locked.getId()));
        assertEquals(0, QuotaManager.getCount());
    }

    @Test
    public void setStartsTheLiveWallpaperPickerWithTheSavedLayers() {
        // With unlockAllWallpaper set, tapping set on a locked wallpaper goes straight to the live
        // wallpaper picker with result code 101.
        PrefsManager.getInstance().putBoolean(ConfigKeys.unlockAllWallpaper, true);
        ThreeDPreViewActivity activity = preview(true);
        activity.setWallpaperLayout.performClick();
        Intent picker = started(activity);
        assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", picker.getAction());
        assertEquals(new ComponentName(activity, LiveWallpaperService.class), picker.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT"));
        assertEquals(101, shadowOf(activity).getResultCode());
        // The layer paths are stored together as one string under KEY_LAYER_PATHS; the check only
        // requires the third path to appear in it.
        assertTrue(PrefsManager.getInstance().prefs.getString(ParallaxHelper.KEY_LAYER_PATHS, "").contains(activity.layerPaths.get(2)));
    }

    @Test
    public void wallpaperServiceDrawsTheSavedLayers() {
        PrefsManager.getInstance().putBoolean(ConfigKeys.unlockAllWallpaper, true);
        // The set runs first so the service finds the saved layer paths. The engine is handed its
        // own surface holder, and its private renderer field is read by reflection.
        preview(false).setWallpaperLayout.performClick();
        LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
        WallpaperService.Engine engine = service.onCreateEngine();
        engine.onCreate(engine.getSurfaceHolder());
        LiveWallpaperRenderer renderer = ReflectionHelpers.getField(engine, "renderer");
        assertEquals(3, renderer.renderer.layers.length);
        assertNotNull(renderer.renderer.layers[0]);
        engine.onDestroy();
    }

    @Test
    public void withoutAMotionSensorTheBannerLeadsToFeedback() {
        // The saved reward flag is set before the app opens. No gyroscope is added in this test,
        // so the sensor banner must be visible, and its contact link must lead on to the feedback
        // dialog.
        PrefsManager.getInstance().prefs.edit().putBoolean("has_watched_reward", true).apply();
        ThreeDFragment threeD = (ThreeDFragment) wallpapers(main()).fragments.get(0);
        View banner = threeD.getView().findViewById(R.id.include_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.tv_sensor_error).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_contact_us).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof FeedbackDialog);
    }
}
