/*
 * Drives the camera feature along the app's own navigation: main screen button, camera page,
 * preview, then the live-wallpaper service. Each screen is built from the intent the previous
 * screen started, so the extras the app sets are carried along. Before each test, one back-facing
 * camera is registered with Robolectric's camera shadow and the camera permission is granted, so
 * the app always finds a camera it may open.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.Camera;
import android.service.wallpaper.WallpaperService;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.camera.CameraMainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.camera.CameraPreviewActivity;
import com.belnenor.videos.amazing.wallpapers.activity.camera.wallpaper.CameraLiveWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.storage.PrefsManager;
import app.wallpaper.camera.preview.CameraController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Camera wallpapers and the apps the camera page recommends. */
public class CameraTest extends AppTestBase {

    @Before
    public void phoneCamera() {
        // Camera id 0 is the only registered camera and faces back, which is why the stored facing
        // is later expected to be CAMERA_FACING_BACK.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // Without this grant the app could not open the camera, and the service test would find no
        // camera held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    static CameraMainActivity cameraPage() {
        MainActivity main = main();
        click(main, R.id.fb_camera_enter);
        // The camera page is built from the intent the camera button fired, not from a bare
        // intent, so it receives what the main screen passes.
        return Robolectric.buildActivity(CameraMainActivity.class, started(main)).setup().get();
    }

    @Test
    public void rewardedAdUnlocksTheTransparentWallpaperAndSetsIt() {
        // With fill on, the rewarded ad can load; AppTestBase switches fill off again after each
        // test.
        fill();
        CameraMainActivity camera = cameraPage();
        click(camera, R.id.fl_camera_back_wallpaper);
        CameraPreviewActivity preview = Robolectric.buildActivity(CameraPreviewActivity.class, started(camera)).setup().get();
        click(preview, R.id.tv_set_wallpaper);
        // The confirmation dialog is only pressed once the rewarded ad has loaded, so the reward
        // path runs rather than the no-ad path.
        await(() -> preview.rewardedAd.adLoader.isLoaded());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> preview.isFinishing());
        assertTrue(PrefsManager.getInstance().prefs.getBoolean("wallpaper_unlock_transparent", false));
        // After the reward, the preview stores the unlock and the chosen facing, then starts the
        // live-wallpaper picker with the camera service as its component.
        Intent picker = started(preview);
        assertEquals(new ComponentName(preview, CameraLiveWallpaperService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, PrefsManager.getInstance().prefs.getInt("wallpaper_camera_facing", -1));
    }

    @Test
    public void cameraWallpaperServiceOpensTheChosenCamera() throws Exception {
        CameraLiveWallpaperService service = Robolectric.buildService(CameraLiveWallpaperService.class).create().get();
        // WallpaperHost supplies an engine of the service, so the service is exercised without any
        // picker or wallpaper being set.
        WallpaperService.Engine engine = WallpaperHost.engine(service, false);
        // The field is read by its name through reflection, so renaming cameraController breaks
        // this test only at run time.
        CameraController controller = ReflectionHelpers.getField(engine, "cameraController");
        assertNotNull(controller.camera);
        // Hiding the wallpaper must release the camera, which leaves the controller's camera field
        // null.
        engine.onVisibilityChanged(false);
        assertEquals(null, controller.camera);
    }

    @Test
    public void recommendedAppOpensItsStorePage() {
        CameraMainActivity camera = cameraPage();
        click(camera, R.id.iv_item_new_emoji);
        Intent store = started(camera);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store intent is checked only for its action and for the package name inside its
        // data, not for a full URL.
        assertTrue(store.getDataString().contains("com.newfunny.emojis"));
    }
}
