/*
 * Keeps the remote config in one shared instance, created on the first getInstance call. init
 * sends the package name and version code and hands the reply to a ConfigCallback built with this
 * store. config stays null until onConfigLoaded is called, so readers must handle null.
 */
package app.network.callback;

import android.content.Context;

import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.ConfigBean;

import java.util.HashMap;
import java.util.Map;

import app.storage.AppUtils;

/**
 * Holds the remote config (game icons and links) in memory. init requests it once at start-up.
 */
public class ConfigStore {

    public static ConfigStore instance;
    public ConfigBean config;

    public static ConfigStore getInstance() {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public void init(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", context.getPackageName());
        params.put("versionCode", AppUtils.getVersionCode(context));
        // The request is queued asynchronously, so init returns before any config has arrived.
        RetrofitNetwork.INSTANCE.getRequest().getConfigRequest(params).enqueue(new ConfigCallback(this));
    }

    public void onConfigLoaded(ConfigBean config) {
        this.config = config;
    }
}
