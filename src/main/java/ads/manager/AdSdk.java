/*
 * Process-wide singleton that starts the ad networks and fetches the ad strategy. setApplication
 * must be called first: init, loadStrategy and initMobileAds each call checkApplicationSet, which
 * throws when no Application is set. init starts Audience Network and sets initialized either at
 * once or later from FacebookInitListener. loadStrategy sends app and device details to the
 * strategy endpoint, and StrategyCallback parses the reply into AdStrategyStore.
 */
package ads.manager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.AndroidRuntimeException;

import app.storage.AppUtils;

import com.dolphin.ads.network.LaunRequest;
import com.dolphin.ads.network.RetrofitNetwork;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AdSdk {

    public static final AdSdk INSTANCE = new AdSdk();
    public volatile boolean initialized = false;
    public Application application;

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public AdSdk init() {
        checkApplicationSet();
        // When Audience Network still needs starting, initialized stays false until its init
        // listener reports success.
        if (!AudienceNetworkAds.isInitialized(application)) {
            AudienceNetworkAds.buildInitSettings(application)
                    .withInitListener(new FacebookInitListener(this))
                    .initialize();
        } else {
            initialized = true;
        }
        return this;
    }

    public void loadStrategy() {
        checkApplicationSet();
        AdStrategyStore store = AdStrategyStore.INSTANCE;
        // Opened before the request because StrategyCallback reads and writes the cached strategy
        // through these prefs.
        if (store.prefs == null) {
            store.prefs = application.getSharedPreferences(AdStrategyStore.STRATEGYS, Context.MODE_MULTI_PROCESS);
        }
        LaunRequest request = RetrofitNetwork.INSTANCE.getRequest();
        Map<String, String> map = new HashMap<>();
        map.put("version_code", String.valueOf(AppUtils.getVersionCode(application)));
        map.put("pkgname", AppUtils.getPackageName(application));
        map.put("country", Locale.getDefault().getCountry());
        map.put("language", Locale.getDefault().getLanguage());
        map.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        request.getAdStrategy(map).enqueue(new StrategyCallback(store));
    }

    public static boolean setInitialized(AdSdk owner, boolean isInitialized) {
        return owner.initialized = isInitialized;
    }

    public AdSdk setApplication(Application context) {
        application = context;
        return this;
    }

    public AdSdk initMobileAds(String appId) {
        checkApplicationSet();
        try {
            // A failing MobileAds start is only logged, and the chained call still returns this.
            MobileAds.initialize(application, appId, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public final void checkApplicationSet() {
        if (application == null) {
            throw new AndroidRuntimeException("sdk initInfo error, please check context");
        }
    }
}
