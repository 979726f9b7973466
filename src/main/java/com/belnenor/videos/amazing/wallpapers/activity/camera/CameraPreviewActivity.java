/*
 * Shows a live camera preview behind a pager of overlay images and lets the user set it as the
 * camera live wallpaper. onCreate reads the facing that launch() put in the intent, builds a
 * CameraController on the surface holder, and adds the surface callback only once CAMERA
 * permission is held, either right away or in onRequestPermissionsResult. The set-wallpaper button
 * is gated per facing by an unlock flag in preferences; while locked it shows a rewarded dialog,
 * whose cancel and back callbacks reach onRewardedAdDone and may show an interstitial.
 * setLiveWallpaper saves the facing and opens the system live wallpaper chooser preset to
 * CameraLiveWallpaperService.
 */
package com.belnenor.videos.amazing.wallpapers.activity.camera;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.BaseAdsActivity;
import app.wallpaper.camera.preview.CameraController;
import app.wallpaper.camera.CameraPageChangeListener;
import app.wallpaper.camera.CameraRewardListener;
import app.wallpaper.camera.CameraSurfaceListener;
import com.belnenor.videos.amazing.wallpapers.activity.camera.wallpaper.CameraLiveWallpaperService;
import app.config.ConfigKeys;
import app.dialog.WallpaperRewardDialog;
import app.storage.PrefsManager;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * 摄像头预览并输出为壁纸的界面
 */
public class CameraPreviewActivity extends BaseAdsActivity implements View.OnClickListener {

    /**
     * Built in onCreate once facing is known, before any surface callback is added.
     */
    public CameraController previewController;
    public SurfaceView surfaceView;
    public ImageView leftArrow;
    public ImageView rightArrow;
    public SurfaceHolder surfaceHolder;
    public ViewPager viewPager;
    /**
     * Drawable ids for the pager pages in order lock screen, desktop, secondary screen; filled in
     * onCreate before the adapter is set, so the pager has three pages, indexes 0 to 2.
     */
    public List<Integer> masks = new ArrayList<>();
    /**
     * Camera facing from the launch intent; a missing extra gives 0, which is CAMERA_FACING_BACK.
     */
    public int facing;
    public boolean isInitialized = false;
    public TextView setWallpaperButton;
    /**
     * Rewarded unlock dialog; its listeners are set in onCreate.
     */
    public WallpaperRewardDialog rewardedAd;

