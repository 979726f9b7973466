// Stand-in for Google Mobile Ads (AdMob): native ad options carry nothing here.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
