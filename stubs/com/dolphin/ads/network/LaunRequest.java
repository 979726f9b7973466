// Stand-in for the maker's ad library (com.dolphin.ads): requests to the maker's ad server, which
// cannot be reached here, so each one fails on the main thread.
package com.dolphin.ads.network;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;

public class LaunRequest {
    public AdCall getAdStrategy(Map<String, String> params) {
        return new AdCall();
    }

    public AdCall getMoboNativeAd(Map<String, String> params) {
        return new AdCall();
    }

    public static class AdCall {
        public void enqueue(CommonCallback callback) {
            new Handler(Looper.getMainLooper()).post(() -> callback.onFailure(new IOException("no ad server"), false));
        }
    }
}
