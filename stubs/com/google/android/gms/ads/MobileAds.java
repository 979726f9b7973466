// Stand-in for Google Mobile Ads (AdMob, old API): not served here. Loads report "no fill" on the main
// thread; only a test's own call of setTestFill(true) makes them fill.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class MobileAds {
    static final int NO_FILL = 3;
    static boolean fill;

    public static class Settings {
    }

    /** For tests only: true makes every later load fill and every show report opened, reward, closed. */
    public static void setTestFill(boolean testFill) {
        fill = testFill;
    }

    public static void initialize(Context context, String appId, Settings settings) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new StandInRewardedVideoAd();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static class StandInRewardedVideoAd implements RewardedVideoAd {
        RewardedVideoAdListener listener;
        boolean loaded;

        public void setRewardedVideoAdListener(RewardedVideoAdListener l) {
            listener = l;
        }

        public void loadAd(String adUnitId, AdRequest request) {
            post(() -> {
                if (listener == null) return; // destroyed while loading
                loaded = fill;
                if (fill) listener.onRewardedVideoAdLoaded();
                else listener.onRewardedVideoAdFailedToLoad(NO_FILL);
            });
        }

        public boolean isLoaded() {
            return loaded;
        }

        public void show() {
            if (!loaded) return;
            loaded = false;
            post(() -> {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem() {});
                listener.onRewardedVideoAdClosed();
            });
        }

        public void destroy(Context context) {
            listener = null;
        }
    }
}
