/*
 * Loads and shows an AdMob interstitial, keeping one InterstitialAd per request across repeated
 * loads.
 */
package ads.request.interstitial;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdMobInterstitialRequest extends InterstitialRequest {
    public InterstitialAd interstitialAd;

    @Override
    public void load() {
        // Built once with the listener attached; after cancel() nulls it, the next load() builds a
        // fresh one.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId(adId);
            interstitialAd.setAdListener(new AdMobInterstitialListener(this));
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void show() {
        // show() does nothing until the ad reports it has loaded.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void cancel() {
        interstitialAd = null;
    }
}
