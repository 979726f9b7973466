// Stand-in for Google Mobile Ads (AdMob): the native ad loader.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public class AdLoader {
    NativeContentAd.OnContentAdLoadedListener contentListener;
    AdListener adListener;

    /**
     * Always false here, even between loadAds and its callback, while the real loader reports true
     * during a load.
     */
    public boolean isLoading() {
        return false;
    }

    public void loadAds(AdRequest request, int count) {
        MobileAds.post(() -> {
            if (MobileAds.fill && contentListener != null) contentListener.onContentAdLoaded(new NativeContentAd() {});
            else adListener.onAdFailedToLoad(MobileAds.NO_FILL);
        });
    }

    public static class Builder {
        final AdLoader loader = new AdLoader();

        public Builder(Context context, String adUnitId) {
        }

        /**
         * The listener is dropped, so app-install ads never arrive, unlike the real builder.
         */
        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            loader.contentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            loader.adListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return loader;
        }
    }
}
