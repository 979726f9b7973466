/*
 * Runs the app's four-tab home screen. onCreate builds wallpaper, category, game and settings
 * fragments, each passed the stored remove-ads flag as "is_vip_user", and puts them in a
 * ViewPager. tabViews maps tab indexes 0–3 to their TextViews so selectTab can keep the highlight
 * and the page in step. The diamond dialogs are created up front; their listeners spend diamonds
 * through QuotaManager, write unlock or remove-ads flags to PrefsManager, send a broadcast and
 * show a result dialog. WallpaperApp.initialized is true from onCreate until onDestroy, and
 * SplashActivity reads it.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.WallpaperApp;
import com.belnenor.videos.amazing.wallpapers.activity.camera.CameraMainActivity;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.wallpaper.adapter.TabPagerAdapter;
import app.config.ConfigKeys;
import app.dialog.DiamondConfirmDialog;
import app.dialog.DiamondDialog;
import app.dialog.FeedbackDialog;
import app.dialog.RatingDialog;
import app.fragment.CategoryFragment;
import app.fragment.GameFragment;
import app.fragment.SettingsFragment;
import app.fragment.WallpaperFragment;
import app.ui.page.MainAdDialogListener;
import app.ui.page.MainSensorCallback;
import app.storage.AppUtils;
import app.storage.Md5Util;
import app.storage.PrefsManager;
import app.storage.QuotaManager;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import common.util.AppHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainActivity extends BaseActivity {
    public ViewPager viewPager;
    public TabPagerAdapter pagerAdapter;
    /**
     * Keys 0–3 equal the pager indexes; valueAt reads by sorted key position, which matches the
     * key only because the keys are exactly 0–3.
     */
    public SparseArray<TextView> tabViews;
    public RatingDialog ratingDialog;
    public FeedbackDialog noticeDialog;
    public DiamondDialog diamondDialog;
    public DiamondConfirmDialog purchaseDialog;
    public DiamondConfirmDialog unlockResultDialog;
    public DiamondConfirmDialog errorDialog;
    public List<Fragment> fragments;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PrefsManager.getInstance().prefs.edit().putBoolean("game_first_push", true).apply();

        // SplashActivity checks this flag and forwards straight here instead of waiting out its
        // delay.
        WallpaperApp.initialized = true;
        TextView tv_tab_wallpaper = findViewById(R.id.tv_tab_wallpaper);
        TextView tv_tab_category = findViewById(R.id.tv_tab_category);
        TextView tv_tab_game = findViewById(R.id.tv_tab_game);
        TextView tv_tab_setting = findViewById(R.id.tv_tab_setting);
        tv_tab_wallpaper.setOnClickListener(this::onClick);
        tv_tab_category.setOnClickListener(this::onClick);
        tv_tab_game.setOnClickListener(this::onClick);
        tv_tab_setting.setOnClickListener(this::onClick);

        findViewById(R.id.fb_camera_enter).setOnClickListener(v -> CameraMainActivity.start(MainActivity.this));

        diamondDialog = new DiamondDialog(this);
        purchaseDialog = new DiamondConfirmDialog(this, ConfigKeys.typeConfirm);
        unlockResultDialog = new DiamondConfirmDialog(this, ConfigKeys.typeUnlock);
        errorDialog = new DiamondConfirmDialog(this, ConfigKeys.typeWatch);

        // Read once; the fragments keep this value in their argument bundles, so a later purchase
        // does not change those bundles.
        final boolean isVip = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
        // A new activity instance starts with pagerAdapter null, so this block runs on every
        // onCreate.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            AppHelper.loadCategoryData(this);
            AppHelper.loadThreeDData(this);
            AppHelper.loadGameData(this);
            AppHelper.loadLightingData(this);

            // The order of additions fixes the page indexes: 0 wallpaper, 1 category, 2 game, 3
            // settings, matching tabViews and onClick.
            fragments = new ArrayList<>();

            Fragment wallpaperFragment = new WallpaperFragment();
            Bundle wallpaperArgs = new Bundle();
            wallpaperArgs.putBoolean("is_vip_user", isVip);
            wallpaperFragment.setArguments(wallpaperArgs);
            fragments.add(wallpaperFragment);

            Fragment categoryFragment = new CategoryFragment();
            Bundle categoryArgs = new Bundle();
            categoryArgs.putBoolean("is_vip_user", isVip);
            categoryFragment.setArguments(categoryArgs);
            fragments.add(categoryFragment);

            Fragment gameFragment = new GameFragment();
            Bundle gameArgs = new Bundle();
            gameArgs.putBoolean("is_vip_user", isVip);
            gameFragment.setArguments(gameArgs);
            fragments.add(gameFragment);

            Fragment settingsFragment = new SettingsFragment();
            Bundle settingsArgs = new Bundle();
            settingsArgs.putBoolean("is_vip_user", isVip);
            settingsFragment.setArguments(settingsArgs);
            fragments.add(settingsFragment);

            viewPager = findViewById(R.id.wallpaper_viewPager);
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
            // A limit of 4 with 4 pages keeps every page's fragment alive, so switching tabs does
            // not rebuild them.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
        diamondDialog.listener = new MainAdDialogListener(this);
        // A null or empty type does nothing; a type matching neither exchange only dismisses the
        // dialog.
        purchaseDialog.listener = type -> {
            if (TextUtils.isEmpty(type)) return;
            if (type.equals(ConfigKeys.exchangeUnlock)) {
                // With no stored price, unlocking everything costs QuotaManager.softLimit.
                int diamondUse = PrefsManager.getInstance().getInt(ConfigKeys.exchangeUnlockDiamond, QuotaManager.softLimit);
                QuotaManager.consume(diamondUse, true);

                PrefsManager.getInstance().putBoolean(ConfigKeys.unlockAllWallpaper, true);
                // After the unlock, the remove-ads price becomes the difference, e.g. hardLimit
                // 300 and softLimit 100 leave 200.
                PrefsManager.getInstance().putInt(ConfigKeys.exchangeRemoveDiamond, QuotaManager.hardLimit - QuotaManager.softLimit);

                PrefsManager.getInstance().prefs.edit().putBoolean("wallpaper_unlock_transparent", true).apply();
                PrefsManager.getInstance().prefs.edit().putBoolean("wallpaper_unlock_mirror", true).apply();
                sendUnlockBroadcast();

                EventTracker.getInstance().logEvent("diamond_page_unlock_all_num");
                AdEventTracker.getInstance().logEvent("diamond_page_unlock_all_num");

                // show result
                unlockResultDialog.show();
                // infoView is read after show() and null-checked, so the message is set only when
                // the dialog provides the view.
                TextView infoView = unlockResultDialog.infoView;
                if (infoView != null) infoView.setText(R.string.you_have_unlock_all_wallpaper_for_once);

            } else if (type.equals(ConfigKeys.exchangeRemove)) {
                // The price falls back as DiamondDialog shows it: the difference once all are unlocked.
                int diamondUse = PrefsManager.getInstance().getInt(ConfigKeys.exchangeRemoveDiamond, PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false) ? QuotaManager.hardLimit - QuotaManager.softLimit : QuotaManager.hardLimit);
                QuotaManager.consume(diamondUse, true);

                // Buying remove-ads also sets unlockAllWallpaper, since the check below always
                // sees the flag just written.
                PrefsManager.getInstance().putBoolean(ConfigKeys.removeAllAds, true);
                if (PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                    PrefsManager.getInstance().putBoolean(ConfigKeys.unlockAllWallpaper, true);
                }

                PrefsManager.getInstance().prefs.edit().putBoolean("wallpaper_unlock_transparent", true).apply();
                PrefsManager.getInstance().prefs.edit().putBoolean("wallpaper_unlock_mirror", true).apply();
                sendVipBroadcast();

                EventTracker.getInstance().logEvent("diamond_page_remove_ads_num");
                AdEventTracker.getInstance().logEvent("diamond_page_remove_ads_num");

                // show result
                unlockResultDialog.show();
                TextView infoView = unlockResultDialog.infoView;
                if (infoView != null) infoView.setText(R.string.you_have_remove_all_ads_for_once);
            }

            // Runs after either exchange, so the purchase dialog closes while the result dialog
            // stays up.
            if (purchaseDialog.isShowing())
                purchaseDialog.dismiss();
        };

        // Whatever type arrives, confirming the error dialog leads back to the diamond dialog.
        errorDialog.listener = type -> {
            diamondDialog.show();
            if (errorDialog.isShowing())
                errorDialog.dismiss();
        };

        tv_tab_wallpaper.setSelected(true);
        tabViews = new SparseArray<>(4);
        tabViews.put(0, tv_tab_wallpaper);
        tabViews.put(1, tv_tab_category);
        tabViews.put(2, tv_tab_game);
        tabViews.put(3, tv_tab_setting);
        // selectTab needs viewPager, which the setup block above assigns.
        selectTab(0);

        ratingDialog = new RatingDialog(MainActivity.this);
        noticeDialog = new FeedbackDialog(MainActivity.this);

        // Only the tab is hidden; the game fragment still sits at pager index 2.
        if (GrayStatus.game_page_show_control) {
            tv_tab_game.setVisibility(View.VISIBLE);
        } else {
            tv_tab_game.setVisibility(View.GONE);
        }

        // Until unlock-all has been bought, both prices are reset to their defaults on every
        // launch: softLimit to unlock, hardLimit to remove ads. Afterwards the stored prices,
        // including the difference written at purchase, are kept.
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)) {
            PrefsManager.getInstance().putInt(ConfigKeys.exchangeUnlockDiamond, QuotaManager.softLimit);
            PrefsManager.getInstance().putInt(ConfigKeys.exchangeRemoveDiamond, QuotaManager.hardLimit);
        }

        // One report goes out for a device without a motion sensor and is skipped once
        // has_push_sensor_error is true; nothing in this class writes that flag.
        if (!AppHelper.hasMotionSensor() && !PrefsManager.getInstance().prefs.getBoolean("has_push_sensor_error", false)) {
            // Memory is divided by 1024 twice to give megabytes, e.g. 4294967296 becomes 4096M.
            String info = "country:" + AppUtils.getCountry() + ", brand:" + Build.BRAND + ", " + "model:" + Build.MODEL + ", version:" + Build.VERSION.RELEASE + ", total_memory:" + (AppUtils.getTotalMemory(this) / 1024L / 1024L) + "M";

            Map<String, String> map = new LinkedHashMap<>();
            map.put("pkgname", getPackageName());
            map.put("version", AppUtils.getVersionName(this));
            map.put("vercode", AppUtils.getVersionCode(this));
            // The device id is sent only as an MD5 hash.
            map.put("did", Md5Util.md5(AppUtils.getDeviceId(this)));
            map.put("deviceModel", Build.MODEL);
            map.put("os", Build.VERSION.RELEASE);
            map.put("language", AppUtils.getLanguage());
            map.put("country", AppUtils.getCountry());
            map.put("channelId", AppUtils.getChannelId(this));
            map.put("cpu", Build.BOARD);
            map.put("email", "Phone Sensor Error");
            map.put("message", info);

            RetrofitNetwork.INSTANCE.getRequest().postFeedBack(map).enqueue(new MainSensorCallback(this));
        }
    }


    @Override
    public void onNewIntent(Intent intent) {
        Log.d("MainActivity", "onNewIntent: ");
        // Only intents carrying pushIntent=true are logged and switch to the category tab; any
        // other new intent changes nothing here.
        boolean isPushIntent = intent.getBooleanExtra("pushIntent", false);
        if (isPushIntent) {
            EventTracker.getInstance().logEvent("open_app_by_push");
            openCategoryTabFromPush();
        }
        super.onNewIntent(intent);
    }

    public void openCategoryTabFromPush() {
        // Skips the switch when the tabs or the pager are not set up yet.
        if (tabViews.size() == 0) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        selectTab(1);
    }

    /**
     * Clears every highlight and then sets one; index must be 0–3, and passing false to
     * setCurrentItem jumps to the page without scrolling.
     */
    public final void selectTab(final int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.valueAt(i).setSelected(false);
        }
        tabViews.valueAt(index).setSelected(true);
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns before super, so this result code only reopens the diamond dialog and is not
        // passed on.
        if (resultCode == 10121) {
            if (diamondDialog != null) {
                diamondDialog.show();
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 101:
                if (!PrefsManager.getInstance().prefs.getBoolean("RATING_VALUE", false)){
                    if (AppHelper.hasMotionSensor()) {
                        int ratingCount = PrefsManager.getInstance().prefs.getInt("RATING_KEY", 0);
                        // The prompt appears only at counts 2, 5 and 8, and only if not already
                        // rated and the device has a motion sensor; e.g. count 5 shows it, count 6
                        // does not.
                        if (ratingCount == 2 || ratingCount == 5 || ratingCount == 8) {
                            showRatingDialog();
                        }
                        Log.d("MainActivity", "onActivityResult: " + ratingCount);
                    }
                }
        }
    }

    // Go to the home screen instead of closing the activity
    @Override
    public void onBackPressed() {
        // The activity is not finished, so reopening the app returns to this screen.
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_HOME);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_wallpaper:
                selectTab(0);
                break;
            case R.id.tv_tab_category:
                selectTab(1);
                break;
            case R.id.tv_tab_game:
                selectTab(2);
                // Only clicks on the game tab are logged.
                EventTracker.getInstance().logEvent("game_click");
                break;
            case R.id.tv_tab_setting:
                selectTab(3);
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so that the next launch shows the splash delay again.
        WallpaperApp.initialized = false;
        super.onDestroy();
    }

    public void showLoadingDialog() {
        if (!diamondDialog.isShowing()) {
            if (diamondDialog != null)
                diamondDialog.show();
        }
    }

    public void showNoticeDialog() {
        if (!noticeDialog.isShowing()) {
            if (noticeDialog != null)
                noticeDialog.show();
        }
    }

    public void showRatingDialog() {
        if (!ratingDialog.isShowing()) {
            if (ratingDialog != null)
                ratingDialog.show();
        }
    }

    public void incrementRatingCount() {
        int ratingCount = PrefsManager.getInstance().prefs.getInt("RATING_KEY", 0);
        // Pre-increment writes the new value, e.g. 0 becomes 1 on the first call; onActivityResult
        // reads this count.
        PrefsManager.getInstance().prefs.edit().putInt("RATING_KEY", ++ratingCount).apply();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public static DiamondConfirmDialog getPurchaseDialog(MainActivity activity) {
        return activity.purchaseDialog;
    }

    public static List getFragments(MainActivity activity) {
        return activity.fragments;
    }
}
