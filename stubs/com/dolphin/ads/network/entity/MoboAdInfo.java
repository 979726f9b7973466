// Stand-in for the maker's ad library (com.dolphin.ads): the maker's own app ads.
package com.dolphin.ads.network.entity;

import com.dolphin.ads.bean.MoboAdItem;

import java.util.List;

public class MoboAdInfo {
    public List<MoboAdItem> data;

    public List<MoboAdItem> getData() {
        return data;
    }
}
