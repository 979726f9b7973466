/*
 * Loads up to adCount AdMob native ads through one AdLoader. The format listeners append to the
 * shared ads list and report it once the loader stops loading; failures arrive through the ad
 * listener or as a throwable from loadAds.
 */
package ads.request.nativead;

import com.dolphin.ads.bean.NativeResponseInfo;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.util.ArrayList;

import ads.request.AdErrorNotifier;

public class AdMobNativeRequest extends NativeRequest {
    public AdLoader adLoader;
    /**
     * Filled as each format listener fires, and emptied by each load and by cancel().
     */
    public ArrayList<NativeResponseInfo> ads = new ArrayList<>();

    @Override
    public void load() {
        // Cleared first so ads from a previous load are not reported again.
        ads.clear();
        // The loader and its three listeners are built once and reused on later loads.
        if (adLoader == null) {
            adLoader = new AdLoader.Builder(activity, adId)
                .forAppInstallAd(new AdMobAppInstallListener(this))
                .forContentAd(new AdMobContentAdListener(this))
                .withAdListener(new AdMobNativeListener(this))
                .withNativeAdOptions(
                    new NativeAdOptions.Builder().build())
                .build();
        }
        try {
            // adCount sets how many ads this call asks for.
            adLoader.loadAds(new AdRequest.Builder().build(), adCount);
        } catch (Throwable error) {
            // A throw from loadAds is reported as a failure with code -1.
            activity.runOnUiThread(new AdErrorNotifier(this, error));
        }
    }

    @Override
    public void cancel() {
        ads.clear();
    }
}
