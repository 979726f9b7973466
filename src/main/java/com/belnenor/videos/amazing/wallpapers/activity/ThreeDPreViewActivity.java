/*
 * Shows a three-layer parallax wallpaper preview in a GL surface, downloading the layers first
 * when none are found on disk, and gates setting it as the live wallpaper behind a rewarded or
 * interstitial ad unless the ad-removal or unlock-all preference is set. onCreate reads the
 * parcelable bean, builds the dialogs and ad loader, then either shows the preview or goes through
 * the storage check to downloadLayers. Each layer download gets a LayerDownloadListener holding
 * this activity and the layer index, and onLayerDownloadFinished decides from the two bitmasks
 * whether the round succeeded. The renderer's callback reveals the set-wallpaper button, whose
 * click leads to setLiveWallpaper directly or through a dialog. The pause, resume and destroy
 * callbacks forward to the renderer and the surface.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ads.manager.InterstitialLoader;
import app.config.ConfigKeys;
import app.dialog.DiamondConfirmDialog;
import app.dialog.EffectSettingDialog;
import app.dialog.RewardedAdDialog;
import app.dialog.WallpaperRewardDialog;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.QuotaManager;
import app.storage.analytics.EventTracker;
import app.ui.page.LayerDownloadListener;
import app.ui.page.ThreeDAdListener;
import app.ui.page.ThreeDResultListener;
import app.ui.page.ThreeDRewardAdListener;
import app.wallpaper.parallax.ParallaxHelper;
import app.wallpaper.parallax.ParallaxRenderer;
import common.util.AppHelper;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.download.DownloadUtil;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.wallpaper.glwallpaper.LiveWallpaperService;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ThreeDPreViewActivity extends BaseAdsActivity
        implements View.OnClickListener {

    private static final String TAG = "ThreeDPreViewActivity";
    /**
     * Bitmask tested against 7 (bits 0, 1 and 2 for the three layers) in onLayerDownloadFinished
     * and reset to 0 once a round completes.
     */
    public int downloadedMask = 0;
    public WallpaperBean wallpaperBean;
    public ParallaxHelper renderer;
    /**
     * Filled in showWallpaperPreview from the files on disk and handed to saveLayerPaths in
     * setLiveWallpaper, so it stays null until the preview has been shown.
     */
    public List<String> layerPaths;
    /**
     * Companion to downloadedMask; the two masks together must cover 7 before a round counts as
     * finished.
     */
    public int failedMask = 0;
    public boolean adRewarded = false;
    /**
     * Capacity 3, one slot per layer; cleared at the start of every downloadLayers call.
     */
    public SparseIntArray layerProgress = new SparseIntArray(3);
    public GLSurfaceView surfaceView;
    public LinearLayout loadingLayout;
    public LinearLayout loadFailLayout;
    public ProgressBar progressBar;
    public LinearLayout setWallpaperLayout;
    // 3D广告
    public WallpaperRewardDialog rewardedAd;
    /**
     * True when getLayerFiles returned a non-null list in onCreate, which makes onCreate show the
     * preview instead of downloading.
     */
    public boolean hasLocalLayers;
    /**
     * Set by onBackPressed so a download that finishes afterwards does not change the views.
     */
    public boolean backPressed;
    public InterstitialLoader insertAd;
    public DiamondConfirmDialog resultDialog;
    public RewardedAdDialog loadingDialog;
    public boolean getItClicked = false;
    /**
     * Loaded from get3dNoVideoIds; membership marks a bean as already unlocked, and
     * unlockWallpaper adds to it and writes it back.
     */
    public Set<Integer> unlockedIds;
    public ImageView effectButton;
    public EffectSettingDialog effectDialog;

    /**
     * 处理广告的回调
     */
    public WallpaperRewardDialog.AdStateListener adCallback = new ThreeDRewardAdListener(this);

    /**
     * The result comes back as 101 when setLiveWallpaper succeeds.
     */
    public static void start(Fragment fragment, int requestCode, int position, WallpaperBean bean) {
        Intent intent = new Intent(fragment.getContext(), ThreeDPreViewActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_3d_preview);

        surfaceView = findViewById(R.id.surface_view);
        loadingLayout = findViewById(R.id.layout_loading);
        loadFailLayout = findViewById(R.id.layout_load_fail);
        setWallpaperLayout = findViewById(R.id.layout_set_wallpaper);
        setWallpaperLayout.setOnClickListener(this);

        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_reload).setOnClickListener(this);
        effectButton = findViewById(R.id.iv_effect);
        effectButton.setOnClickListener(this);
        effectDialog = new EffectSettingDialog(this);

        // The result listener receives this activity, so it can call back into it after the dialog
        // closes.
        resultDialog = new DiamondConfirmDialog(this, ConfigKeys.typeWatch);
        resultDialog.listener = new ThreeDResultListener(this);

        // 调整设置按钮的底部边距
        if (AppUtils.hasNavigationBar(this)) {
            // Lifts the set-wallpaper button by 80dp when a navigation bar is present, so the bar
            // does not cover it.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) setWallpaperLayout.getLayoutParams();
            int offset = AppUtils.dpToPx(this, 80.0F);
            params.setMargins(0, 0, 0, offset);
        }

        loadingDialog = new RewardedAdDialog(ThreeDPreViewActivity.this);

        insertAd = new InterstitialLoader(this, AppHelper.buildAdKey("1003", AppHelper.getAdInfos(
                getString(R.string.gms_insert_3d),
                getString(R.string.fb_insert_3d),
                "", "", false)),
                new ThreeDAdListener(this));
        // The interstitial starts loading only when neither removeAllAds nor unlockAllWallpaper is
        // set; the base-class load on the next line runs regardless.
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false) && !PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)) {
            insertAd.start();
        }
        loadInterstitialAd("1003", R.string.gms_insert_3d, R.string.fb_insert_3d);

        unlockedIds = new HashSet<>(PrefsManager.getInstance().get3dNoVideoIds());
        wallpaperBean = getIntent().getParcelableExtra("bean");
        // Everything below depends on the bean; without it no renderer is built, and the lifecycle
        // methods null-check renderer for that case.
        if (wallpaperBean != null) {
            renderer = new ParallaxHelper(this, surfaceView, this::showSetWallpaperButton);
            // hasVideoAd 1 marks a bean unlocked earlier on this device; onClick then skips every
            // dialog and sets the wallpaper.
            wallpaperBean.setHasVideoAd(unlockedIds.contains(wallpaperBean.getId()) ? 1 : 0);
            List<File> files = AppHelper.getLayerFiles(this, wallpaperBean);
            // A non-null file list counts as the layers being present; each path is only logged.
            if (files != null) {
                for (File file : files) {
                    Log.d("FourDHelper", "isLayerDownloaded file path " + file.getAbsolutePath());
                }
                hasLocalLayers = true;
            } else {
                hasLocalLayers = false;
            }

            rewardedAd = new WallpaperRewardDialog(this, R.string.gms_rewarded_3d);
            rewardedAd.setAdStateListener(adCallback);

            rewardedAd.confirmListener = () -> EventTracker.getInstance().logEvent("wallpaper_3d_ads_page_click");
            // Cancelling or backing out of the reward dialog both go to showQuitInterstitial,
            // which decides by a stored counter whether an interstitial appears.
            rewardedAd.setCancelListener((WallpaperRewardDialog.CancelListener) this::showQuitInterstitial);
            rewardedAd.setBackPressedListener((WallpaperRewardDialog.BackPressedListener) this::showQuitInterstitial);

            // The confirm button's label picks the action: on "get it" a loaded interstitial is
            // shown with quota counting, otherwise loading starts; on "reload" loading restarts.
            // In both loading cases the button is disabled and relabelled "is loading".
            loadingDialog.setListener(() -> {
                getItClicked = true;
                if (insertAd != null) {
                    if (loadingDialog.getConfirmText().equals(getString(R.string.get_it))) {
                        if (insertAd.isLoaded()) {
                            showInsertAdIfNeeded(true);
                        } else {
                            insertAd.start();
                            loadingDialog.setConfirmText(R.string.is_loading);
                            loadingDialog.setConfirmEnabled(false);
                        }
                    } else if (loadingDialog.getConfirmText().equals(getString(R.string.reload))) {
                        insertAd.start();
                        loadingDialog.setConfirmText(R.string.is_loading);
                        loadingDialog.setConfirmEnabled(false);
                    }

                } else {
                    Toast.makeText(ThreeDPreViewActivity.this, "Advertising unlock initialization failed",
                            Toast.LENGTH_SHORT).show();
                }
            });

            if (hasLocalLayers) {
                showWallpaperPreview();
            } else {
                checkPermissionAndDownload();
            }
        }
    }

    /**
     * 解锁当前壁纸
     */
    public void unlockWallpaper() {
        // Only beans with is_free equal to 1 are unlocked; the id is stored in memory and in
        // prefs, then the result dialog replaces the loading dialog.
        if (wallpaperBean != null && wallpaperBean.getIs_free() == 1) {
            unlockedIds.add(wallpaperBean.getId());
            wallpaperBean.setHasVideoAd(1);
            PrefsManager.getInstance().save3dNoVideoIds(unlockedIds);
            showResultDialog();
        }
    }

    /**
     * 三层图片都下载结束后的处理
     */
    public void onLayerDownloadFinished() {
        // Runs after each layer reports. Nothing happens until every layer has either succeeded or
        // failed; for example downloadedMask 3 and failedMask 4 make 7, but downloadedMask is not
        // 7, so the failure branch runs.
        if ((failedMask | downloadedMask) == 7) {
            if (downloadedMask == 7) {
                // Fills the bar to its maximum so it reads complete before the preview replaces
                // it.
                progressBar.setProgress(progressBar.getMax());
                Log.d(TAG, "download all success");
                downloadedMask = 0;
                failedMask = 0;
                if (!backPressed) {
                    showWallpaperPreview();
                }
            } else {
                Log.d(TAG, "download all fail");
                downloadedMask = 0;
                failedMask = 0;
                // Deletes every layer file that exists, including ones that downloaded fine, so no
                // part of a failed round stays on disk and the next attempt fetches all three.
                String[] savePaths = AppHelper.getLayerPaths(this, wallpaperBean);
                if (savePaths != null) {
                    for (String savePath : savePaths) {
                        File file = new File(savePath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
                if (!backPressed) {
                    loadingLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    public void showSetWallpaperButton() {
        // Posted to the UI thread so the renderer callback can call it from whichever thread it
        // runs on.
        runOnUiThread(() -> {
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            setWallpaperLayout.setVisibility(View.VISIBLE);
        });
    }

    public final void checkPermissionAndDownload() {
            // When the app-specific external directory is available the download starts without
            // permissions; otherwise both storage permissions are requested with code 8, and
            // onRequestPermissionsResult resumes the download.
            boolean externalStoreNotReady = getExternalFilesDir("wallpaper_3d") == null;
            if (!externalStoreNotReady) {
                downloadLayers();
            } else {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    downloadLayers();
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
                }
            }

    }

    @Override
    public void onBackPressed() {
        // The flag is set first so a download in flight stops touching the views even if the
        // activity stays open behind an ad.
        backPressed = true;
        boolean isShowAd = false;
        // With the control flag on, an ad is tried when the shared counter is odd; with it off,
        // whenever the counter is not a multiple of 3, so counts 0 to 3 give ads at 1 and 2. The
        // counter advances only while the list flag is on.
        if (GrayStatus.wallpaper_detail_page_back_list) {
            if (GrayStatus.wallpaper_detail_page_back_list_control) {
                if (ConfigKeys.retryCount % 2 != 0) {
                    isShowAd = showInterstitialAd(true);
                }
            } else {
                if (ConfigKeys.retryCount % 3 != 0) {
                    isShowAd = showInterstitialAd(true);
                }
            }
            ConfigKeys.retryCount++;
        }
        // The normal back handling runs only when no interstitial was shown.
        if (!isShowAd) {
            super.onBackPressed();
        }
    }

    public final void downloadLayers() {
        // Without a network the fail view appears at once and no download starts.
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.fourd_network_error, Toast.LENGTH_SHORT).show();
            loadingLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.VISIBLE);
            return;
        }

        // getLayerPaths supplies the save paths indexed by layer 0–2. If it is null, the method returns and
        // leaves the loading and fail views as they are.
        String[] layerPaths = AppHelper.getLayerPaths(this, wallpaperBean);
        if (layerPaths == null) {
            return;
        }
        loadFailLayout.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        // Starts one download per layer, indices 0 to 2 matching the order of the save paths, so
        // each listener knows which bit it represents.
        layerProgress.clear();
        downloadLayer(wallpaperBean.getPictures().getLayer1(), layerPaths[0], 0);
        downloadLayer(wallpaperBean.getPictures().getLayer2(), layerPaths[1], 1);
        downloadLayer(wallpaperBean.getPictures().getLayer3(), layerPaths[2], 2);
    }

    public final void downloadLayer(String url, String savePath, int layer) {
        DownloadUtil.getInstance().downloadFile(url, savePath, new LayerDownloadListener(this, layer));
    }

    public final void showWallpaperPreview() {
        Log.d(TAG, "toWallpaperPreview");
        if (wallpaperBean == null) {
            return;
        }
        surfaceView.setVisibility(View.VISIBLE);
        // The paths are rebuilt from the files on disk; when the GL renderer already exists it
        // gets them directly, and resume then starts drawing.
        List<File> files = AppHelper.getLayerFiles(this, wallpaperBean);
        layerPaths = ParallaxHelper.toPaths(files);
        ParallaxRenderer glRenderer = this.renderer.glRenderer;
        if (glRenderer != null) {
            glRenderer.layerPaths = layerPaths;
        }
        this.renderer.resume();
        effectButton.setVisibility(View.VISIBLE);
    }

    public final void showResultDialog() {
        // Shows the result dialog only if it is not already up, and closes the loading dialog in
        // the same step.
        if (resultDialog != null && !resultDialog.isShowing()) {
            resultDialog.show();
            loadingDialog.dismiss();
        }
    }

    public final void showQuitInterstitial() {
        if (GrayStatus.incentive_ads_show_page_quit) {
            // The counter is kept in shared preferences under "I_3d", so it persists across
            // launches; with the control flag on an ad is shown on even counts, otherwise on
            // multiples of 3. For example, counter 0 shows an ad and stores 1.
            SharedPreferences prefs = PrefsManager.getInstance().prefs;
            int i = prefs.getInt("I_3d", 0);
            if (GrayStatus.incentive_ads_show_page_quit_control) {
                if (i % 2 == 0) {
                    showInterstitialAd(false);
                }
            } else {
                if (i % 3 == 0) {
                    showInterstitialAd(false);
                }
            }
            PrefsManager.getInstance().prefs.edit().putInt("I_3d", ++i).apply();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_reload:
                checkPermissionAndDownload();
                break;
            case R.id.layout_set_wallpaper:
                // Either premium flag skips all unlock dialogs.
                if (PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false) || PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                    setLiveWallpaper();
                    return;
                }
                // A bean not yet unlocked goes to the rewarded dialog when is_free is 0 and to the
                // interstitial unlock dialog when is_free is 1; any other is_free value does
                // nothing.
                if (wallpaperBean.getHasVideoAd() == 0) {
                    if (wallpaperBean.getIs_free() == 0) {
                        if (rewardedAd != null) {
                            rewardedAd.showWithMessage(getString(R.string.add_this_wallpaper_to_phone));
                            EventTracker.getInstance().logEvent("wallpaper_3d_ads_page_show");
                        }
                    } if (wallpaperBean.getIs_free() == 1) {
                        if (loadingDialog != null && !loadingDialog.isShowing()) {
                            loadingDialog.showWithMessage(getString(R.string.add_this_wallpaper_to_phone));
                        }
                    }
                } else {
                    setLiveWallpaper();
                }
                break;
            case R.id.iv_effect:
                if (!effectDialog.isShowing() && effectDialog != null) {
                    effectDialog.show();
                }
                break;
        }
    }

    public final void setLiveWallpaper() {
        // The layer paths are saved before the system live-wallpaper chooser opens with this app's
        // service preselected.
        ParallaxHelper.saveLayerPaths(layerPaths);
        try {
            ComponentName componentName = new ComponentName(this, LiveWallpaperService.class);
            Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", componentName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            new MainActivity().incrementRatingCount();
            // Result 101, the saved thumbnail and finish happen only if starting the chooser did
            // not throw; on an exception the error is logged and the activity stays open.
            this.setResult(101);
            saveWallpaperThumbnail();
            this.finish();
        } catch (Exception e) {
            Log.d(TAG, "toWallpaperPreview exception " + e.getMessage());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The thumbnail is recorded only for request 9 with RESULT_OK, but the activity finishes
        // for every result it receives.
        if (requestCode == 9 && resultCode == RESULT_OK) {
            saveWallpaperThumbnail();
        }
        this.finish();
    }

    /**
     * 设置为壁纸时，记录壁纸缩略图
     */
    public final void saveWallpaperThumbnail() {
        // Stores the thumbnail under the "wallpaper" key of the default shared preferences.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        editor.putString("wallpaper", wallpaperBean.getThumbnail());
        editor.apply();
    }

    /**
     * 显示一个插屏广告
     */
    public final void showInsertAdIfNeeded(boolean isCountQuota) {
        // The quota is counted only when the interstitial serves as the unlock for a free
        // wallpaper not yet unlocked, and only if isCountQuota is true.
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false) && !PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)) {
            insertAd.showAd();
            if (isCountQuota) {
                if (wallpaperBean.getHasVideoAd() == 0) {
                    if (wallpaperBean.getIs_free() == 1) {
                        QuotaManager.increment();
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        // The renderer is paused before the surface; an exception from the surface is printed so
        // super.onPause still runs.
        if (renderer != null) {
            renderer.pause();
        }
        if (surfaceView != null) {
            try {
                surfaceView.onPause();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The renderer resumes before the surface, mirroring onPause.
        if (renderer != null) {
            renderer.resume();
        }
        if (surfaceView != null) {
            try {
                surfaceView.onResume();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Releases the renderer before the activity is torn down; it is null when no bean was
        // passed.
        if (renderer != null) {
            renderer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 8 matches the request in checkPermissionAndDownload, and both grants must be
        // present. The layers then download.
        if (requestCode == 8 && grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG, "permission granted");
            downloadLayers();
        }
    }
}
