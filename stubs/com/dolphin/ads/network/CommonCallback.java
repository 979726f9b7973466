// Stand-in for the maker's ad library (com.dolphin.ads): the callback of its ad-server requests.
package com.dolphin.ads.network;

public abstract class CommonCallback {
    public abstract void onResponse(Object body);

    public abstract void onFailure(Throwable t, boolean isCanceled);
}
