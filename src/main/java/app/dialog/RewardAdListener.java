/*
 * Relays rewarded ad callbacks to one DiamondDialog and keeps its get-diamond button in step. A
 * failure marks the dialog for reload and relabels a button the user is waiting on, and a
 * successful load while the user waits shows the ad at once. A reward sets the dialog's flag,
 * which onAdShown passes to the MainAdDialogListener and then clears.
 */
package app.dialog;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.R;

import ads.listener.RewardListener;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.ui.page.MainAdDialogListener;
import app.common.AdLogger;

public class RewardAdListener implements RewardListener {
    public final DiamondDialog dialog;

    public RewardAdListener(DiamondDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message, int errorCode) {
        AdLogger.log("onRewardedAdFailedToLoad: ", errorCode, DiamondDialog.TAG);
        DiamondDialog.setRewardLoading(dialog, true);
        // The button is disabled only while a tap waits for the ad, so an open dialog nobody is
        // waiting on is left unchanged.
        if (dialog.isShowing() && (dialog.getDiamondView == null || !dialog.getDiamondView.isEnabled())) {
            dialog.setGetDiamondText(R.string.reload);
            dialog.setGetDiamondEnabled(true);
        }
    }

    @Override
    public void onAdRewarded() {
        dialog.rewardGranted = true;

        EventTracker.getInstance().trackEvent("diamond_page_reward_ads_complete");
        AdEventTracker.getInstance().trackEvent("diamond_page_reward_ads_complete");
    }

    @Override
    public void onSuccess(Object ad) {
        Log.d(DiamondDialog.TAG, "onRewardedAdLoaded");
        if (dialog.isShowing() && (dialog.getDiamondView == null || !dialog.getDiamondView.isEnabled())) {
            // After showing the ad, or if it isn't ready, the button goes back to its normal label
            // and is enabled.
            if (DiamondDialog.getRewardAd(dialog).isLoaded()) {
                DiamondDialog.getRewardAd(dialog).showAd();
                AdEventTracker.getInstance().trackEvent("diamond_page_reward_ads_show");
                EventTracker.getInstance().trackEvent("diamond_page_reward_ads_show");
            }
            dialog.setGetDiamondText(R.string.diamond_get_diamond);
            dialog.setGetDiamondEnabled(true);
        }
    }

    @Override
    public void onAdShown() {
        // The listener is cast to MainAdDialogListener, so it must be one; it receives whether a
        // reward was granted.
        if (DiamondDialog.getListener(dialog) != null) {
            ((MainAdDialogListener) DiamondDialog.getListener(dialog)).showAdDialog(dialog.rewardGranted);
        }
        if (dialog.rewardGranted) {
            dialog.rewardGranted = false;
        }
    }

    @Override
    public void onAdClicked() {

    }
}
