/*
 * Handles the camera wallpaper's rewarded-ad dialog. onAdRewarded sets the activity's
 * isInitialized flag and stores an unlock preference, "wallpaper_unlock_transparent" when facing
 * is 0 and "wallpaper_unlock_mirror" otherwise. onAdClosed then checks that flag. If it is set,
 * the wallpaper is applied and the flag cleared. If not, an interstitial is shown, but when
 * GrayStatus.camera_ads_page_close_control is false a persistent "R_Cm" close counter suppresses
 * it on alternate closes.
 */
package app.wallpaper.camera;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.activity.camera.CameraPreviewActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.dialog.WallpaperRewardDialog;
import app.storage.PrefsManager;

public class CameraRewardListener implements WallpaperRewardDialog.AdStateListener {
    public final CameraPreviewActivity cameraActivity;

    public CameraRewardListener(CameraPreviewActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onAdClosed() {
        Log.d("CameraPreviewActivity", "onRewardedVideoAdClosed");
        if (cameraActivity.isInitialized) {
            CameraPreviewActivity.setWallpaperFromActivity(cameraActivity);
            cameraActivity.isInitialized = false;
        } else {
            // When the control flag is true, the counter is not touched and the interstitial is
            // shown on every unrewarded close.
            if (!GrayStatus.camera_ads_page_close_control) {
                // The count is kept in preferences, so it carries across launches. A stored 3
                // becomes 4, 4 % 2 is 0 and the method returns; the next close makes it 5 and the
                // interstitial shows.
                int count = PrefsManager.getInstance().prefs.getInt("R_Cm", 0);
                int newCount = count + 1;
                int freqCount = 2;
                PrefsManager.getInstance().prefs.edit().putInt("R_Cm", newCount).apply();
                // every second close skips the interstitial
                if (newCount % freqCount == 0) {
                    return;
                }
            }
            cameraActivity.showInterstitialAd(false);
        }
    }

    @Override
    public void onAdRewarded() {
        Log.d("CameraPreviewActivity", "onUserEarnedReward");
        // Setting the flag here makes the following onAdClosed apply the wallpaper instead of
        // showing an interstitial.
        cameraActivity.isInitialized = true;
        if (CameraPreviewActivity.getFacing(cameraActivity) == 0) {
            PrefsManager.getInstance().prefs.edit().putBoolean("wallpaper_unlock_transparent", true).apply();
        } else {
            PrefsManager.getInstance().prefs.edit().putBoolean("wallpaper_unlock_mirror", true).apply();
        }

    }
}
