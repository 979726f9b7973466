/*
 * Collects each AdMob content ad into the owner's shared list and reports the list when loading
 * ends.
 */
package ads.request.nativead;

import com.dolphin.ads.bean.NativeResponseInfo;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdMobContentAdListener implements NativeContentAd.OnContentAdLoadedListener {
    public final AdMobNativeRequest owner;

    public AdMobContentAdListener(AdMobNativeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onContentAdLoaded(NativeContentAd nativeContentAd) {
        // Tagged "admob", where app-install ads use "admob_install", so consumers can tell the
        // formats apart.
        owner.ads.add(new NativeResponseInfo(nativeContentAd, "admob", owner.adId));
        // Report only once the loader has delivered all requested ads
        if (!owner.adLoader.isLoading()) {
            owner.onSuccess(owner.ads);
        }
    }
}
