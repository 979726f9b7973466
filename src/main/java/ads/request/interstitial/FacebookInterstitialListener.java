/*
 * Adapts Facebook interstitial callbacks to the owning request, sending load results to its loader
 * on the UI thread and forwarding dismiss and click directly.
 */
package ads.request.interstitial;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

import ads.request.AdErrorReporter;

public class FacebookInterstitialListener implements InterstitialAdListener {
    public final FacebookInterstitialRequest owner;

    public FacebookInterstitialListener(FacebookInterstitialRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Dismissal is reported to the loader as onAdShown, guarded because the loader may be
        // null.
        if (owner.loader != null) {
            owner.loader.onAdShown();
        }
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // Facebook errors carry both a message and a code, and both are passed on.
        owner.activity.runOnUiThread(new AdErrorReporter(owner, adError.getErrorMessage(),
                                                         adError.getErrorCode()));
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // No payload for interstitials, so null is the success result.
        owner.onSuccess(null);
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (owner.loader != null) {
            owner.loader.onAdClicked();
        }
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
