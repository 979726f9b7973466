/*
 * Shows a bottom sheet with the user's diamond balance and four actions: watch a rewarded ad,
 * exchange diamonds to remove ads, exchange them to unlock all wallpapers, or jump to the first
 * locked 3D wallpaper. Each show restarts the rewarded ad load, builds an interstitial loader,
 * refreshes the balance and locks exchange buttons for purchases already made. Spending goes
 * through QuotaManager.consume and, on success, hands over to the dialog from
 * MainActivity.getPurchaseDialog. Rewarded ad callbacks arrive in RewardAdListener, which updates
 * the get-diamond button. Closing may first show the interstitial, depending on GrayStatus flags
 * and an alternating stored counter.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import ads.listener.RewardListener;
import ads.manager.BaseAdLoader;
import ads.manager.InterstitialLoader;
import ads.manager.RewardAdLoader;
import app.config.ConfigKeys;
import app.fragment.ThreeDFragment;
import app.fragment.WallpaperFragment;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.QuotaManager;
import app.storage.ScalePulseListener;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.ui.page.MainAdDialogListener;
import common.util.AppHelper;

import java.util.HashSet;

public class DiamondDialog extends BaseDialog implements View.OnClickListener {
    public static final String TAG = "l";
    public Activity activity;
    /**
     * Cast to MainAdDialogListener wherever it is used, so any listener set here must be of that
     * type.
     */
    public DiamondDialogListener listener;
    public TextView diamondCountView;
    public TextView unlockWallpaperView;
    public TextView unlockExchangeView;
    public TextView removeAdsView;
    public TextView removeExchangeView;
    public TextView getDiamondView;
    public TextView unlockView;
    public RewardAdLoader rewardAd;
    /**
     * Set true by RewardAdListener.onFailure and cleared by loadRewardAd; the get-diamond tap
     * starts a new load only in that state, so a load still running is not replaced.
     */
    public boolean rewardLoading = false;
    /**
     * Set by RewardAdListener.onAdRewarded; RewardAdListener.onAdShown passes it to the listener
     * and then clears it.
     */
    public boolean rewardGranted = false;

    public interface DiamondDialogListener {
        void showAdDialog(boolean useDiamond);
    }

    /**
     * Created once per dialog and handed to every new RewardAdLoader, so callbacks from any load
     * reach this dialog.
     */
    public RewardListener rewardListener = new RewardAdListener(this);

    public DiamondDialog(Activity activity) {
        super(activity, R.style.dialog_soft_input);
        this.activity = activity;
        // Show listeners run after onCreate has built the views, so the fields used here are
        // already set.
        setOnShowListener(di -> {
            // Each show cancels the previous rewarded loader and starts a new one.
            loadRewardAd();
            // A new interstitial loader replaces the field on every show; it starts loading here
            // only while ads are not removed.
            interstitialAd = new InterstitialLoader(activity,
                    AppHelper.buildAdKey("1003",
                            AppHelper.getAdInfos(
                                    activity.getString(R.string.gms_insert_3d),
                                    activity.getString(R.string.fb_insert_3d), "", "", false)),
                    new InterstitialDialogListener(this));
            if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                interstitialAd.start();
            }
            // Pulses the get-diamond button toward 95% scale. The running animation is cancelled
            // first so that repeated shows don't stack animations, and onDetachedFromWindow
            // cancels it again.
            View pulseView = getDiamondView;
            pulseView.animate().cancel();
            AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();
            pulseView.animate()
                    .scaleX(0.95f).scaleY(0.95f)
                    .setInterpolator(interpolator)
                    .setListener(new ScalePulseListener(pulseView, 0.95f, 0.95f, interpolator))
                    .start();
            diamondCountView.setText(String.valueOf(QuotaManager.getCount()));
            // Once all wallpapers are unlocked, the unlock exchange is locked and the remove-ads
            // price falls back to hardLimit - softLimit when no price is stored, matching what the
            // remove click charges. For example, if hardLimit were 10 and softLimit 4, the shown
            // and charged price would be 6 instead of 10.
            if (PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)) {
                lockView(unlockExchangeView);
                removeAdsView.setText(String.valueOf(PrefsManager.getInstance().getInt(ConfigKeys.exchangeRemoveDiamond, QuotaManager.hardLimit - QuotaManager.softLimit)));
            }
            // Ads already removed means the remove exchange is locked; lockView disables it, so it
            // takes no more clicks.
            if (PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                lockView(removeExchangeView);
            }
            AdEventTracker.getInstance().trackEvent("reward_ads_page_show");
            EventTracker.getInstance().trackEvent("reward_ads_page_show");
            AdEventTracker.getInstance().trackEvent("diamond_page_show");
            EventTracker.getInstance().trackEvent("diamond_page_show");
        });
    }

    @Override
    public void onBackPressed() {
        // 退出时展示广告
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false) && GrayStatus.no_ads_page_close_ads) {
            // R_Dm counts closes in the shared preferences. While no_ads_page_close_ads_control is
            // false, the count is raised first and every even value closes without an ad: from 0,
            // the first close (1) tries the ad, the second (2) skips it, the third (3) tries it.
            // While the flag is true, the count is untouched and every close tries the ad.
            int r_dm = PrefsManager.getInstance().prefs.getInt("R_Dm", 0);
            if (!GrayStatus.no_ads_page_close_ads_control) {
                r_dm++;
                PrefsManager.getInstance().prefs.edit().putInt("R_Dm", r_dm).apply();
                if (r_dm % 2 == 0) {
                    // The back press cancels the dialog; returning here skips the ad branch and
                    // the close at the end.
                    super.onBackPressed();
                    return;
                }
            }
            if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                // A ready interstitial is shown; otherwise a load starts so a later close can show
                // it. The dialog closes in both cases.
                BaseAdLoader adLoader = interstitialAd;
                if (adLoader != null)
                    if (adLoader.isLoaded()) {
                        interstitialAd.showAd();
                    } else {
                        interstitialAd.start();
                    }
            }
        }

        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // 退出时展示广告
                if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false) && GrayStatus.no_ads_page_close_ads) {
                    int r_dm = PrefsManager.getInstance().prefs.getInt("R_Dm", 0);
                    if (!GrayStatus.no_ads_page_close_ads_control) {
                        r_dm++;
                        PrefsManager.getInstance().prefs.edit().putInt("R_Dm", r_dm).apply();
                        if (r_dm % 2 == 0) {
                            super.onBackPressed();
                            // Leaves the switch, skipping the second close below.
                            break;
                        }
                    }
                    if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                        BaseAdLoader adLoader = interstitialAd;
                        if (adLoader != null)
                            if (adLoader.isLoaded()) {
                                interstitialAd.showAd();
                            } else {
                                interstitialAd.start();
                            }
                    }
                }

                super.onBackPressed();
                break;
            case R.id.tv_get_diamond:
                AdEventTracker.getInstance().trackEvent("diamond_page_reward_ads_click");
                EventTracker.getInstance().trackEvent("diamond_page_reward_ads_click");
                // A ready ad is shown and this dialog is dismissed. Otherwise the button shows
                // loading and is disabled; RewardAdListener.onSuccess then shows the ad itself
                // when it finds the dialog open with the button disabled, and onFailure re-enables
                // it with a reload label.
                if (rewardAd.isLoaded()) {
                    rewardAd.showAd();
                    this.dismiss();
                } else {
                    setGetDiamondText(R.string.is_loading);
                    setGetDiamondEnabled(false);
                    if (rewardLoading) {
                        loadRewardAd();
                    }
                }
                break;
            case R.id.tv_remove_exchange:
                AdEventTracker.getInstance().trackEvent("diamond_page_remove_ads_click");
                EventTracker.getInstance().trackEvent("diamond_page_remove_ads_click");
                // The price defaults to hardLimit, or to the price shown once all wallpapers are
                // unlocked. A result of 2833 opens the confirm dialog for exchangeRemove, 2834
                // shows the not-enough toast, and any other result does nothing.
                int s = QuotaManager.consume(PrefsManager.getInstance().getInt(ConfigKeys.exchangeRemoveDiamond, PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false) ? QuotaManager.hardLimit - QuotaManager.softLimit : QuotaManager.hardLimit), false);
                if (s == 2833) {
                    // The listener's activity supplies the confirm dialog, opened with
                    // exchangeRemove, and this dialog is dismissed through that activity's
                    // diamondDialog reference.
                    if (listener != null) {
                        TextView exchangeView = (TextView) v;
                        MainAdDialogListener mainListener = (MainAdDialogListener) listener;
                        MainActivity.getPurchaseDialog(mainListener.activity).showWithType(ConfigKeys.exchangeRemove);
                        if (mainListener.activity.diamondDialog.isShowing()) {
                            mainListener.activity.diamondDialog.dismiss();
                        }
                    }
                } else if (s == 2834) {
                    Toast.makeText(activity, R.string.enough_diamonds, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_unlock:
                AdEventTracker.getInstance().trackEvent("diamond_page_unlock_wallpaper_click");
                EventTracker.getInstance().trackEvent("diamond_page_unlock_wallpaper_click");
                // Either flag counts as everything unlocked here, so only a toast appears.
                if (PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)
                        || PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                    Toast.makeText(activity,
                            "You have unlocked all the wallpapers !", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (listener != null) {

                    // The first fragment of MainActivity is taken to be a WallpaperFragment whose
                    // first child is a ThreeDFragment; with no fragments or no child, the tap does
                    // nothing.
                    if (MainActivity.getFragments(((MainAdDialogListener) listener).activity).size() == 0) return;
                    //解锁壁纸
                    WallpaperFragment mWallpaperFragment = (WallpaperFragment) MainActivity.getFragments(((MainAdDialogListener) listener).activity).get(0);
                    Fragment mThreeFragment = null;
                    if (mWallpaperFragment.fragments != null && mWallpaperFragment.fragments.size() != 0) {
                        mThreeFragment = mWallpaperFragment.fragments.get(0);
                    }
                    if (mThreeFragment == null) return;
                    // Moves the pager to its first page so that the 3D list is the one on screen.
                    if (mWallpaperFragment.viewPager != null && mWallpaperFragment.pagerAdapter.getCount() >= 0) {
                        mWallpaperFragment.viewPager.setCurrentItem(0);
                    }
                    // 进入预览
                    ThreeDFragment threeFragment = ((ThreeDFragment) mThreeFragment);
                    // An exception during the walk is printed, and the dialog is still dismissed
                    // below.
                    try {
                        if (threeFragment.adapter != null && threeFragment.adapter.items != null) {
                            // Rebuilds favoriteIds from the stored ids; each item found in it gets
                            // hasVideoAd 1, and every other item gets 0.
                            threeFragment.favoriteIds = new HashSet<>(PrefsManager.getInstance().get3dNoVideoIds());
                            // Skips the first and last items and opens the preview for the first
                            // item still marked 0. Example: with five items and the ids of items 1
                            // and 2 stored, items 1 to 3 are checked and item 3 is previewed.
                            for (int i = 1; i < threeFragment.adapter.items.size() - 1; i++) {
                                threeFragment.adapter.items.get(i).getWallpaperBeans().setHasVideoAd(threeFragment.favoriteIds.contains(threeFragment.adapter.items.get(i).getWallpaperBeans().getId()) ? 1 : 0);
                                if (threeFragment.adapter.items.get(i).getWallpaperBeans().getHasVideoAd() == 0) {
                                    ThreeDPreViewActivity.start(threeFragment, 8, i, threeFragment.adapter.items.get(i).getWallpaperBeans());
                                    break;
                                }
                            }


                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (((MainAdDialogListener) listener).activity.diamondDialog.isShowing()) {
                        ((MainAdDialogListener) listener).activity.diamondDialog.dismiss();
                    }

                }
                break;
            case R.id.tv_unlock_exchange:
                AdEventTracker.getInstance().trackEvent("diamond_page_unlock_all_click");
                EventTracker.getInstance().trackEvent("diamond_page_unlock_all_click");
                // Removed ads also count as all unlocked, so the exchange is refused. With
                // unlockAllWallpaper set, this button was already disabled by lockView when the
                // dialog appeared.
                if (PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                    Toast.makeText(activity,
                            "You have unlocked all the wallpapers !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The price defaults to softLimit when none is stored. Results are handled like
                // the remove exchange, except that the confirm dialog opens with exchangeUnlock.
                int s1 = QuotaManager.consume(PrefsManager.getInstance().getInt(ConfigKeys.exchangeUnlockDiamond, QuotaManager.softLimit), false);
                if (s1 == 2833) {
                    if (listener != null) {
                        TextView exchangeView = (TextView) v;
                        MainAdDialogListener mainListener = (MainAdDialogListener) listener;
                        MainActivity.getPurchaseDialog(mainListener.activity).showWithType(ConfigKeys.exchangeUnlock);
                        if (mainListener.activity.diamondDialog.isShowing()) {
                            mainListener.activity.diamondDialog.dismiss();
                        }
                    }
                } else if (s1 == 2834) {
                    Toast.makeText(activity, R.string.enough_diamonds, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_diamond);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.iv_close).setOnClickListener(this);
        diamondCountView = findViewById(R.id.tv_diamond);
        unlockWallpaperView = findViewById(R.id.tv_unlock_wallpaper);
        unlockExchangeView = findViewById(R.id.tv_unlock_exchange);
        unlockExchangeView.setOnClickListener(this);
        removeAdsView = findViewById(R.id.tv_remove_ads);
        removeExchangeView = findViewById(R.id.tv_remove_exchange);
        removeExchangeView.setOnClickListener(this);
        getDiamondView = findViewById(R.id.tv_get_diamond);
        getDiamondView.setOnClickListener(this);
        unlockView = findViewById(R.id.tv_unlock);
        unlockView.setOnClickListener(this);
        findViewById(R.id.cd_btn).setOnClickListener(
                (v) -> {
                    // Each tap adds one to the QuotaManager count and redraws the balance, with no
                    // ad involved.
                    QuotaManager.increment();
                    diamondCountView.setText(String.valueOf(QuotaManager.getCount()));
                }
        );
        diamondCountView.setText(String.valueOf(QuotaManager.getCount()));
        // The shown prices default to softLimit and hardLimit; the show listener later replaces
        // the remove price once everything is unlocked.
        unlockWallpaperView.setText(String.valueOf(PrefsManager.getInstance().getInt(ConfigKeys.exchangeUnlockDiamond, QuotaManager.softLimit)));
        removeAdsView.setText(String.valueOf(PrefsManager.getInstance().getInt(ConfigKeys.exchangeRemoveDiamond, QuotaManager.hardLimit)));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the pulse started in the show listener once the window is gone.
        getDiamondView.animate().cancel();
    }

    @Override
    public void show() {
        // Each show resets the get-diamond button, clearing any loading or reload state left from
        // an earlier visit.
        super.show();
        setGetDiamondText(R.string.diamond_get_diamond);
        setGetDiamondEnabled(true);
    }

    /**
     * Gives RewardAdListener write access to the flag; returns the value just stored.
     */
    public static boolean setRewardLoading(DiamondDialog dialog, boolean rewardLoading) {
        return dialog.rewardLoading = rewardLoading;
    }

    /**
     * Clears the failure flag, cancels any previous loader, then builds a loader from the rewarded
     * ad ids in resources and starts it, with results going to rewardListener.
     */
    public final void loadRewardAd() {
        rewardLoading = false;
        if (rewardAd != null) rewardAd.cancel();
        rewardAd = new RewardAdLoader(activity,
                AppHelper.buildAdKey("1002",
                        AppHelper.getAdInfos(
                                activity.getString(R.string.gms_rewarded_3d),
                                activity.getString(R.string.fb_rewarded_3d), "", "", false)),
                rewardListener);
        rewardAd.start();
    }

    public static RewardAdLoader getRewardAd(DiamondDialog dialog) {
        return dialog.rewardAd;
    }

    public static DiamondDialogListener getListener(DiamondDialog dialog) {
        return dialog.listener;
    }

    /**
     * Clears the padding and text, disables the view so that its click listener no longer fires,
     * and shows the lock image as the background.
     */
    public final void lockView(TextView view) {
        if (view == null) return;
        view.setPadding(AppUtils.dpToPx(activity, 0.0f), AppUtils.dpToPx(activity, 0.0f), AppUtils.dpToPx(activity, 0.0f), AppUtils.dpToPx(activity, 0.0f));
        view.setText(null);
        view.setEnabled(false);
        view.setBackgroundResource(R.drawable.ic_diamond_lock);
    }

    /**
     * The null checks let listeners call these before onCreate has found the view.
     */
    public void setGetDiamondText(int text) {
        if (getDiamondView != null) getDiamondView.setText(text);
    }

    public void setGetDiamondEnabled(boolean enabled) {
        if (getDiamondView != null) getDiamondView.setEnabled(enabled);
    }
}
