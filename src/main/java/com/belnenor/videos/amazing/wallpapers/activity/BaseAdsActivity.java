/*
 * Adds interstitial ad handling on top of the broadcast base. loadInterstitialAd builds a loader
 * from two ad unit strings and starts loading unless the removeAllAds preference is set.
 * showInterstitialAd shows a loaded ad and can finish the activity, or restarts loading when the
 * loader's state is -1. onDestroy destroys the banner and cancels the loader.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import com.google.android.gms.ads.AdView;

import ads.manager.InterstitialLoader;
import app.ui.page.BaseAdsListener;
import app.config.ConfigKeys;
import app.storage.PrefsManager;
import common.util.AppHelper;

public abstract class BaseAdsActivity extends BaseActivity {

    public final static String TAG = BaseAdsActivity.class.getSimpleName();


    public AdView adView;

    public InterstitialLoader interstitialAd;
    public boolean finishAfterAd;

    public static boolean isFinishAfterAd(BaseAdsActivity activity) {
        return activity.finishAfterAd;
    }

    public static InterstitialLoader getInterstitialAd(BaseAdsActivity activity) {
        return activity.interstitialAd;
    }

    public void loadInterstitialAd(String key, int resGms, int resFb) {
        // The loader is created even when ads are removed, so interstitialAd is non-null after
        // this call; only start is skipped.
        interstitialAd = new InterstitialLoader(this, AppHelper.buildAdKey(key, AppHelper.getAdInfos(getString(resGms), getString(resFb), "", "", false)), new BaseAdsListener(this));
        if (PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
            return;
        }
        interstitialAd.start();
    }

    /**
     * Returns true only when an ad was shown, so callers can fall back to default behavior on
     * false; with removeAllAds true it returns false and shows nothing.
     */
    public boolean showInterstitialAd(boolean finishActivityAfterClosed) {
        if (PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
            return false;
        }
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                interstitialAd.showAd();
                // Recorded for the static isFinishAfterAd accessor; finish is called right after
                // showAd, not when the ad closes.
                this.finishAfterAd = finishActivityAfterClosed;
                if (finishActivityAfterClosed)
                    finish();
                return true;
            }

            // A loader that is not loaded and has state -1 starts a new load so a later call can
            // succeed; this call still returns false.
            if (interstitialAd.state == -1)
                interstitialAd.start();
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (adView != null)
            adView.destroy();

        if (interstitialAd != null) {
            interstitialAd.cancel();
        }

        super.onDestroy();
    }
}
