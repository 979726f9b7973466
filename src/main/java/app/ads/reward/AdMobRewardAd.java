/*
 * Rewarded video ad backed by AdMob. load creates the AdMob instance and its listener once, then
 * issues a new request for adId on every call. show plays the ad only once it has loaded, and
 * AdMobRewardListener turns AdMob events into calls on the request's listener.
 */
package app.ads.reward;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class AdMobRewardAd extends RewardAdBase {
	public RewardedVideoAd admobRewardedAd;

	@Override
	public void load() {
		if (admobRewardedAd == null) {
			admobRewardedAd = MobileAds.getRewardedVideoAdInstance(activity);
			admobRewardedAd.setRewardedVideoAdListener(new AdMobRewardListener(this));
		}

		AdRequest.Builder builder = new AdRequest.Builder();
		admobRewardedAd.loadAd(adId, builder.build());
	}

	@Override
	public void show() {
		// Calling show before loading completes does nothing and reports nothing.
		if (admobRewardedAd != null && admobRewardedAd.isLoaded()) {
			admobRewardedAd.show();
		}
	}

	@Override
	public void cancel() {
		// The ad is destroyed whether it is loaded, shown or still loading.
		if (admobRewardedAd != null) {
			admobRewardedAd.destroy(activity);
			admobRewardedAd = null;
		}
	}
}
