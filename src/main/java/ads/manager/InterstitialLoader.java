/*
 * Loads one interstitial ad for a placement by trying its admob and facebook networks in strategy
 * order, then shows it on request. Requests report back to this loader, which relays shown and
 * clicked events onto the activity's UI thread through ClickTask and InterstitialShowTask.
 */
package ads.manager;

import android.app.Activity;

import com.dolphin.ads.bean.AdBaseInfo;
import com.dolphin.ads.bean.AdInfo;

import ads.listener.InterstitialListener;
import ads.request.interstitial.AdMobInterstitialRequest;
import ads.request.interstitial.FacebookInterstitialRequest;
import ads.request.interstitial.InterstitialRequest;

import java.util.ArrayList;

public class InterstitialLoader extends BaseAdLoader<AdBaseInfo, Object, InterstitialListener, InterstitialRequest>
        implements InterstitialListener {

    public InterstitialLoader(Activity activity, AdBaseInfo initInfo, InterstitialListener listener) {
        super(activity, initInfo, listener);
    }

    @Override
    public ArrayList<InterstitialRequest> createAdapters(AdBaseInfo initInfo, InterstitialListener listener) {
        AdStrategyStore store = AdStrategyStore.INSTANCE;
        store.fillAdInfo(initInfo);
        ArrayList<InterstitialRequest> adapters = new ArrayList<>();
        int size = initInfo.size();
        for (int i = 0; i < size; i++) {
            AdInfo adInfo = initInfo.getInfoAt(i);
            String type = adInfo.type;
            InterstitialRequest adRequest = null;
            // Only admob and facebook get a request; any other network type is skipped, so the
            // chain can be shorter than the placement's list.
            switch (type) {
                case "admob":
                    adRequest = new AdMobInterstitialRequest();
                    break;
                case "facebook":
                    adRequest = new FacebookInterstitialRequest();
                    break;
                default:
                    break;
            }
            if (adRequest != null) {
                String adId = initInfo.getInfoAt(i).id;
                adRequest.activity = activity;
                adRequest.adCount = 1;
                adRequest.adId = adId;
                // The listener passed in is this loader, so request callbacks reach BaseAdLoader's
                // fallback logic first.
                adRequest.loader = listener;
                adapters.add(adRequest);
            }
        }
        return adapters;
    }

    @Override
    public boolean isInvalid(Object object) {
        return false;
    }

    public void showAd() {
        if (isLoaded()) {
            InterstitialRequest ad = getCurrent();
            ad.show();
            // Reset after showing, so a second showAd does nothing and getCurrent returns null
            // until a new load succeeds.
            state = 0;
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            activity.runOnUiThread(new ClickTask(this));
        }
    }

    @Override
    public void onAdShown() {
        if (listener != null) {
            activity.runOnUiThread(new InterstitialShowTask(this));
        }
    }
}
