/*
 * Common state and success path for every ad request. Subclasses read loader, activity, adId and
 * adCount in load(), so those fields must be set before load() runs.
 */
package ads.request;

import android.app.Activity;
import android.util.Log;

import ads.listener.AdLoadListener;
import ads.listener.Cancellable;

public abstract class BaseAdRequest<U, T extends AdLoadListener<U>> implements Cancellable {
    public T loader;
    public Activity activity;
    public String adId;
    public int adCount;

    public void onSuccess(U result) {
        Log.d("ad-request", "id " + adId + " sucess");
        // Delivery is posted through the activity, so onSuccess on the loader runs on the UI
        // thread; activity must be non-null here.
        activity.runOnUiThread(new AdSuccessNotifier(this, result));
    }

    public abstract void load();
}
