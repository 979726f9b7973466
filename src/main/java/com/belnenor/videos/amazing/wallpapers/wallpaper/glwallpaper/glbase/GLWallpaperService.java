package com.belnenor.videos.amazing.wallpapers.wallpaper.glwallpaper.glbase;

import android.opengl.GLSurfaceView;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * A wallpaper service whose engines draw with OpenGL ES: each engine runs a GLSurfaceView whose
 * surface is the wallpaper's own.
 */
public abstract class GLWallpaperService extends WallpaperService {

    public class GLEngine extends Engine {

        public WallpaperGLSurfaceView glSurfaceView;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            glSurfaceView = new WallpaperGLSurfaceView();
        }

        @Override
        public void onDestroy() {
            glSurfaceView.onDestroy();
            super.onDestroy();
        }

        public void setEGLContextClientVersion(int version) {
            glSurfaceView.setEGLContextClientVersion(version);
        }

        public void setRenderer(GLSurfaceView.Renderer renderer) {
            glSurfaceView.setRenderer(renderer);
        }

        public void onPause() {
            glSurfaceView.onPause();
        }

        public void onResume() {
            glSurfaceView.onResume();
        }

        /** A GLSurfaceView that draws into the engine's surface instead of a window's. */
        public class WallpaperGLSurfaceView extends GLSurfaceView {

            public WallpaperGLSurfaceView() {
                super(GLWallpaperService.this);
            }

            @Override
            public SurfaceHolder getHolder() {
                return getSurfaceHolder();
            }

            public void onDestroy() {
                super.onDetachedFromWindow();
            }
        }
    }
}
