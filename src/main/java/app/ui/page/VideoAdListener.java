/*
 * Links the interstitial ad to the video pager's unlock dialog. A loaded ad is shown at once if
 * the dialog is open and the unlock button was clicked, and the confirm button becomes an enabled
 * get-it button. A load failure with the dialog open offers reload instead. Once the ad is shown,
 * insertAd is started again, the current wallpaper is unlocked and the dialog dismissed.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;

import ads.listener.InterstitialListener;

public class VideoAdListener implements InterstitialListener {
    public final VideoPagerActivity activity;

    public VideoAdListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdShown() {
        activity.insertAd.start();
        VideoPagerActivity.unlockCurrentWallpaper(activity);
        if (VideoPagerActivity.getUnlockDialog(activity).isShowing()) {
            VideoPagerActivity.getUnlockDialog(activity).dismiss();
        }
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onSuccess(Object o) {
        if (VideoPagerActivity.getUnlockDialog(activity) != null && VideoPagerActivity.getUnlockDialog(activity).isShowing()) {
            if (activity.unlockBtnClicked) {
                VideoPagerActivity.callShowInsertAd(activity, true);
            }
        }
        // The null check skips the button update when the dialog has not been created.
        if (VideoPagerActivity.getUnlockDialog(activity) != null) {
            VideoPagerActivity.getUnlockDialog(activity).setConfirmText(R.string.get_it);
            VideoPagerActivity.getUnlockDialog(activity).setConfirmEnabled(true);
        }
    }

    @Override
    public void onFailure(String errorCode, int reason) {
        if (VideoPagerActivity.getUnlockDialog(activity) != null && VideoPagerActivity.getUnlockDialog(activity).isShowing()) {
            VideoPagerActivity.getUnlockDialog(activity).setConfirmText(R.string.reload);
            VideoPagerActivity.getUnlockDialog(activity).setConfirmEnabled(true);
        }
    }
}
