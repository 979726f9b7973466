/*
 * Draws the applied 3D wallpaper inside a GL wallpaper engine. The constructor reads the saved
 * layer paths, decodes the layers and hands the renderer to the engine. resume and pause start and
 * stop both the sensor and the engine together, and release drops the bitmaps.
 */
package app.gray.callback.wallpaper.gl;

import android.content.Context;
import android.hardware.SensorManager;

import com.belnenor.videos.amazing.wallpapers.wallpaper.glwallpaper.glbase.GLWallpaperService;
import com.google.gson.Gson;

import app.storage.PrefsManager;
import app.storage.StringListToken;
import app.wallpaper.parallax.ParallaxHelper;
import app.wallpaper.parallax.ParallaxRenderer;

/**
 * Draws the applied 3D wallpaper on the home screen as its preview did: the layers saved by
 * ParallaxHelper, following the motion sensor while the wallpaper is visible.
 */
public class LiveWallpaperRenderer {

    public GLWallpaperService.GLEngine engine;
    public ParallaxRenderer renderer = new ParallaxRenderer();
    public SensorManager sensorManager;

    public LiveWallpaperRenderer(Context context, GLWallpaperService.GLEngine engine) {
        this.engine = engine;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        PrefsManager prefsManager = PrefsManager.getInstance();
        // When nothing has been saved, json is null and Gson gives null. loadLayers then returns
        // false and layers stay null, so every frame is only cleared to black.
        String json = prefsManager.prefs.getString(ParallaxHelper.KEY_LAYER_PATHS, null);
        renderer.layerPaths = new Gson().fromJson(json, new StringListToken(prefsManager).getType());
        renderer.loadLayers();
        // The version is set before the renderer, matching the ES 2.0 shaders that
        // ParallaxRenderer compiles.
        engine.setEGLContextClientVersion(2);
        engine.setRenderer(renderer);
    }

    public void resume() {
        ParallaxHelper.register(sensorManager, renderer);
        engine.onResume();
    }

    public void pause() {
        sensorManager.unregisterListener(renderer);
        engine.onPause();
    }

    public void release() {
        sensorManager.unregisterListener(renderer);
        // With layers null, a later onDrawFrame clears the screen and returns without drawing.
        renderer.layers = null;
    }
}
