/*
 * Runs an OpenGL live wallpaper: each engine creates a LiveWallpaperRenderer in onCreate, releases
 * it in onDestroy, and pauses or resumes it as the wallpaper is hidden or shown.
 */
package com.belnenor.videos.amazing.wallpapers.wallpaper.glwallpaper;

import android.util.Log;
import android.view.SurfaceHolder;

import com.belnenor.videos.amazing.wallpapers.wallpaper.glwallpaper.glbase.GLWallpaperService;

import app.gray.callback.wallpaper.gl.LiveWallpaperRenderer;

public class LiveWallpaperService extends GLWallpaperService {

    @Override
    public Engine onCreateEngine() {

        return new LiveWallpaperEngine();
    }

    private class LiveWallpaperEngine extends GLEngine {

        public LiveWallpaperRenderer renderer;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);

            // Created here and used by onVisibilityChanged and onDestroy, which therefore rely on
            // onCreate having run first.
            renderer = new LiveWallpaperRenderer(getApplicationContext(), this);
        }

        @Override
        public void onDestroy() {
            renderer.release();
            super.onDestroy();
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            if (!isPreview()) {
                // Scroll offsets are only logged, and only outside the preview; they do not change
                // the rendering.
                Log.i("LiveWallpaperService", xOffset + ", " + yOffset + ", " + xOffsetStep + ", " + yOffsetStep);
            }

        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                renderer.resume();
            } else {
                renderer.pause();
            }
        }
    }
}
