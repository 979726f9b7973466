// Stand-in for the maker's ad library (com.dolphin.ads): a native placement and how many ads it wants.
package com.dolphin.ads.bean;

import java.util.List;

public class AdNativeInfo extends AdBaseInfo {
    public int num;

    public AdNativeInfo(String adId, int num, List<AdInfo> infos) {
        super(adId, infos);
        this.num = num;
    }
}
