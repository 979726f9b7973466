/*
 * Handles the rewarded ad on the video pager. A reward sets isUnlocked, records the current item's
 * id in the unlocked set, sets its hasVideoAd to 1, saves the set and logs an event. onAdShown,
 * logged as the close, either counts a quota use and shows loading, or may show an interstitial
 * paced by the R_Lt counter. A load success shows the ad if the dialog still waits; a failure sets
 * the dialog to retry.
 */
package app.ui.page;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import ads.listener.RewardListener;
import app.dialog.VideoRewardDialog;
import app.storage.PrefsManager;
import app.storage.QuotaManager;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;

public class VideoRewardAdListener implements RewardListener {
    public final VideoPagerActivity activity;

    public VideoRewardAdListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShown() {
        // isUnlocked is set only by onAdRewarded in this class. When it is set, one quota use is
        // counted, the flag is cleared and loading is shown.
        Log.d("ViewPagerActivity", "onClosed: ");
        if (activity.isUnlocked) {
            QuotaManager.increment();
            activity.isUnlocked = false;
            VideoPagerActivity.callShowLoadingDialog(activity);
        } else {
            if (GrayStatus.incentive_ads_watching_quit) {
                // With the quit rule on, the reward dialog is closed first, so any interstitial
                // shown below does not appear over it.
                if (VideoPagerActivity.getVideoAdDialog(activity).isShowing()) {
                    VideoPagerActivity.getVideoAdDialog(activity).dismiss();
                }
                int showCount = PrefsManager.getInstance().prefs.getInt("R_Lt", 0);
                if (GrayStatus.incentive_ads_watching_quit_control) { //隔1次
                    // The count is read before it is incremented: with every-other pacing, counts
                    // 0, 2 and 4 show an interstitial while 1 and 3 do not; the other pacing shows
                    // at 0, 3 and 6.
                    if ((showCount % 2) == 0) {//显示插屏广告
                        activity.showInterstitialAd(false);
                    }
                } else { //隔2次
                    if ((showCount % 3) == 0) {//显示插屏广告
                        activity.showInterstitialAd(false);
                    }
                }
                PrefsManager.getInstance()
                        .prefs
                        .edit()
                        .putInt("R_Lt", ++showCount)
                        .apply();
            }
        }
    }

    @Override
    public void onAdRewarded() {
        Log.d("ViewPagerActivity", "onEarnReward: ");
        activity.isUnlocked = true;
        // The id and the flag both come from the item at the activity's current position, so that
        // position must still be the item the ad was shown for.
        VideoPagerActivity.getUnlockItemSet(activity)
                .add(VideoPagerActivity.getAdapter(activity).getItem(VideoPagerActivity.getPosition(activity)).getId());
        VideoPagerActivity.getAdapter(activity).getItem(VideoPagerActivity.getPosition(activity)).setHasVideoAd(1);
        PrefsManager.getInstance().saveLightingNoVideoIds(VideoPagerActivity.getUnlockItemSet(activity));
        AdEventTracker.getInstance().logEvent(activity.getString(R.string.fb_unlock_event_decription));
    }

    @Override
    public void onSuccess(Object o) {
        Log.d("ViewPagerActivity", "onRewardedAdLoaded");
        // The ad is shown only if it is loaded and the dialog is still open, so a dialog closed
        // during loading gets no ad.
        if (VideoPagerActivity.getRewardedAd(activity) != null && VideoPagerActivity.getRewardedAd(activity).isLoaded()
                && VideoPagerActivity.getVideoAdDialog(activity).isShowing()) {
            VideoPagerActivity.getRewardedAd(activity).showAd();
        }
        // The dialog moves to stateSetting whether or not the ad was shown.
        VideoPagerActivity.getVideoAdDialog(activity).updateState(VideoRewardDialog.stateSetting);
    }

    @Override
    public void onFailure(String adId, int errorCode) {
        Log.d("ViewPagerActivity", "onRewardedAdFailedToLoad: " + errorCode);
        Log.d("ViewPagerActivity", "rewardedAd to load failed");
        EventTracker.getInstance().logEvent("wallpaper_lighting_ads_page_loadfail_show");
        VideoPagerActivity.getVideoAdDialog(activity).updateState(VideoRewardDialog.stateRetry);
    }

    @Override
    public void onAdClicked() {
    }
}
