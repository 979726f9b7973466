// Stand-in for the maker's ad library (com.dolphin.ads): one ad source, its network type and unit id.
package com.dolphin.ads.bean;

public class AdInfo {
    public String type;
    public String id;

    public AdInfo(String type, String id) {
        this.type = type;
        this.id = id;
    }
}
