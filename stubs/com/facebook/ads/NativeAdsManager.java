// Stand-in for Facebook Audience Network: loads native ads, which fill only when a test set AudienceNetworkAds.setTestFill.
package com.facebook.ads;

import android.content.Context;

public class NativeAdsManager {
    final int count;
    Listener listener;
    int loaded;

    public NativeAdsManager(Context context, String placementId, int count) {
        this.count = count;
    }

    public void setListener(Listener adsListener) {
        listener = adsListener;
    }

    public void loadAds() {
        AudienceNetworkAds.post(() -> {
            // Any fill yields exactly count ads, where the real manager can deliver fewer than it
            // asked for.
            loaded = AudienceNetworkAds.fill ? count : 0;
            if (loaded > 0) listener.onAdsLoaded();
            else listener.onAdError(AudienceNetworkAds.NO_FILL);
        });
    }

    public NativeAd nextNativeAd() {
        if (loaded == 0) return null;
        loaded--;
        return new NativeAd();
    }

    public interface Listener {
        void onAdsLoaded();
        void onAdError(AdError error);
    }
}
