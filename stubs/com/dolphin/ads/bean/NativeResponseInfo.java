// Stand-in for the maker's ad library (com.dolphin.ads): a loaded native ad and its network type.
package com.dolphin.ads.bean;

public class NativeResponseInfo {
    public Object ad;
    public String type;
    public String adId;

    public NativeResponseInfo(Object ad, String type, String adId) {
        this.ad = ad;
        this.type = type;
        this.adId = adId;
    }
}
