/*
 * Loads DU native ads through one manager that is created on first load and destroyed by cancel().
 */
package ads.request.nativead;

import com.duapps.ad.list.DuNativeAdsManager;

import ads.request.AdErrorNotifier;

public class DuNativeRequest extends NativeRequest {
    public DuNativeAdsManager adsManager;

    @Override
    public void load() {
        if (adsManager == null) {
            // adId must parse as an integer; parsing happens before the try, so a bad id throws
            // out of load().
            adsManager = new DuNativeAdsManager(activity, Integer.valueOf(adId), adCount);
            adsManager.setListener(new DuAdsArrivalListener(this));
        }
        try {
            adsManager.load();
        } catch (Throwable error) {
            // Failures thrown by the manager's load are sent to the loader with code -1.
            activity.runOnUiThread(new AdErrorNotifier(this, error));
        }
    }

    @Override
    public void cancel() {
        if (adsManager != null) {
            adsManager.destroy();
            adsManager = null;
        }
    }
}
