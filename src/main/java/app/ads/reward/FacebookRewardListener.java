/*
 * Translates Facebook rewarded-video events for a FacebookRewardAd: loaded becomes a load success,
 * completion a reward, a click a click, and closing the video the shown callback. Errors carry the
 * SDK's own message and code to AdErrorReporter on the UI thread, and impressions are ignored.
 */
package app.ads.reward;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAdListener;

import ads.listener.RewardListener;
import ads.request.AdErrorReporter;

public class FacebookRewardListener implements RewardedVideoAdListener {

	public final FacebookRewardAd rewardAd;

	public FacebookRewardListener(FacebookRewardAd rewardAd) {
		this.rewardAd = rewardAd;
	}

	@Override
	public void onLoggingImpression(Ad ad) {

	}

	@Override
	public void onRewardedVideoClosed() {
		// Events that arrive while no loader is set are dropped.
		RewardListener callback = rewardAd.loader;
		if (callback != null) {
			callback.onAdShown();
		}
	}

	@Override
	public void onRewardedVideoCompleted() {
		if (rewardAd.loader != null) {
			rewardAd.loader.onAdRewarded();
		}
	}

	@Override
	public void onError(Ad ad, AdError error) {
		rewardAd.activity.runOnUiThread(new AdErrorReporter(rewardAd, error.getErrorMessage(), error.getErrorCode()));
	}

	@Override
	public void onAdLoaded(Ad ad) {
		rewardAd.onSuccess(null);
	}

	@Override
	public void onAdClicked(Ad ad) {
		RewardListener callback = rewardAd.loader;
		if (callback != null) {
			callback.onAdClicked();
		}
	}
}
