/*
 * Handles the reply to a wallpaper-error push sent from the 4K preview: a response sets
 * has_push_wallpaper_error in preferences and logs the JSON, while a failure is only logged and
 * leaves the flag unchanged.
 */
package app.ui.page;

import android.util.Log;

import com.google.gson.JsonElement;
import com.belnenor.videos.amazing.wallpapers.activity.FourKPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.Common4KCallback;

import app.storage.PrefsManager;

public class PushErrorCallback extends Common4KCallback {
    public PushErrorCallback(FourKPreViewActivity activity) {
    }

    @Override
    public void onResponse(Object result) {
        // The cast requires the result to be a JsonElement; any other type throws
        // ClassCastException.
        JsonElement response = (JsonElement) result;
        PrefsManager.getInstance().prefs.edit().putBoolean("has_push_wallpaper_error", true).apply();
        Log.d("FourKPreViewActivity", response.toString());
    }

    @Override
    public void onFailure(Throwable t, boolean ignore) {
        Log.d("FourKPreViewActivity", t.toString());
    }
}
