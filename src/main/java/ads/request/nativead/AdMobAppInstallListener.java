/*
 * Collects each AdMob app-install ad into the owner's shared list and reports the list when
 * loading ends.
 */
package ads.request.nativead;

import com.dolphin.ads.bean.NativeResponseInfo;
import com.google.android.gms.ads.formats.NativeAppInstallAd;

public class AdMobAppInstallListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {
    public final AdMobNativeRequest owner;

    public AdMobAppInstallListener(AdMobNativeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd nativeAppInstallAd) {
        owner.ads.add(
            new NativeResponseInfo(nativeAppInstallAd, "admob_install", owner.adId));
        // The loader fires once per ad, so success is sent only after the last one; the list may
        // also hold content ads.
        if (!owner.adLoader.isLoading()) {
            owner.onSuccess(owner.ads);
        }
    }
}
