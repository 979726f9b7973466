/*
 * Loads myTarget native ads through one loader that is kept until cancel() drops it.
 */
package ads.request.nativead;

import com.my.target.nativeads.NativeAdLoader;

import ads.request.AdErrorNotifier;

public class MyTargetNativeRequest extends NativeRequest {
    public NativeAdLoader nativeLoader;

    @Override
    public void load() {
        if (nativeLoader == null) {
            // adId must parse as an integer; parsing is outside the try, so a bad id throws out of
            // load().
            nativeLoader = NativeAdLoader.newLoader(Integer.valueOf(adId), adCount, activity);
            nativeLoader.setOnLoad(new MyTargetLoadListener(this));
        }
        try {
            // Automatic video loading is switched on before each load.
            nativeLoader.setAutoLoadVideo(true);
            nativeLoader.load();
        } catch (Throwable error) {
            activity.runOnUiThread(new AdErrorNotifier(this, error));
        }
    }

    @Override
    public void cancel() {
        nativeLoader = null;
    }
}
