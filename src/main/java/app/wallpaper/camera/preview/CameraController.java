package app.wallpaper.camera.preview;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import app.storage.PrefsManager;

/**
 * Opens, orients and releases a Camera bound to one SurfaceHolder.
 */
public class CameraController {
    public Camera camera;
    public SurfaceHolder surfaceHolder;
    public int facing;
    public boolean fixedFacing;
    public Context context;
    public Handler retryHandler = new Handler();

    public CameraController(Context context, SurfaceHolder holder, int facing, boolean fixed) {
        this.context = context;
        surfaceHolder = holder;
        this.facing = facing;
        this.fixedFacing = fixed;
    }

    public void openCamera() {
        try {
            // When facing is not fixed, the saved preference replaces the constructor value, with
            // the back camera as default.
            if (!fixedFacing) {
                this.facing = PrefsManager.getInstance().prefs.getInt("wallpaper_camera_facing", Camera.CameraInfo.CAMERA_FACING_BACK);
            }
            camera = Camera.open(this.facing);
            // Buffer mode: frames arrive only in buffers queued with addCallbackBuffer, so none is
            // allocated per frame.
            camera.setPreviewCallbackWithBuffer(this::recycleBuffer);

            camera.setDisplayOrientation(calculateDisplayOrientation(facing));
            camera.setPreviewDisplay(surfaceHolder);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If open failed, camera stays null and the method runs again after 500 ms. This repeats
        // until a camera opens or releaseCamera cancels it.
        if (camera != null) {
            try {
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // camera not available yet, try again shortly
            retryHandler.postDelayed(this::openCamera, 500);
        }
    }

    /**
     * The order is stop preview, clear callback, release. Camera is nulled even if release throws,
     * so the next open starts fresh. A pending retry of openCamera is cancelled.
     */
    public void releaseCamera() {
        retryHandler.removeCallbacksAndMessages(null);
        if (camera != null) {
            try {
                this.camera.stopPreview();
                camera.setPreviewCallback(null);
                camera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            camera = null;
            System.gc();
        }
    }

    /**
     * Returns the preview rotation, in degrees, for the camera and the current screen rotation.
     */
    public int calculateDisplayOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int degrees = 0;
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = 0;
                break;
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
        }
        // The front camera is mirrored, so the sum is negated. For example, sensor 270 at screen 0
        // gives 90, and 270 at screen 90 gives 0. The back camera subtracts instead: sensor 90 at
        // screen 90 gives 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            return (info.orientation - degrees + 360) % 360;
        }
    }

    /**
     * Hands each frame's buffer back to the camera for reuse.
     */
    public void recycleBuffer(byte[] buffer, Camera camera) {
        camera.addCallbackBuffer(buffer);
    }
}
