/*
 * Receives reward ad events for a WallpaperRewardDialog and updates it. The user is waiting when
 * the dialog is visible with its confirm button disabled. A load that finishes while the user is
 * waiting plays the ad at once and closes the dialog. A failed load marks the dialog as failed
 * and, if the user is waiting, offers a reload. A reward sets adPending, and the next shown event
 * spends it on one QuotaManager increment before notifying the state listener.
 */
package app.dialog;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.R;

import ads.listener.RewardListener;
import app.storage.QuotaManager;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.common.AdLogger;

public class WallpaperAdCallback implements RewardListener {
    public final WallpaperRewardDialog dialog;

    public WallpaperAdCallback(WallpaperRewardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(Object data) {
        Log.d("RewardedAdDialog", "onRewardedAdLoaded");
        // A null or disabled confirm button means confirm was already tapped while loading.
        // Otherwise the user still has to tap, and onClick shows the loaded ad.
        if (dialog.isShowing() && (dialog.confirmButton == null || !dialog.confirmButton.isEnabled())) {
            if (WallpaperRewardDialog.adLoaderOf(dialog).isLoaded()) {
                WallpaperRewardDialog.adLoaderOf(dialog).showAd();
                if (WallpaperRewardDialog.itemTypeOf(dialog) != null && (WallpaperRewardDialog.itemTypeOf(dialog).equals("item_transparent") || WallpaperRewardDialog.itemTypeOf(dialog).equals("item_mirror"))) {
                    EventTracker.getInstance().logEvent("camera_rewards_ads_show");
                    AdEventTracker.getInstance().logEvent("camera_rewards_ads_show");
                }
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onFailure(String s, int i) {
        AdLogger.log("onRewardedAdFailedToLoad: ", i, "RewardedAdDialog");
        // Set even when the user is not waiting, so the next confirm tap reloads.
        WallpaperRewardDialog.setLoadFailed(dialog, true);
        if (dialog.isShowing() && (dialog.confirmButton == null || !dialog.confirmButton.isEnabled())) {
            dialog.setInfoText(R.string.ads_load_failed_please_check_net_setting);
            dialog.setConfirmText(R.string.reload);
            dialog.setConfirmEnabled(true);
        }
    }

    @Override
    public void onAdShown() {
        // adPending limits the increment to once per reward; a shown event with no earlier reward
        // counts nothing.
        if (dialog.adPending) {
            QuotaManager.increment();
            dialog.adPending = false;
        }

        if (WallpaperRewardDialog.adStateListenerOf(dialog) != null) {
            WallpaperRewardDialog.adStateListenerOf(dialog).onAdClosed();
        }
    }

    @Override
    public void onAdRewarded() {
        dialog.adPending = true;
        if (WallpaperRewardDialog.adStateListenerOf(dialog) != null) {
            WallpaperRewardDialog.adStateListenerOf(dialog).onAdRewarded();
        }
        if (WallpaperRewardDialog.itemTypeOf(dialog) == null){
            return;
        }
        if (WallpaperRewardDialog.itemTypeOf(dialog).equals("item_transparent") || WallpaperRewardDialog.itemTypeOf(dialog).equals("item_mirror")) {
            EventTracker.getInstance().logEvent("camera_rewards_ads_complete");
            AdEventTracker.getInstance().logEvent("camera_rewards_ads_complete");
        }
    }

    @Override
    public void onAdClicked() {

    }
}
