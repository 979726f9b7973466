// Stand-in for the maker's ad library (com.dolphin.ads): the ad strategy reply.
package com.dolphin.ads.network.entity;

import com.google.gson.JsonElement;

public class AdStrategyInfo {
    public JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
