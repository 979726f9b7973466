/*
 * Plays the wallpaper video, muted and looping, from the path saved under the preview or applied
 * key. init must run first: it takes the shared preferences, listens for changes and creates the
 * one MediaPlayer. preparePlayer reads the path and prepares asynchronously, and playback starts
 * from the prepared listener. When the watched key changes, the player is reset and prepared again
 * with the new path.
 */
package app.gray.callback.wallpaper.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.view.Surface;

import app.storage.PrefsManager;

/**
 * The player of the video wallpaper: it loops, muted, the video that VideoPagerActivity saved,
 * under "wallpaper_media_path_preview" for the preview and "wallpaper_media_path_applied" once
 * applied, and starts over when that path changes.
 */
public class ApplyReporter implements SharedPreferences.OnSharedPreferenceChangeListener {

    public Context context;
    public boolean isPreview;
    public SharedPreferences preferences;
    public MediaPlayer mediaPlayer;
    public Surface surface;
    /**
     * True only between the prepared callback and the next preparePlayer call.
     */
    public boolean prepared;

    public ApplyReporter(Context context, boolean isPreview) {
        this.context = context;
        this.isPreview = isPreview;
    }

    public String pathKey() {
        return isPreview ? "wallpaper_media_path_preview" : "wallpaper_media_path_applied";
    }

    public void init() {
        preferences = PrefsManager.getInstance().prefs;
        preferences.registerOnSharedPreferenceChangeListener(this);
        mediaPlayer = new MediaPlayer();
        // preferences is assigned before this call, because preparePlayer reads from it.
        preparePlayer();
    }

    public void preparePlayer() {
        // Cleared at the start, so pause stays inactive while a new source is loading.
        prepared = false;
        String path = preferences.getString(pathKey(), null);
        if (path == null) {
            // With no saved path the player stays idle until the key is written.
            return;
        }
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0f, 0f);
            if (surface != null) {
                // Set only when a surface is already held; otherwise the video has no output
                // surface.
                mediaPlayer.setSurface(surface);
            }
            mediaPlayer.setOnPreparedListener(mp -> {
                prepared = true;
                mp.start();
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // A bad path or player state is caught here, and prepared stays false.
            e.printStackTrace();
        }
    }

    public void pause() {
        if (mediaPlayer != null && prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes to the other key, or to any other setting, are ignored. The null check covers a
        // change that arrives between registering the listener and creating the player.
        if (pathKey().equals(key) && mediaPlayer != null) {
            // reset returns the player to its idle state, which setDataSource inside preparePlayer
            // needs.
            mediaPlayer.reset();
            preparePlayer();
        }
    }
}
