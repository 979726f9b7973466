// Stand-in for Facebook Audience Network: the base of native ads.
package com.facebook.ads;

public abstract class NativeAdBase implements Ad {
    public Object getInternalNativeAd() {
        return this;
    }
}
