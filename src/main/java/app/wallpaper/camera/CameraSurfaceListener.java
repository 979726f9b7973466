/*
 * Ties the camera's lifetime to the preview surface. surfaceCreated opens the camera through the
 * activity's preview controller, surfaceDestroyed releases it, and size changes are ignored.
 */
package app.wallpaper.camera;

import android.view.SurfaceHolder;

import com.belnenor.videos.amazing.wallpapers.activity.camera.CameraPreviewActivity;

public class CameraSurfaceListener implements SurfaceHolder.Callback {
    public final CameraPreviewActivity cameraActivity;

    public CameraSurfaceListener(CameraPreviewActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // openCamera keeps retrying every 500 ms until a camera opens, and the release call on
        // surface destruction also cancels any retry still pending.
        CameraPreviewActivity.getPreviewController(cameraActivity).openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CameraPreviewActivity.getPreviewController(cameraActivity).releaseCamera();
    }
}
