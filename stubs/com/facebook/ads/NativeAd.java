// Stand-in for Facebook Audience Network: a native ad.
package com.facebook.ads;

public class NativeAd extends NativeAdBase {
}
