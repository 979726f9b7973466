// Stand-in for Facebook Audience Network: a rewarded video that fills only when a test set AudienceNetworkAds.setTestFill.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd implements Ad {
    RewardedVideoAdListener listener;
    boolean loaded;

    public RewardedVideoAd(Context context, String placementId) {
    }

    public void setAdListener(RewardedVideoAdListener adListener) {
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
        // Impression, completion and close are reported at once, where the real SDK waits for the
        // video to play.
        AudienceNetworkAds.post(() -> {
            listener.onLoggingImpression(this);
            listener.onRewardedVideoCompleted();
            listener.onRewardedVideoClosed();
        });
        return true;
    }

    public void destroy() {
    }
}
