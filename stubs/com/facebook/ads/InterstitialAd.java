// Stand-in for Facebook Audience Network: an interstitial that fills only when a test set AudienceNetworkAds.setTestFill.
package com.facebook.ads;

import android.content.Context;

/**
 * The placement id is ignored here, while the real ad loads for the placement it is given.
 */
public class InterstitialAd implements Ad {
    InterstitialAdListener listener;
    boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener adListener) {
        listener = adListener;
    }

    public void loadAd() {
        AudienceNetworkAds.post(() -> {
            loaded = AudienceNetworkAds.fill;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, AudienceNetworkAds.NO_FILL);
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        // Displayed and dismissed are reported back to back, where the real SDK waits for the user
        // to close the ad.
        AudienceNetworkAds.post(() -> {
            listener.onInterstitialDisplayed(this);
            listener.onInterstitialDismissed(this);
        });
        return true;
    }

    public void destroy() {
    }
}
