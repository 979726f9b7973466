/*
 * Initializes app-wide services when the process starts, then asks the backend for a switch
 * configuration. onCreate stores the singleton and initializes security, the ad SDK, both event
 * trackers and the config store. It then calls fetchSwitchConfig, which builds a key/value body
 * describing the device and app and enqueues the request asynchronously. getAppComponent creates
 * one AppComponent per application object on first request and reuses it afterwards.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.facebook.FacebookSdk;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;

import lib.component.app.AppComponent;
import ads.manager.AdSdk;
import app.gray.callback.GrayStatusCallback;
import app.fragment.WallpaperFragment;
import app.network.callback.ConfigStore;
import app.storage.Md5Util;
import app.storage.AppUtils;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import security.mobo.security.SecurityMgr;

public class WallpaperApp extends MultiDexApplication {

    /**
     * Set in onCreate and null before it runs.
     */
    public static WallpaperApp instance;

    public AppComponent appComponent;

    public static boolean initialized;

    /**
     * The cast requires the application context to be a WallpaperApp; the first call creates the
     * component and later calls return that same object.
     */
    public static AppComponent getAppComponent(Context context) {
        WallpaperApp application = (WallpaperApp) context.getApplicationContext();
        if(application.appComponent != null) {
            return application.appComponent;
        } else {
            application.appComponent = application.createAppComponent();
            return application.appComponent;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        SecurityMgr.init(this);
        // Ad SDK calls run in this order: attach the application, load the strategy, init, then
        // init mobile ads with the id from resources.
        AdSdk adSdk = AdSdk.getInstance();
        adSdk.setApplication(this);
        adSdk.loadStrategy();
        adSdk.init();
        adSdk.initMobileAds(getString(R.string.gms_app_id));
        EventTracker.getInstance().init(this);
        AdEventTracker.getInstance().init(this);
        ConfigStore.getInstance().init(this);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        // Runs last, so the trackers and config store are already initialized when the request is
        // queued.
        fetchSwitchConfig();
    }

    public final void fetchSwitchConfig() {
        Map<String, String> fetchConfigBody = new HashMap<>();
        // The device id is sent as its MD5 hash, not raw.
        fetchConfigBody.put("did", Md5Util.md5(AppUtils.getDeviceId(this)));
        // Locale.toString adds the script as "_#Hans", so simplified Chinese in China gives
        // "zh_CN_#Hans" and is sent as "zh_CN"; other locales such as "en_US" are sent unchanged.
        if (Locale.getDefault().toString().equals("zh_CN_#Hans")) {
            fetchConfigBody.put("lc", "zh_CN");
        } else {
            fetchConfigBody.put("lc", Locale.getDefault().toString());
        }
        fetchConfigBody.put("pn", getPackageName());
        fetchConfigBody.put("appvc", AppUtils.getVersionCode(this));
        fetchConfigBody.put("appvn", AppUtils.getVersionName(this));
        fetchConfigBody.put("os", "android");
        fetchConfigBody.put("chn", "ofw");
        fetchConfigBody.put("avn", String.valueOf(Build.VERSION.SDK_INT));
        // enqueue sends the request off the calling thread and hands the response to
        // GrayStatusCallback, which receives the application.
        RetrofitNetwork.INSTANCE.getRequest().getSwitchConfig(fetchConfigBody).enqueue(new GrayStatusCallback(this));
    }

    public final AppComponent createAppComponent() {
        return new AppComponent(this);
    }

    public void onDataLoaded(WallpaperFragment wallpaperFragment) {
    }

    public void onAppReady() {
    }
}
