/*
 * Adapts AdMob interstitial callbacks to the owning request: load success and failure go to its
 * loader on the UI thread, and close and click are forwarded directly.
 */
package ads.request.interstitial;

import com.google.android.gms.ads.AdListener;

import ads.request.AdErrorReporter;

public class AdMobInterstitialListener extends AdListener {
    public final AdMobInterstitialRequest owner;

    public AdMobInterstitialListener(AdMobInterstitialRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
        // An interstitial carries no payload, so success is reported with null.
        owner.onSuccess(null);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // This callback gives only a code, so a fixed message is paired with the SDK error code.
        owner.activity.runOnUiThread(
                new AdErrorReporter(owner, "ad callback no failed message", errorCode));
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdClosed() {
        // Closing the ad is what the loader is told as onAdShown; the loader may still be unset,
        // hence the check.
        if (owner.loader != null) {
            owner.loader.onAdShown();
        }
    }

    @Override
    public void onAdImpression() {
    }

    @Override
    public void onAdClicked() {
        if (owner.loader != null) {
            owner.loader.onAdClicked();
        }
    }
}
