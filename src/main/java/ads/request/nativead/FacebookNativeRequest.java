/*
 * Loads Facebook native ads once the SDK is initialized, reusing one NativeAdsManager for this
 * request.
 */
package ads.request.nativead;

import com.facebook.ads.NativeAdsManager;

import ads.manager.AdSdk;
import ads.request.AdErrorNotifier;
import ads.request.AdErrorReporter;

public class FacebookNativeRequest extends NativeRequest {
    public NativeAdsManager adsManager;

    @Override
    public void load() {
        // Without initialization no manager is created; the error is reported with code -1 and
        // load stops.
        if (!AdSdk.INSTANCE.initialized) {
            activity.runOnUiThread(
                new AdErrorReporter(this, "facebook not init", -1));
            return;
        }
        // Created on first load with adCount, so later changes to adCount do not reach this
        // manager.
        if (adsManager == null) {
            adsManager = new NativeAdsManager(activity, adId, adCount);
            adsManager.setListener(new FacebookNativeListener(this));
        }
        try {
            adsManager.loadAds();
        } catch (Throwable error) {
            activity.runOnUiThread(new AdErrorNotifier(this, error));
        }
    }

    @Override
    public void cancel() {
    }
}
