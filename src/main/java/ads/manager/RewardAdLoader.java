/*
 * Loads a rewarded ad for a placement by trying its admob and facebook networks in strategy order,
 * then shows it on request. Unlike InterstitialLoader, the rewarded, shown and clicked events go
 * to the caller's listener directly, on whichever thread the request calls them.
 */
package ads.manager;

import android.app.Activity;

import com.dolphin.ads.bean.AdBaseInfo;
import com.dolphin.ads.bean.AdInfo;

import ads.listener.RewardListener;
import app.ads.reward.AdMobRewardAd;
import app.ads.reward.FacebookRewardAd;
import app.ads.reward.RewardAdBase;

import java.util.ArrayList;

public class RewardAdLoader extends BaseAdLoader<AdBaseInfo, Object, RewardListener, RewardAdBase>
        implements RewardListener {

    public RewardAdLoader(Activity activity, AdBaseInfo initInfo, RewardListener listener) {
        super(activity, initInfo, listener);
    }

    @Override
    public ArrayList<RewardAdBase> createAdapters(AdBaseInfo initInfo, RewardListener listener) {
        AdStrategyStore store = AdStrategyStore.INSTANCE;
        store.fillAdInfo(initInfo);
        ArrayList<RewardAdBase> adapters = new ArrayList<>();
        int size = initInfo.size();
        for (int i = 0; i < size; i++) {
            AdInfo adInfo = initInfo.getInfoAt(i);
            String type = adInfo.type;
            RewardAdBase adRequest = null;
            // Network types other than admob and facebook are skipped and get no request.
            switch (type) {
                case "admob":
                    adRequest = new AdMobRewardAd();
                    break;
                case "facebook":
                    adRequest = new FacebookRewardAd();
                    break;
                default:
                    break;
            }
            if (adRequest != null) {
                String adId = initInfo.getInfoAt(i).id;
                adRequest.activity = activity;
                // A rewarded request always asks for one ad.
                adRequest.adCount = 1;
                adRequest.adId = adId;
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
            RewardAdBase ad = getCurrent();
            ad.show();
            // Cleared after showing, so a second showAd call does nothing until another load
            // succeeds.
            state = 0;
        }
    }

    @Override
    public void onAdRewarded() {
        // Null when the caller gave no listener; the event is then dropped.
        if (listener != null) {
            listener.onAdRewarded();
        }
    }

    @Override
    public void onAdClicked() {
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public void onAdShown() {
        if (listener != null) {
            listener.onAdShown();
        }
    }
}
