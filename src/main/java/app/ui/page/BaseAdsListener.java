/*
 * Reacts to interstitial ad events for a BaseAdsActivity. Once an ad is shown, it starts the
 * activity's interstitial ad object again, unless the activity is set to finish after the ad. It
 * logs load failures with their error code, and it ignores clicks and load success.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.activity.BaseAdsActivity;

import ads.listener.InterstitialListener;
import app.common.AdLogger;

public class BaseAdsListener implements InterstitialListener {
    public final BaseAdsActivity activity;

    public BaseAdsListener(BaseAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShown() {
        if (!BaseAdsActivity.isFinishAfterAd(activity)) {
            BaseAdsActivity.getInterstitialAd(activity).start();
        }
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onSuccess(Object o) {

    }

    @Override
    public void onFailure(String s, int errorCode) {
        AdLogger.log("InterstitialAd error code ", errorCode, BaseAdsActivity.TAG);
    }
}
