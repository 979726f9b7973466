// Stand-in for Facebook Audience Network, an ad service that is not rebuilt here. Loads report "no
// fill" on the main thread; only a test's own call of setTestFill(true) makes them fill.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class AudienceNetworkAds {
    static boolean initialized;
    static boolean fill;

    /** For tests only: true makes every later load fill and every show report opened, reward, closed. */
    public static void setTestFill(boolean testFill) {
        fill = testFill;
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static final AdError NO_FILL = new AdError(1001, "No fill");

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public interface InitResult {
        boolean isSuccess();
    }

    public static final class InitSettingsBuilder {
        InitListener listener;

        public InitSettingsBuilder withInitListener(InitListener initListener) {
            listener = initListener;
            return this;
        }

        public void initialize() {
            post(() -> {
                initialized = true;
                if (listener != null) listener.onInitialized(() -> true);
            });
        }
    }
}
