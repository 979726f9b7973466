/*
 * Handles the reply to a sensor-error push sent from the main screen: a response sets
 * has_push_sensor_error in preferences and logs the JSON, while a failure is only logged and
 * leaves the flag unchanged.
 */
package app.ui.page;

import android.util.Log;

import com.google.gson.JsonElement;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.network.CommonCallback;

import app.storage.PrefsManager;

public class MainSensorCallback extends CommonCallback {
    public MainSensorCallback(MainActivity activity) {
    }

    @Override
    public void onResponse(Object result) {
        // The cast requires the result to be a JsonElement; any other type throws
        // ClassCastException.
        JsonElement response = (JsonElement) result;
        PrefsManager.getInstance().prefs.edit().putBoolean("has_push_sensor_error", true).apply();
        Log.d("MainActivity", response.toString());
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("MainActivity", t.toString());
    }
}
