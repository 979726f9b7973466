/*
 * Shows a live camera feed as the device wallpaper. Each engine creates a CameraController bound
 * to its own surface, using the camera facing saved in preferences and whether it is a preview
 * instance. The camera opens when the engine is created and again each time the wallpaper becomes
 * visible. It is released whenever the wallpaper is hidden or the engine is destroyed.
 */
package com.belnenor.videos.amazing.wallpapers.activity.camera.wallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import app.storage.PrefsManager;
import app.wallpaper.camera.preview.CameraController;

public class CameraLiveWallpaperService extends WallpaperService {
    @Override
    public Engine onCreateEngine() {
        return new CameraEngine();
    }

    class CameraEngine extends Engine {
        public CameraController cameraController;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Falls back to facing 0 when the preference has never been saved.
            int facingId = PrefsManager.getInstance().prefs.getInt("wallpaper_camera_facing", 0);
            boolean preview = isPreview();
            cameraController = new CameraController(getApplicationContext(), surfaceHolder, facingId, preview);
            cameraController.openCamera();
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Releases the camera after the base teardown so the device camera is not left held
            // once the engine is gone.
            cameraController.releaseCamera();
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            // Opening on show and releasing on hide means the camera is only held while the
            // wallpaper is on screen.
            if (visible) {
                cameraController.openCamera();
            } else {
                cameraController.releaseCamera();
            }
        }
    }

}