    /**
     * rewardCount goes up on every back press; when camera_return_homepage_control is on, each
     * even count skips the interstitial, e.g. going from 3 to 4 goes straight back. Otherwise an
     * interstitial is tried with finish=true, and normal back handling runs only when none was
     * shown, since a shown ad has already finished this activity.
     */
    @Override
    public void onBackPressed() {
        ConfigKeys.rewardCount++;
        if (GrayStatus.camera_return_homepage_control && ConfigKeys.rewardCount % 2 == 0) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        if (!showInterstitialAd(true)) {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_set_wallpaper:
                // Each facing has its own unlock flag; while the flag is false the rewarded dialog
                // is shown for the matching item instead of setting the wallpaper. A facing that
                // is neither back nor front does nothing.
                if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (!PrefsManager.getInstance().prefs.getBoolean("wallpaper_unlock_transparent", false)) {
                        rewardedAd.showForItem(getString(R.string.item_camera_feed_txt_unlock), "item_transparent");
                        AdEventTracker.getInstance().logEvent("transparent_ads_page_show");
                        EventTracker.getInstance().logEvent("transparent_ads_page_show");
                    } else {
                        setLiveWallpaper();
                    }
                } else if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (!PrefsManager.getInstance().prefs.getBoolean("wallpaper_unlock_mirror", false)) {
                        rewardedAd.showForItem(getString(R.string.item_camera_feed_txt_unlock), "item_mirror");
                        AdEventTracker.getInstance().logEvent("mirror_ads_page_show");
                        EventTracker.getInstance().logEvent("mirror_ads_page_show");
                    } else {
                        setLiveWallpaper();
                    }
                }
                break;
            // The arrows move one page in a three-page pager and keep arrow visibility in step:
            // the left arrow is hidden on reaching page 0 and the right arrow on reaching page 2,
            // e.g. left on page 2 goes to page 1 and shows the right arrow again. Left on page 0
            // and right on page 2 do nothing.
            case R.id.ivLeft:
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(0);
                    leftArrow.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 2) {
                    viewPager.setCurrentItem(1);
                    rightArrow.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.ivRight:
                if (viewPager.getCurrentItem() == 1) {
                    viewPager.setCurrentItem(2);
                    rightArrow.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 0) {
                    viewPager.setCurrentItem(1);
                    leftArrow.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_camera_preview);
        surfaceView = findViewById(R.id.surface_view);

        findViewById(R.id.iv_back).setOnClickListener(this);
        setWallpaperButton = findViewById(R.id.tv_set_wallpaper);
        setWallpaperButton.setOnClickListener(this);

        surfaceHolder = surfaceView.getHolder();
        leftArrow = findViewById(R.id.ivLeft);
        rightArrow = findViewById(R.id.ivRight);
        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);
        viewPager = findViewById(R.id.viewPager);

        masks.add(R.drawable.ic_bg_lock_screen);
        masks.add(R.drawable.ic_bg_desktop_mask);
        masks.add(R.drawable.ic_bg_secondary_screen);

        // The offscreen limit equals the mask count, so all three pages stay alive, and the pager
        // opens on the middle desktop page, index 1.
        viewPager.setAdapter(new DesktopMaskAdapter());
        viewPager.setOffscreenPageLimit(masks.size());
        viewPager.setCurrentItem(1);
        viewPager.addOnPageChangeListener(new CameraPageChangeListener(this));

        // Both cancelling the dialog and pressing back in it go to onRewardedAdDone;
        // adStateListener is the field built at construction.
        rewardedAd = new WallpaperRewardDialog(this,
                R.string.gms_rewarded_camera);
        rewardedAd.adStateListener = rewardedListener;
        rewardedAd.cancelListener = this::onRewardedAdDone;
        rewardedAd.backPressedListener = this::onRewardedAdDone;

        // Preloads the "1012" interstitial so showInterstitialAd can find a loaded ad on back
        // press or after the rewarded dialog.
        loadInterstitialAd("1012",
                R.string.gms_insert_camera,
                R.string.fb_insert_camera);

        facing = getIntent().getIntExtra("wallpaper_activity_camera_facing", 0);

        previewController = new CameraController(this, surfaceHolder, facing, true);
        // Label follows the facing: back gets the transparent wallpaper name, any other value the
        // mirror one.
        setWallpaperButton.setText("Set " + (facing == Camera.CameraInfo.CAMERA_FACING_BACK ?
                getString(R.string.camera_item_transparent_wallpaper) :
                getString(R.string.camera_item_mirror_wallpaper)));

        // Without permission only the request is made; the surface callback is added in
        // onRequestPermissionsResult, so surface events are not handled before permission is
        // granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission is not granted
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    454);
        } else {
            // 用于预览相机的画面，保持屏幕常亮
            surfaceHolder.setKeepScreenOn(true);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // From here on, surface events go to CameraSurfaceListener.
            surfaceHolder.addCallback(surfaceCallback);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // On grant this repeats onCreate's granted steps. On denial or a cancelled request with
        // empty arrays, no callback is added and only a toast appears.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 454: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {
                    // 用于预览相机的画面，保持屏幕常亮
                    surfaceHolder.setKeepScreenOn(true);

                    surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
                    surfaceHolder.addCallback(surfaceCallback);
                } else {
                    Toast.makeText(this, "Please open permissions", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    /**
     * Stores facing under the key onCreate reads and starts for a result through the fragment, so
     * the result goes back to that fragment.
     */
    public static void launch(Fragment fragment, int requestCode, int facing) {
        Intent intent = new Intent(fragment.getContext(), CameraPreviewActivity.class);
        intent.putExtra("wallpaper_activity_camera_facing", facing);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * When camera_ads_page_close_control is false, a stored close counter under "R_Cm" goes up on
     * each call and even counts skip the interstitial: a stored 0 becomes 1 and shows, 1 becomes 2
     * and skips. When the flag is true the interstitial is always tried. finish=false keeps this
     * activity open.
     */
    public final void onRewardedAdDone() {
        if (!GrayStatus.camera_ads_page_close_control) {
            int closeTimes = PrefsManager.getInstance().prefs.getInt("R_Cm", 0);
            PrefsManager.getInstance().prefs.edit().putInt("R_Cm", ++closeTimes).apply();
            if (closeTimes % 2 == 0) {
                return;
            }
        }
        showInterstitialAd(false);
    }

    /**
     * Each page inflates item_desktop_mask with one drawable from masks. The view is added to and
     * removed from the container here and also returned as the page key, which is why
     * isViewFromObject compares by identity.
     */
    private class DesktopMaskAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return masks.size();
        }


        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = View.inflate(CameraPreviewActivity.this, R.layout.item_desktop_mask, null);
            ((ImageView) view.findViewById(R.id.iv_image)).setImageResource(masks.get(position));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

    }

    //点击设置壁纸
    public final void setLiveWallpaper() {
        // Saves facing under wallpaper_camera_facing before opening the chooser preset to
        // CameraLiveWallpaperService. Any exception, such as no activity handling the action, is
        // printed and skips finish, so this activity stays open.
        try {
            PrefsManager.getInstance().prefs.edit().putInt("wallpaper_camera_facing", facing).apply();
            Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(this, CameraLiveWallpaperService.class))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Field initializers run when the instance is built, before onCreate, so both listeners
     * already exist when onCreate hands them to the dialog and the surface holder.
     */
    public WallpaperRewardDialog.AdStateListener rewardedListener = new CameraRewardListener(this);

    public SurfaceHolder.Callback surfaceCallback = new CameraSurfaceListener(this);

    @Override
    public boolean showInterstitialAd(boolean finish) {
        AdEventTracker.getInstance().logEvent("camera_insert_ads_show");
        EventTracker.getInstance().logEvent("camera_insert_ads_show");
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)) {
            if (interstitialAd != null) {
                if (interstitialAd.isLoaded()) {
                    interstitialAd.showAd();

                    finishAfterAd = finish;
                    if (finish) {
                        finish();
                    }

                    return true;
                } else if (interstitialAd.state == -1) {
                    // not loaded yet, start loading
                    interstitialAd.start();
                }
            }
        }

        return false;
    }

    /**
     * These static helpers return the instance's fields as they are, with no copy; getMaskResIds
     * returns the live mask list as a raw List, and setWallpaperFromActivity just calls
     * setLiveWallpaper.
     */
    public static ImageView getLeftArrow(CameraPreviewActivity activity) {
        return activity.leftArrow;
    }

    public static ImageView getRightArrow(CameraPreviewActivity activity) {
        return activity.rightArrow;
    }

    public static CameraController getPreviewController(CameraPreviewActivity activity) {
        return activity.previewController;
    }

    public static int getFacing(CameraPreviewActivity activity) {
        return activity.facing;
    }

    public static void setWallpaperFromActivity(CameraPreviewActivity activity) {
        activity.setLiveWallpaper();
    }

    public static List getMaskResIds(CameraPreviewActivity activity) {
        return activity.masks;
    }
}
