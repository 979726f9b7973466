package app.wallpaper.parallax;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.storage.PrefsManager;
import common.util.AppHelper;

/**
 * Runs the 3D preview: the renderer draws the layers on the GLSurfaceView and follows the motion
 * sensor while resumed. onReady runs once the layers are loaded.
 */
public class ParallaxHelper {

    /** Where the layers of the applied 3D wallpaper are kept for the wallpaper service. */
    public static final String KEY_LAYER_PATHS = "wallpaper_3d_layer_paths";

    public ParallaxRenderer glRenderer = new ParallaxRenderer();
    public SensorManager sensorManager;
    public Runnable onReady;

    public ParallaxHelper(Context context, GLSurfaceView surfaceView, Runnable onReady) {
        this.onReady = onReady;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        surfaceView.setEGLContextClientVersion(2);
        surfaceView.setRenderer(glRenderer);
    }

    public static List<String> toPaths(List<File> files) {
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    public static void saveLayerPaths(List<String> paths) {
        PrefsManager.getInstance().putStringList(KEY_LAYER_PATHS, paths);
    }

    /** Loads newly handed layers and follows the sensor again. */
    public void resume() {
        if (glRenderer.layerPaths != null && glRenderer.layers == null && glRenderer.loadLayers() && onReady != null) {
            onReady.run();
        }
        register(sensorManager, glRenderer);
    }

    public void pause() {
        sensorManager.unregisterListener(glRenderer);
    }

    public void release() {
        pause();
        glRenderer.layers = null;
    }

    public static void register(SensorManager sensorManager, ParallaxRenderer renderer) {
        Sensor sensor = sensorManager.getDefaultSensor(AppHelper.MOTION_SENSOR);
        if (sensor != null) {
            sensorManager.registerListener(renderer, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }
}
