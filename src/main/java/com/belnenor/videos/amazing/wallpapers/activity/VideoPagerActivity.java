/*
 * Full-screen vertical pager that plays video wallpapers one page at a time and puts applying one
 * behind ads or saved unlocks. onCreate reads the list, page index and category from the launching
 * Intent, builds a snapping RecyclerView over VideoPagerAdapter, and wires dialogs and ad loaders
 * to listener objects that are given this activity. Choosing to set a wallpaper goes through
 * videoAdDialog's listener, which either starts an ad or moves on through
 * checkPermissionAndDownload and downloadWallpaper to applyLiveWallpaper. That last step opens the
 * system live wallpaper chooser for MPWallpaperService. Public fields and static accessors expose
 * paging, dialog and view state to code that holds the activity, and most actions read the item at
 * the shared position field.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.download.DownloadUtil;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;
import com.belnenor.videos.amazing.wallpapers.network.entity.ListResponse;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.video.MyJzvdStd;
import com.belnenor.videos.amazing.wallpapers.video.PagerSnapLayoutManager;
import com.belnenor.videos.amazing.wallpapers.wallpaper.mpwallpaper.MPWallpaperService;

import ads.listener.RewardListener;
import ads.manager.InterstitialLoader;
import ads.manager.RewardAdLoader;
import app.wallpaper.adapter.VideoPagerAdapter;
import app.config.ConfigKeys;
import app.dialog.DiamondConfirmDialog;
import app.dialog.RewardedAdDialog;
import app.dialog.VideoRewardDialog;
import app.ui.page.VideoAdListener;
import app.ui.page.VideoAnimationListener;
import app.ui.page.VideoDownloadListener;
import app.ui.page.VideoLikeListener;
import app.ui.page.VideoPageSelectedListener;
import app.ui.page.VideoResultListener;
import app.ui.page.VideoRewardAdListener;
import app.ui.page.WallpaperListCallback;
import app.gray.callback.wallpaper.media.ApplyReporter;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.QuotaManager;
import app.storage.analytics.EventTracker;
import common.util.AppHelper;

import cn.jzvd.Jzvd;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

public class VideoPagerActivity extends BaseAdsActivity implements View.OnClickListener {

    private static final String TAG = "ViewPagerActivity";

    public VideoPagerAdapter adapter;
    public Context context = this;
    public boolean isCategoryList;
    /**
     * Current adapter position. onCreate shifts it to count ad slots, so it indexes adapter items
     * rather than the raw wallpaperList.
     */
    public int position;
    /**
     * Page number sent as "page" by loadMoreWallpapers. It starts from the launching Intent's
     * "page_index".
     */
    public int pageIndex = 1;
    public int catId;
    public String sortType;
    public RecyclerView recyclerView;
    public List<WallpaperBean> wallpaperList;
    public PagerSnapLayoutManager layoutManager;
    public LinearLayout loadingLayout;
    public LinearLayout loadFailLayout;
    public ImageView animImage;
    public boolean isLoading;
    public boolean isLastPage;
    public FrameLayout animLayout;
    public VideoRewardDialog videoAdDialog;
    public DiamondConfirmDialog resultDialog;
    public InterstitialLoader insertAd;
    /**
     * Ids of wallpapers already unlocked, loaded from preferences in onCreate. The same Set object
     * is handed to adapter.videoAdIds, so additions here are visible to the adapter.
     */
    public Set<Integer> unlockItemSet;
    public RewardedAdDialog unlockDialog;
    /**
     * Number of rewarded-ad retries since the last forced interstitial. The retry branch of
     * videoAdDialog's listener resets it to 0 after the third retry.
     */
    public int failCount = 0;
    public boolean isUnlocked = false;
    public ProgressBar progressBar;
    public RewardAdLoader rewardedAd;


    /**
     * Receives rewarded-ad events for every RewardAdLoader that loadRewardedAd creates. Each new
     * loader reuses this one listener.
     */
    public RewardListener rewardAdListener = new VideoRewardAdListener(this);


    /**
     * Static accessors over the public fields. Each one returns a field or forwards to a single
     * instance method, with no other logic.
     */
    public static VideoPagerAdapter getAdapter(VideoPagerActivity activity) {
        return activity.adapter;
    }

    public static RecyclerView getRecyclerView(VideoPagerActivity activity) {
        return activity.recyclerView;
    }

    public static FrameLayout getAnimLayout(VideoPagerActivity activity) {
        return activity.animLayout;
    }

    public static void callApplyLiveWallpaper(VideoPagerActivity activity) {
        activity.applyLiveWallpaper();
    }

    public static LinearLayout getLoadingLayout(VideoPagerActivity activity) {
        return activity.loadingLayout;
    }

    public static ProgressBar getProgressBar(VideoPagerActivity activity) {
        return activity.progressBar;
    }

    public static LinearLayout getLoadFailLayout(VideoPagerActivity activity) {
        return activity.loadFailLayout;
    }

    public static Set<Integer> getUnlockItemSet(VideoPagerActivity activity) {
        return activity.unlockItemSet;
    }

    public static void callShowLoadingDialog(VideoPagerActivity activity) {
        activity.showLoadingDialog();
    }

    public static RewardAdLoader getRewardedAd(VideoPagerActivity activity) {
        return activity.rewardedAd;
    }

    public static RewardedAdDialog getUnlockDialog(VideoPagerActivity activity) {
        return activity.unlockDialog;
    }

    public static int getPosition(VideoPagerActivity activity) {
        return activity.position;
    }

    /**
     * Marks the current free wallpaper as unlocked and saves the unlocked ids.
     */
    public static void unlockCurrentWallpaper(VideoPagerActivity activity) {
        // Only items with is_free == 1 are unlocked here. The null check comes first because
        // getItem is called again on each following line.
        if (activity.adapter.getItem(activity.position) != null && activity.adapter.getItem(activity.position).getIs_free() == 1) {
            // Adding to the shared set also marks the item in the adapter. The whole set is then
            // saved, so the unlock survives a restart of the activity.
            activity.unlockItemSet.add(activity.adapter.getItem(activity.position).getId());
            activity.adapter.getItem(activity.position).setHasVideoAd(1);
            PrefsManager.getInstance().saveLightingNoVideoIds(activity.unlockItemSet);
            // Despite its name, showLoadingDialog shows resultDialog after closing videoAdDialog.
            activity.showLoadingDialog();
        }
    }

    /**
     * Requests the next page of wallpapers, from the category list or the hot list.
     */
    public static void loadMoreWallpapers(VideoPagerActivity activity) {
        // isLoading is set before the request is queued, so shouldLoadMore returns false while
        // this page is still in flight.
        activity.isLoading = true;
        Map<String, String> params = new HashMap<>();
        params.put("packageName", activity.getPackageName());
        params.put("versionCode", AppUtils.getVersionCode(activity));
        // The page size of 102 matches the look-ahead in shouldLoadMore.
        params.put("pageSize", Integer.toString(102));
        params.put("page", Integer.toString(activity.pageIndex));
        Call<ListResponse<WallpaperBean>> call;
        // Category lists send the category id and sort key to listCategoryWallpaper. Otherwise the
        // request goes to listHotWallpaper with w_type "lighting".
        if (activity.isCategoryList) {
            params.put("cate_id", Integer.toString(activity.catId));
            params.put("sort", activity.sortType);
            call = RetrofitNetwork.INSTANCE.getRequest().listCategoryWallpaper(params);
        } else {
            params.put("w_type", "lighting");
            call = RetrofitNetwork.INSTANCE.getRequest().listHotWallpaper(params);
        }
        // The response is handled by WallpaperListCallback, which is given this activity.
        call.enqueue(new WallpaperListCallback(activity));
    }

    public static Context getActivityContext(VideoPagerActivity activity) {
        return activity.context;
    }

    public static VideoRewardDialog getVideoAdDialog(VideoPagerActivity activity) {
        return activity.videoAdDialog;
    }

    public static int incrementPageIndex(VideoPagerActivity activity) {
        // Post-increment, so the value returned is the page index before the increment. For
        // example, with pageIndex 3 it returns 3 and leaves 4 in the field.
        return activity.pageIndex++;
    }

    /**
     * The setters return the value they store, so a caller can assign and test in one expression.
     */
    public static boolean setLoading(VideoPagerActivity activity, boolean loading) {
        activity.isLoading = loading;
        return loading;
    }

    public static void callShowInsertAd(VideoPagerActivity activity, boolean adButtonClick) {
        activity.showInsertAd(adButtonClick);
    }

    public static boolean setLastPage(VideoPagerActivity activity, boolean lastPage) {
        activity.isLastPage = lastPage;
        return lastPage;
    }

    public static int setPosition(VideoPagerActivity activity, int position) {
        activity.position = position;
        return position;
    }

    public static boolean shouldLoadMore(VideoPagerActivity activity, int position) {
        // Loads more only when the last page has not been reached, no request is running, and
        // fewer than position + 102 items exist. For example, position 50 with 120 items gives 120
        // < 152, so it loads.
        return !activity.isLastPage && !activity.isLoading && activity.adapter.getItemCount() < position + 102;
    }

    public static void callBindVideoPlayer(VideoPagerActivity activity, View itemView) {
        activity.bindVideoPlayer(itemView);
    }


    @Override
    public void onBackPressed() {
        boolean adshow = false;
        // The back-press interstitial applies only when the remote flag is on. The control flag
        // chooses the cadence: odd adCount values, or adCount not divisible by 3. For example,
        // counts 0 to 5 give ads at 1, 3 and 5 in the first case, and at 1, 2, 4 and 5 in the
        // second.
        if (GrayStatus.wallpaper_detail_page_back_list) {
            if (GrayStatus.wallpaper_detail_page_back_list_control) {
                if (ConfigKeys.adCount % 2 != 0) {
                    adshow = showInterstitialAd(true);
                }
            } else {
                if (ConfigKeys.adCount % 3 != 0) {
                    adshow = showInterstitialAd(true);
                }
            }
            // The counter advances on every back press under the flag, whether or not an ad was
            // shown.
            ConfigKeys.adCount++;
        }
        // A true result from showInterstitialAd skips the normal back dispatch for this press.
        if (!adshow) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;

            // Retry after a failed download: swap the fail view back to the loading view, reset
            // progress, and restart for the item at the current position.
            case R.id.tv_wallpaper_loading_fail:
                loadFailLayout.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                progressBar.setProgress(0);
                checkPermissionAndDownload(adapter.getItem(position).getPreview(), position);
                break;

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_pager);
        findViewById(R.id.iv_back).setOnClickListener(this);
        recyclerView = findViewById(R.id.rv_video);
        loadingLayout = findViewById(R.id.wallpaper_loading);
        loadFailLayout = findViewById(R.id.wallpaper_loading_fail);
        findViewById(R.id.tv_wallpaper_loading_fail).setOnClickListener(this);
        animLayout = findViewById(R.id.layout_anim);
        animImage = findViewById(R.id.iv_anim);
        progressBar = findViewById(R.id.progress_bar);

        videoAdDialog = new VideoRewardDialog(context, false);
        resultDialog = new DiamondConfirmDialog(this, ConfigKeys.typeWatch);
        resultDialog.listener = new VideoResultListener(this);
        // A copy of the saved ids, so later additions change this set and not the collection
        // returned by PrefsManager.
        unlockItemSet = new HashSet<>(
                PrefsManager.getInstance().getLightingNoVideoIds());
        unlockDialog = new RewardedAdDialog(this);
        // The unlock dialog's state is read from its confirm label. With "get it", it shows the
        // interstitial if loaded, or else starts loading and disables the button. With "reload",
        // it restarts loading. Any other label does nothing.
        unlockDialog.setListener(() -> {
            unlockBtnClicked = true;
            if (insertAd != null) {
                if (unlockDialog.getConfirmText().equals(getString(R.string.get_it))) {
                    if (insertAd.isLoaded()) {
                        showInsertAd(true);
                    } else {
                        insertAd.start();
                        unlockDialog.setConfirmText(R.string.is_loading);
                        unlockDialog.setConfirmEnabled(false);
                    }
                } else if (unlockDialog.getConfirmText().equals(getString(R.string.reload))) {
                    insertAd.start();
                    unlockDialog.setConfirmText(R.string.is_loading);
                    unlockDialog.setConfirmEnabled(false);
                }
            } else {
                // Reached only when no interstitial loader exists at the time of the click.
                Toast.makeText(this, "Advertising unlock initialization failed", Toast.LENGTH_SHORT).show();
            }
        });

        Intent intent = getIntent();
        isCategoryList = intent.getBooleanExtra("is_category_list", false);
        position = intent.getIntExtra("position", 0);
        pageIndex = intent.getIntExtra("page_index", 1);
        catId = intent.getIntExtra("category_id", 0);
        sortType = intent.getStringExtra("sort_type");
        // The parcelable list passed by launchFromList or launchFromCategory, which the adapter
        // displays.
        wallpaperList = intent.getParcelableArrayListExtra("wallpapers");

        layoutManager = new PagerSnapLayoutManager(this,
                1);
        adapter = new VideoPagerAdapter(this, false,
                wallpaperList);
        // Shares the unlocked-id set with the adapter.
        adapter.videoAdIds = unlockItemSet;

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // shift the position by the ad slots placed before it
        if (!adapter.noAds) {
            // Example: with an ad interval of 5, list position 12 becomes 12 + 12 / 5 = 14. This
            // works because two ad slots come before it.
            position = position + position / adapter.getAdInterval();
        }
        // Scrolling happens after the shift, so the first visible page is the wallpaper the user
        // tapped.
        recyclerView.scrollToPosition(position);
        layoutManager.setPageListener(new VideoPageSelectedListener(this));
        adapter.listener = new VideoLikeListener(this);


        // itemPosition is the item the dialog was opened for. It can differ from the current page
        // position.
        videoAdDialog.listener = (view, state, itemPosition) -> {
            if (state == VideoRewardDialog.stateSetting) {
                EventTracker.getInstance().logEvent("wallpaper_lighting_ads_page_click");
                // With everything unlocked or ads removed, no ad gate applies. isVideoDownloaded picks between
                // applying right away and downloading the preview first.
                if (PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false) || PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                    if (AppHelper.isVideoDownloaded(context, adapter.getItem(itemPosition))) {
                        applyLiveWallpaper();
                    } else {
                        checkPermissionAndDownload(adapter.getItem(itemPosition).getPreview(), itemPosition);
                    }

                } else {
                    if (adapter.getItem(itemPosition).getHasVideoAd() == 0) { // not unlocked yet
                        // Locked items with is_free == 0 need a rewarded ad, which loads only
                        // while the dialog is still open. Locked items with is_free == 1 go
                        // through unlockDialog and the interstitial instead.
                        if (adapter.getItem(itemPosition).getIs_free() == 0 && videoAdDialog.isShowing()) {
                            videoAdDialog.updateState(VideoRewardDialog.stateLoading);
                            loadRewardedAd();
                        } else if (adapter.getItem(itemPosition).getIs_free() == 1) {
                            if (unlockDialog != null && !unlockDialog.isShowing()) {
                                unlockDialog.showWithMessage(getString(R.string.add_this_wallpaper_to_phone));
                            }
                        }
                    } else { // unlocked
                        if (AppHelper.isVideoDownloaded(context, adapter.getItem(itemPosition))) {
                            applyLiveWallpaper();
                        } else {
                            checkPermissionAndDownload(adapter.getItem(itemPosition).getPreview(), itemPosition);
                        }
                    }
                }


            } else if (state == VideoRewardDialog.stateRetry) {
                EventTracker.getInstance().logEvent("wallpaper_lighting_ads_page_loadfail_retry");
                if (PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false) || PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
                    videoAdDialog.updateState(VideoRewardDialog.stateSetting);
                    if (AppHelper.isVideoDownloaded(context, adapter.getItem(itemPosition))) {
                        applyLiveWallpaper();
                    } else {
                        checkPermissionAndDownload(adapter.getItem(itemPosition).getPreview(), itemPosition);
                    }
                } else {
                    // Every retry reloads the rewarded ad. The third consecutive retry also shows
                    // an interstitial and resets the count. Retries one and two only reload.
                    failCount++;
                    videoAdDialog.updateState(VideoRewardDialog.stateLoading);
                    if (failCount > 2) {
                        showInterstitialAd(false);
                        failCount = 0;
                    }
                    loadRewardedAd();


                }

            }
        };
        // The interstitial loader is always created, but it only starts loading when neither
        // removeAllAds nor unlockAllWallpaper is set.
        insertAd = new InterstitialLoader(this,
                AppHelper.buildAdKey(ID_INSERT_LIGHTING,
                        AppHelper.getAdInfos(getString(R.string.gms_insert_lighting), getString(R.string.fb_insert_lighting), "", "", false)),
                new VideoAdListener(this));
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
            if (!PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)) {
                insertAd.start();
            }
        }

        loadInterstitialAd(ID_INSERT_LIGHTING, R.string.gms_insert_lighting, R.string.fb_insert_lighting);
    }

    /**
     * Set to true whenever the unlock dialog's confirm button is pressed.
     */
    public boolean unlockBtnClicked = false;
    /**
     * Ad-slot keys passed to AppHelper.buildAdKey: 1006 for the interstitial and 1005 for the
     * rewarded ad.
     */
    private static final String ID_INSERT_LIGHTING = "1006";
    private static final String ID_REWARD_LIGHTING = "1005";

    @Override
    public void onDestroy() {
        // Stops every Jzvd player before the activity is destroyed, so no page keeps playing after
        // the activity has gone.
        Jzvd.releaseAllVideos();
        super.onDestroy();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code 8 matches the request made in checkPermissionAndDownload.
            case 8:
                // Both grants resume the download of the current wallpaper.
                if (grantResults.length > 1) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                        downloadWallpaper(adapter.getItem(position).getPreview(), position);
                    }
                }
                break;
        }
    }


    /**
     * Cancels any earlier loader before building a new one, so at most one rewarded request from
     * this activity is tracked in rewardedAd.
     */
    public final void loadRewardedAd() {

        if (rewardedAd != null) {
            rewardedAd.cancel();
        }

        rewardedAd = new RewardAdLoader(this,
                AppHelper.buildAdKey(ID_REWARD_LIGHTING,
                        AppHelper.getAdInfos(getString(R.string.gms_rewarded_lighting), getString(R.string.fb_rewarded_lighting), "", "", false)),
                rewardAdListener);
        rewardedAd.start();


    }

    /**
     * Does nothing if resultDialog is missing or already visible. Otherwise it closes
     * videoAdDialog first so the two dialogs never stack.
     */
    public final void showLoadingDialog() {
        if (resultDialog != null && !resultDialog.isShowing()) {
            if (videoAdDialog.isShowing()) {
                videoAdDialog.dismiss();
            }
            resultDialog.show();
        }
    }

    public final void applyLiveWallpaper() {
        // An ApplyReporter is built for this activity before the file check, so it is created even
        // when no local file is found.
        new ApplyReporter(this, true);
        File myFile = AppHelper.getVideoFile(this, adapter.getItem(position));
        // The wallpaper is always taken from the current page position. Without a local video
        // file, the method returns before closing any dialog.
        if (myFile == null) return;

        if (videoAdDialog != null && videoAdDialog.isShowing()) {
            videoAdDialog.dismiss();
        }

        // The preview path is saved before the chooser opens. MPWallpaperService is not passed any
        // path in the Intent.
        String mediaPath = myFile.getAbsolutePath();
        if (!TextUtils.isEmpty(mediaPath)) {
            PrefsManager.getInstance().prefs.edit()
                    .putString("wallpaper_media_path_preview", mediaPath).apply();
        }
        try {
            Intent preview = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            preview.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(VideoPagerActivity.this, MPWallpaperService.class)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(preview);
            // Result code 101 is returned to the fragment that started this activity with
            // startActivityForResult.
            setResult(101);
            String path = myFile.getAbsolutePath();
            if (!TextUtils.isEmpty(path)) {
                // The applied path is recorded as soon as the chooser activity starts, not when
                // the user confirms in it.
                PrefsManager.getInstance().prefs.edit()
                        .putString("wallpaper_media_path_applied", path).apply();
            }

            int id = position;
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            SharedPreferences.Editor editor = sp.edit();
            // Saves the current item's thumbnail URL in the default shared preferences under
            // "wallpaper".
            editor.putString("wallpaper", adapter.getItem(id).getThumbnail());
            editor.apply();


        } catch (Exception e) {
            Log.d(TAG, "toWallpaperPreview exception " + e.getMessage());

        }
    }


    public final void downloadWallpaper(String url, int pos) {
        if (AppUtils.isNetworkAvailable(this)) {
            String path = AppHelper.getVideoPath(this,
                    adapter.getItem(pos));
            // An empty target path returns here without touching the loading or fail views.
            if (TextUtils.isEmpty(path)) return;
            // Progress and completion are handled by VideoDownloadListener, which is given this
            // activity.
            DownloadUtil.getInstance().downloadFile(url, path, new VideoDownloadListener(this));
        } else {
            // Without a network, the loading view is swapped for the fail view, which offers a
            // retry, but only if loading was showing.
            if (loadingLayout.getVisibility() == View.VISIBLE) {
                loadingLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.VISIBLE);
            }
            Toast.makeText(this,
                    R.string.fourd_network_error,
                    Toast.LENGTH_SHORT).show();
        }
    }

    public final void showInsertAd(boolean adButtonClick) {
        // Nothing happens when removeAllAds or unlockAllWallpaper is set.
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
            if (!PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)) {
                insertAd.showAd();
                if (adButtonClick) {
                    // Only shows started from a button increase the quota, and only for a
                    // still-locked item with is_free == 1 at the current position. The increase
                    // follows the showAd() call.
                    if (adapter.getItem(position).getHasVideoAd() == 0 && adapter.getItem(position).getIs_free() == 1) {
                        QuotaManager.increment();
                    }
                }
            }
        }


    }

    /**
     * 初始化预览壁纸的播放器
     *
     * @param itemView 每一页的子布局
     */
    public final void bindVideoPlayer(View itemView) {
        MyJzvdStd player = itemView.findViewById(R.id.js_video);
        // A page whose layout has no R.id.js_video view is skipped.
        if (player != null) {
            // The listener is registered before startVideo() is called.
            player.setOnStateChangedListener(this::playSwipeHintAnimation);
            player.startVideo();
        }
    }

    /**
     * 预览壁纸的播放状态改变的回调
     *
     * @param state 播放状态
     */
    public final void playSwipeHintAnimation(int state) {
        // Only state value 3 starts the hint. Every other state returns at once.
        if (3 != state) return;
        Boolean playAnim = PrefsManager.getInstance().prefs
                .getBoolean("Video_Anim", false);
        // A stored true value for "Video_Anim" turns the hint off.
        if (playAnim) return;
        animLayout.setVisibility(View.VISIBLE);
        // Moves the hint image 400 px upward over 1 s. A repeat count of 5 means six runs, about 6
        // s in all.
        Animation translate = new TranslateAnimation(0, 0, 0, -400);
        translate.setDuration(1000);
        translate.setRepeatCount(5);
        translate.setInterpolator(new LinearInterpolator());
        animImage.startAnimation(translate);
        // The listener is attached right after startAnimation, on the same thread and before any
        // frame is drawn.
        translate.setAnimationListener(new VideoAnimationListener(this));
    }


    public void checkPermissionAndDownload(String preview, int pos) {
        // The ad dialog is closed and the loading view shown before any download or permission
        // request begins.
        if (videoAdDialog.isShowing()) {
            videoAdDialog.dismiss();
        }
        if (loadingLayout.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // the app-specific external directory needs no storage permission
        boolean storageGranted = getExternalFilesDir("wallpaper_lighting") != null;
        if (storageGranted) {
            downloadWallpaper(preview, pos);
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {
            downloadWallpaper(preview, pos);
        } else {
            // Request code 8 returns through onRequestPermissionsResult. On a grant, that method
            // downloads the item at position, not pos.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, 8);
        }
    }

    /**
     * Starts the pager for the hot list. No category extras are set, so onCreate falls back to
     * category id 0 and a null sort type.
     */
    public static void launchFromList(Fragment fragment, int requestCode
            , int pageIndex
            , int position, List<WallpaperBean> wallpapers) {
        Intent intent = new Intent(fragment.getContext(),
                VideoPagerActivity.class);
        intent.putExtra("is_category_list", false);
        intent.putExtra("position", position);
        intent.putExtra("page_index", pageIndex);
        // The cast requires the caller's list to be an ArrayList. Any other List type throws
        // ClassCastException here.
        intent.putParcelableArrayListExtra("wallpapers", (ArrayList<? extends Parcelable>) wallpapers);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Starts the pager for a category. The id and sort key are later sent with each
     * loadMoreWallpapers request.
     */
    public static void launchFromCategory(Fragment fragment, int requestCode,

                                          int catId, String sortKey, int pageIndex
            , int position, List<WallpaperBean> wallpapers) {
        Intent intent = new Intent(fragment.getContext(),
                VideoPagerActivity.class);
        // Setting is_category_list to true sends page loads to listCategoryWallpaper.
        intent.putExtra("is_category_list", true);
        intent.putExtra("category_id", catId);
        intent.putExtra("sort_type", sortKey);
        intent.putExtra("position", position);
        intent.putExtra("page_index", pageIndex);
        // The same ArrayList requirement applies here as in launchFromList.
        intent.putParcelableArrayListExtra("wallpapers", (ArrayList<? extends Parcelable>) wallpapers);
        fragment.startActivityForResult(intent, requestCode);
    }


}
