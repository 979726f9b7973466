// Stand-in for the DuAds SDK (not served here). A load fails by throwing, which the app's request
// turns into a failure.
package com.duapps.ad.list;

import android.content.Context;

public class DuNativeAdsManager {
    public DuNativeAdsManager(Context context, int pid, int count) {
    }

    public void setListener(AdListArrivalListener listener) {
    }

    public void load() {
        throw new UnsupportedOperationException("DuAds is not available");
    }

    public void destroy() {
    }
}
