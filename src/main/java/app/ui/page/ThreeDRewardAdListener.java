/*
 * Handles the rewarded ad on the 3D preview. A reward sets adRewarded, adds the current
 * wallpaper's id to unlockedIds, saves that set, sets RESULT_OK and records has_watched_reward.
 * When the ad closes after a reward, the result dialog appears and the flag resets. A close
 * without a reward may show an interstitial, paced by the R_3d counter in preferences.
 */
package app.ui.page;

import android.app.Activity;
import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.dialog.WallpaperRewardDialog;
import app.storage.PrefsManager;
import app.storage.analytics.AdEventTracker;

public class ThreeDRewardAdListener implements WallpaperRewardDialog.AdStateListener {
    public final ThreeDPreViewActivity activity;

    public ThreeDRewardAdListener(ThreeDPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdRewarded() {
        Log.d("ThreeDPreViewActivity", "onUserEarnedReward");
        activity.adRewarded = true;
        // adRewarded is set before this check, so the close handler still shows the result dialog
        // even when there is no wallpaper to unlock.
        if (activity.wallpaperBean == null) {
            return;
        }
        activity.unlockedIds.add(activity.wallpaperBean.getId());
        activity.wallpaperBean.setHasVideoAd(1);
        PrefsManager.getInstance().save3dNoVideoIds(activity.unlockedIds);
        activity.setResult(Activity.RESULT_OK);
        AdEventTracker.getInstance().logEvent(activity.getString(R.string.fb_unlock_event_decription));
        PrefsManager.getInstance()
                .prefs
                .edit()
                .putBoolean("has_watched_reward", true)
                .apply();
    }

    @Override
    public void onAdClosed() {
        Log.d("ThreeDPreViewActivity", "onRewardedAdClosed");
        Log.d("ThreeDPreViewActivity", "onRewardedVideoAdClosed");
        if (activity.adRewarded) {
            activity.showResultDialog();
            activity.adRewarded = false;
        } else {
            //关闭广告
            if (GrayStatus.incentive_ads_watching_quit) {
                int showCount = PrefsManager.getInstance().prefs.getInt("R_3d", 0);
                if (GrayStatus.incentive_ads_watching_quit_control) { //隔1次
                    // showCount is read before it is incremented, so with every-other pacing the
                    // interstitial shows at counts 0, 2 and 4, and with the other pacing at 0, 3
                    // and 6.
                    if ((showCount % 2) == 0) {//显示插屏广告
                        activity.showInterstitialAd(false);
                    }
                } else { //隔2次
                    if ((showCount % 3) == 0) {//显示插屏广告
                        activity.showInterstitialAd(false);
                    }
                }
                // The counter only grows while incentive_ads_watching_quit is on; rewarded closes
                // never change it.
                PrefsManager.getInstance()
                        .prefs
                        .edit()
                        .putInt("R_3d", ++showCount)
                        .apply();
            }
        }
    }
}
