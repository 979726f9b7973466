/*
 * Translates AdMob rewarded-video events into the ad's result and RewardListener calls: load
 * success, reward, a click when the user leaves the app, and shown when the video is closed. Load
 * failures are posted to the UI thread through AdErrorReporter with a fixed message, since only a
 * code is given.
 */
package app.ads.reward;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import ads.listener.RewardListener;
import ads.request.AdErrorReporter;

public class AdMobRewardListener implements RewardedVideoAdListener {

	public final AdMobRewardAd rewardAd;

	public AdMobRewardListener(AdMobRewardAd rewardAd) {
		this.rewardAd = rewardAd;
	}

	public void onRewardedVideoAdLoaded() {
		rewardAd.onSuccess(null);
	}

	public void onRewardedVideoAdOpened() {
	}

	public void onRewardedVideoStarted() {
	}

	public void onRewardedVideoAdClosed() {
		// Shown is reported on close; the open and start events are ignored.
		RewardListener callback = rewardAd.loader;
		if (callback != null) {
			callback.onAdShown();
		}
	}

	public void onRewarded(RewardItem rewardItem) {
		if (rewardAd.loader != null) {
			rewardAd.loader.onAdRewarded();
		}
	}

	public void onRewardedVideoAdLeftApplication() {
		RewardListener callback = rewardAd.loader;
		if (callback != null) {
			callback.onAdClicked();
		}
	}

	public void onRewardedVideoAdFailedToLoad(int errorCode) {
		rewardAd.activity.runOnUiThread(new AdErrorReporter(rewardAd, "ad callback no failed message", errorCode));
	}

	public void onRewardedVideoCompleted() {
	}
}
