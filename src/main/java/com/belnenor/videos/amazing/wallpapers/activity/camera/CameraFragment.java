/*
 * Runs the camera page, which offers a back-camera (transparent) wallpaper, a front-camera
 * (mirror) wallpaper, two outside links and a native ad. onActivityCreated sets up click handling,
 * loads the native ad and asks for an interstitial. onClick logs each tap to both trackers and
 * then calls openCamera or openUrl. openCamera stores the facing in cameraFacing before it may
 * request the camera permission, because onRequestPermissionsResult reads that field to finish the
 * launch after the user answers.
 */
package com.belnenor.videos.amazing.wallpapers.activity.camera;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dolphin.ads.bean.AdInfo;
import app.ads.nativead.NativeAdContainer;
import com.belnenor.videos.amazing.wallpapers.R;
import app.fragment.BaseWallpaperFragment;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import common.util.AppHelper;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import java.util.List;

/**
 * 摄像头背景 Page
 */
public class CameraFragment extends BaseWallpaperFragment implements View.OnClickListener {

    /**
     * Facing from the latest openCamera call, kept so the permission callback launches the preview
     * with the same camera the user picked.
     */
    public int cameraFacing;
    /**
     * Native ad container, looked up in onActivityCreated and null before that runs.
     */
    public NativeAdContainer adView;

    /**
     * Sends an ACTION_VIEW intent for the URL; if no activity can handle it, the
     * ActivityNotFoundException is printed and nothing else happens for the user.
     */
    public void openUrl(Context context, String url) {
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Scans every camera for one whose CameraInfo.facing equals the request; below Gingerbread the
     * scan is skipped, so allowed stays false and the toast is shown. With a match, the preview
     * starts at once if CAMERA is granted; otherwise the request goes out with code 454 and
     * onRequestPermissionsResult continues.
     */
    public final void openCamera(int facing) {
        cameraFacing = facing;
        boolean allowed = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            int numberOfCameras = Camera.getNumberOfCameras();
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            for (int i = 0; i < numberOfCameras; i++) {
                Camera.getCameraInfo(i, cameraInfo);
                // Stops at the first match; e.g. CAMERA_FACING_FRONT on a device listing [back,
                // front] matches at index 1 and ends the loop.
                if (facing == cameraInfo.facing) {
                    allowed = true;
                    break;
                }
            }
        }
        if (allowed) {
            if (ContextCompat.checkSelfPermission(
                    getContext(),
                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
            ) {
                requestPermissions(
                        new String[]{Manifest.permission.CAMERA},
                        454);
            } else {
                // Starts the preview for a result through the fragment with request code 8,
                // passing the facing that CameraPreviewActivity reads from its launch intent.
                CameraPreviewActivity.launch(this, 8, facing);
            }
        } else {
            Toast.makeText(getContext(),
                    "This function is not supported because your phone has no front facing camera.",
                    Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_camera, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All four clickable items send taps to this fragment's onClick, which branches on the
        // view id.
        findView(R.id.fl_camera_back_wallpaper).setOnClickListener(this);
        findView(R.id.fl_camera_front_wallpaper).setOnClickListener(this);
        findView(R.id.iv_item_new_emoji).setOnClickListener(this);
        findView(R.id.iv_item_emoji_keyboard).setOnClickListener(this);
        // The recommendation row is shown only while camera_page_app_recommend_control is true,
        // and it takes no space otherwise.
        findView(R.id.ll_recommend).setVisibility(GrayStatus.camera_page_app_recommend_control ? View.VISIBLE : View.GONE);
        adView = (NativeAdContainer) findView(R.id.fl_native_ad_container);
        // Gives the container its ad layout and view ids before loadNative below fills them.
        adView.bindViews(
            R.layout.layout_native_ad_setting,
            AppHelper.getNativeViewIds()
        );
        // Builds the ad source list from two native ad unit strings, two empty entries and the
        // ada_moboapps flag.
        List<AdInfo> list = AppHelper.getAdInfos(
            getString(R.string.gms_native_setting),
            getString(R.string.fb_native_setting),
            "", "",
            GrayStatus.ada_moboapps
        );
        // The load starts with a null listener, so no load result reaches this fragment.
        adView.loadNative(getActivity(), AppHelper.buildNativeInfo("1010", 1, list), null);
        // Asks the base fragment for the "1012" interstitial, the same placement
        // CameraPreviewActivity loads.
        showInterstitial("1012",
                R.string.gms_insert_camera,
                R.string.fb_insert_camera);
    }

    @Override
    public void onClick(View v) {
        // Each case logs one event name to both EventTracker and AdEventTracker before acting; ids
        // outside these four are ignored.
        switch (v.getId()) {
            case R.id.fl_camera_back_wallpaper:
                EventTracker.getInstance().logEvent("camera_page_transparent_click");
                AdEventTracker.getInstance().logEvent("camera_page_transparent_click");
                // The back camera gives the transparent wallpaper, the front camera the mirror
                // one, matching the facing checks in CameraPreviewActivity.
                openCamera(Camera.CameraInfo.CAMERA_FACING_BACK);
                break;
            case R.id.fl_camera_front_wallpaper:
                EventTracker.getInstance().logEvent("camera_page_mirror_click");
                AdEventTracker.getInstance().logEvent("camera_page_mirror_click");
                openCamera(Camera.CameraInfo.CAMERA_FACING_FRONT);
                break;
            case R.id.iv_item_emoji_keyboard:
                EventTracker.getInstance().logEvent("camera_page_keyboard_click");
                AdEventTracker.getInstance().logEvent("camera_page_keyboard_click");
                // Goes through openUrl, so a device with nothing able to open the URL only prints
                // the exception.
                openUrl(getContext(), "https://play.google.com/store/apps/details?id=com.efficient.emojis.keyboards&referrer=channel_id%3Dp3dhw_camera%26utm_source%3Dp3dhw_camera%26utm_medium%3Dp3dhw_camera%26utm_campaign%3Dp3dhw_camera");
                break;
            case R.id.iv_item_new_emoji:
                EventTracker.getInstance().logEvent("camera_page_emoji_click");
                AdEventTracker.getInstance().logEvent("camera_page_emoji_click");
                openUrl(getContext(), "https://play.google.com/store/apps/details?id=com.newfunny.emojis&referrer=channel_id%3Dp3dhw_camera%26utm_source%3Dp3dhw_camera%26utm_medium%3Dp3dhw_camera%26utm_campaign%3Dp3dhw_camera");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Same code as openCamera's request; the facing is not carried by the request, so it
            // comes from cameraFacing.
            case 454: {
                // If request is cancelled, the result arrays are empty.
                if ((grantResults.length > 0) && (grantResults[0]
                        == PackageManager.PERMISSION_GRANTED)) {
                    // Same launch as openCamera's granted branch; an empty result array from a
                    // cancelled request goes to the toast.
                    CameraPreviewActivity.launch(this, 8, cameraFacing);
                } else {
                    Toast.makeText(getContext(), "Please open permissions", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Logs camera_page_show only when the page becomes visible, not when it is hidden.
        if ( isVisibleToUser ) {
            EventTracker.getInstance().logEvent("camera_page_show");
            AdEventTracker.getInstance().logEvent("camera_page_show");
        }
    }
}
