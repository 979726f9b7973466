/*
 * Runs a placement's ad requests one after another until one succeeds. The subclass builds the
 * ordered requests in createAdapters with the loader itself as their callback. start loads the
 * first and each onFailure moves index to the next. onSuccess either accepts the result, sets
 * state to 1 and tells the caller's listener, or treats a result rejected by isInvalid as one more
 * failure. After the last request fails, state becomes -1 and the caller gets that last reason and
 * code. Both outcomes clear the placement from ShownAdTracker.
 */
package ads.manager;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dolphin.ads.bean.AdBaseInfo;

import ads.listener.AdLoadListener;
import ads.listener.Cancellable;
import ads.request.AdErrorReporter;
import ads.request.BaseAdRequest;

import java.util.ArrayList;

public abstract class BaseAdLoader<T extends AdBaseInfo, U, V extends AdLoadListener<U>, Q extends BaseAdRequest<U, V>>
        implements Cancellable, AdLoadListener<U> {
    protected static final String TAG = "ad-request";
    public String adId;
    public ArrayList<Q> adapters;

    public Activity activity;

    // 0: not loaded, 1: loaded, -1: every source failed
    public volatile int state = 0;

    public V listener;

    /**
     * Position of the request being loaded, or, once loaded, of the one that holds the ad.
     */
    public volatile int index;

    public BaseAdLoader(Activity activity, T initInfo, V listener) {
        this.activity = activity;
        this.listener = listener;
        // the loader itself receives each request's result and falls through to the next source
        adapters = createAdapters(initInfo, (V) this);
        adId = initInfo.adId;
    }

    public abstract ArrayList<Q> createAdapters(T initInfo, V listener);

    public void loadAt(int i) {
        // An index past the end is ignored without notifying anyone.
        if (i > adapters.size() - 1) {
            return;
        }
        index = i;
        Q adapter = adapters.get(i);
        boolean invalid = TextUtils.isEmpty(adapter.adId) || adapter.activity == null
                          || adapter.adCount < 1 || adapter.loader == null;
        if(invalid){
            // The failure is posted on the loader's UI thread, which start() checked, and moves
            // the chain on to the next source.
            activity.runOnUiThread(new AdErrorReporter(adapter, "ad request params not valid", -1));
        }else {
            Log.d(TAG, "start load id " + adapter.adId);
            adapter.load();
        }
    }

    @Override
    public final void cancel() {
        // Walks from the current request back to the first, covering each one started; later ones
        // never began.
        for (int i = index; i >= 0; i--) {
            adapters.get(i).cancel();
        }
    }

    public Q getCurrent() {
        return isLoaded() ? adapters.get(index) : null;
    }

    public boolean isLoaded() {
        return state == 1;
    }

    public final void start() {
        state = 0;
        if (activity == null) {
            Log.d(TAG, "adid =" + adId + ", invalid request params");
            return;
        }
        // With no requests, index 0 is not below size-1 (-1), so onFailure reports the final
        // failure straight away.
        if (adapters.isEmpty()) {
            onFailure("request no one ad", -1);
            return;
        }
        loadAt(0);
    }

    @Override
    public final void onSuccess(U t) {
        if (isInvalid(t)) {
            onFailure("ad return not valid", -1);
            return;
        }
        state = 1;
        ShownAdTracker.INSTANCE.removeAdId(adId);
        if (listener != null) {
            Log.d(TAG, "adid =" + adId + " sucess");
            listener.onSuccess(t);
        }
    }

    public abstract boolean isInvalid(U t);

    @Override
    public final void onFailure(String reason, int code) {
        if (index < adapters.size() - 1) {
            loadAt(index + 1);
        } else {
            state = -1;
            ShownAdTracker.INSTANCE.removeAdId(adId);
            if (listener != null) {
                Log.d(TAG, "adid =" + adId + "," + "ad return not valid" + ",code =" + code);
                listener.onFailure(reason, code);
            }
        }
    }
}
