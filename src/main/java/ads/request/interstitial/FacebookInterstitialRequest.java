/*
 * Loads and shows a Facebook interstitial, reusing one ad object until cancel() destroys it.
 */
package ads.request.interstitial;

import com.facebook.ads.InterstitialAd;

public class FacebookInterstitialRequest extends InterstitialRequest {
    public InterstitialAd interstitialAd;

    @Override
    public void load() {
        // Created on first load only, so later loads reuse the same ad and listener.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity, adId);
            FacebookInterstitialListener listener = new FacebookInterstitialListener(this);
            interstitialAd.setAdListener(listener);
        }
        interstitialAd.loadAd();
    }

    @Override
    public void show() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void cancel() {
        if (interstitialAd != null) {
            // Destroyed before being dropped, so the next load() creates a new ad.
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }
}
