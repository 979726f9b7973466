// Stand-in for the maker's ad library (com.dolphin.ads): holder of its ad-server requests.
package com.dolphin.ads.network;

public enum RetrofitNetwork {
    INSTANCE;
    final LaunRequest request = new LaunRequest();

    public LaunRequest getRequest() {
        return request;
    }
}
