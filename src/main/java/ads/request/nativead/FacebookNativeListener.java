/*
 * Turns loaded Facebook native ads into response infos and reports them, or reports an ad error
 * with its message and code.
 */
package ads.request.nativead;

import com.dolphin.ads.bean.NativeResponseInfo;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

import ads.request.AdErrorReporter;

public class FacebookNativeListener implements NativeAdsManager.Listener {
    public final FacebookNativeRequest owner;

    public FacebookNativeListener(FacebookNativeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onAdsLoaded() {
        NativeAdBase ad = owner.adsManager.nextNativeAd();
        ArrayList<NativeResponseInfo> infos = new ArrayList<>();
        // Takes ads until adCount is reached or one is null or lacks an internal ad; with adCount
        // 3 and two usable ads, two are reported.
        while (infos.size() < owner.adCount) {
            if (ad != null && ad.getInternalNativeAd() != null) {
                infos.add(new NativeResponseInfo(ad, "facebook", owner.adId));
                ad = owner.adsManager.nextNativeAd();
            } else {
                break;
            }
        }
        // The list may be empty and is still delivered as a success.
        owner.onSuccess(infos);
    }

    @Override
    public void onAdError(AdError adError) {
        owner.activity.runOnUiThread(new AdErrorReporter(owner, adError.getErrorMessage(),
                                                         adError.getErrorCode()));
    }
}
