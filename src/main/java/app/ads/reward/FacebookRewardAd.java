package app.ads.reward;

import com.facebook.ads.RewardedVideoAd;

public class FacebookRewardAd extends RewardAdBase {

	public RewardedVideoAd facebookRewardedAd;

	@Override
	public void load() {
		// The ad is built once with the current adId; a later adId change takes effect only after
		// cancel clears it.
		if (facebookRewardedAd == null) {
			facebookRewardedAd = new RewardedVideoAd(activity, adId);

			facebookRewardedAd.setAdListener(new FacebookRewardListener(this));
		}
		facebookRewardedAd.loadAd();
	}

	@Override
	public void show() {
		if (facebookRewardedAd != null && facebookRewardedAd.isAdLoaded()) {
			facebookRewardedAd.show();
		}
	}

	@Override
	public void cancel() {
		// The ad is destroyed and cleared whether it is loaded, shown or still loading.
		if (facebookRewardedAd != null) {
			facebookRewardedAd.destroy();
			facebookRewardedAd = null;
		}
	}
}
