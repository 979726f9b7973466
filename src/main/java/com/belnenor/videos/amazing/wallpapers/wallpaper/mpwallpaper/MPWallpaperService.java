/*
 * Plays a video as live wallpaper through a MediaPlayer held by an ApplyReporter. Each engine
 * creates and initialises the reporter, hands it the surface whenever the surface changes,
 * restarts or resumes playback when shown and pauses it when hidden. On destroy it unregisters the
 * reporter's preference listener and releases the player.
 */
package com.belnenor.videos.amazing.wallpapers.wallpaper.mpwallpaper;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.service.wallpaper.WallpaperService;
import android.view.Surface;
import android.view.SurfaceHolder;

import app.gray.callback.wallpaper.media.ApplyReporter;

public class MPWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new MediaPlayerEngine();
    }

    private class MediaPlayerEngine extends Engine {

        public ApplyReporter player;

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            // Built before any other engine callback runs; onSurfaceChanged, onVisibilityChanged
            // and onDestroy all read its fields.
            player = new ApplyReporter(getApplicationContext(), isPreview());
            player.init();
        }

        @Override
        public void onDestroy() {
            SharedPreferences preferences = player.preferences;
            if (preferences != null) {
                // The reporter itself is the listener, so it stops receiving preference changes
                // once the engine is destroyed.
                preferences.unregisterOnSharedPreferenceChangeListener(player);
            }
            try {
                MediaPlayer mediaPlayer = player.mediaPlayer;
                if (mediaPlayer != null) {
                    // Stop is called only while playing; any exception from these steps is printed
                    // so that super.onDestroy still runs.
                    if (mediaPlayer.isPlaying()) {
                        player.mediaPlayer.stop();
                    }
                    player.mediaPlayer.setSurface(null);
                    player.mediaPlayer.setOnPreparedListener(null);
                    player.mediaPlayer.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onDestroy();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            super.onSurfaceChanged(surfaceHolder, format, width, height);
            Surface surface = surfaceHolder.getSurface();
            MediaPlayer mediaPlayer = player.mediaPlayer;
            if (mediaPlayer != null) {
                try {
                    // The surface is stored before it is set, so onVisibilityChanged still has it
                    // even if setSurface throws.
                    player.surface = surface;
                    mediaPlayer.setSurface(surface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                // Showing the wallpaper does nothing until the player is prepared.
                if (player.prepared) {
                    MediaPlayer mediaPlayer = player.mediaPlayer;
                    if (mediaPlayer != null) {
                        try {
                            Surface surface = player.surface;
                            if (surface != null) {
                                // re-attach the surface and restart playback from scratch
                                mediaPlayer.setSurface(surface);
                                player.mediaPlayer.reset();
                                player.preparePlayer();
                            } else {
                                // Without a stored surface, playback resumes from where it was.
                                mediaPlayer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                // Hiding delegates to the reporter's pause whatever the prepared state.
                player.pause();
            }
        }

    }
}
