// Stand-in for the MyTarget SDK (not served here). A load cannot be answered through a listener the
// app keeps, so it fails by throwing, which the app's request turns into a failure.
package com.my.target.nativeads;

import android.content.Context;

public class NativeAdLoader {
    public static NativeAdLoader newLoader(int slotId, int count, Context context) {
        return new NativeAdLoader();
    }

    public void setOnLoad(OnLoad onLoad) {
    }

    public void setAutoLoadVideo(boolean autoLoadVideo) {
    }

    public void load() {
        throw new UnsupportedOperationException("MyTarget is not available");
    }

    public interface OnLoad {
    }
}
