/*
 * Ties the interstitial ad to the 3D preview's loading dialog. When the ad loads, it is shown at
 * once if the dialog is open and the get-it button was clicked, then the confirm button becomes an
 * enabled get-it button. A load failure turns an open dialog's button into reload. Once the ad is
 * shown, insertAd is started again, the wallpaper is unlocked and the dialog is closed.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;

import ads.listener.InterstitialListener;

public class ThreeDAdListener implements InterstitialListener {
    public final ThreeDPreViewActivity activity;

    public ThreeDAdListener(ThreeDPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onSuccess(Object o) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            if (activity.getItClicked) {
                activity.showInsertAdIfNeeded(true);
            }
        }
        activity.loadingDialog.setConfirmText(R.string.get_it);
        activity.loadingDialog.setConfirmEnabled(true);
    }

    @Override
    public void onFailure(String errorCode, int reason) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.setConfirmText(R.string.reload);
            activity.loadingDialog.setConfirmEnabled(true);
        }
    }

    @Override
    public void onAdShown() {
        activity.insertAd.start();
        activity.unlockWallpaper();
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}
