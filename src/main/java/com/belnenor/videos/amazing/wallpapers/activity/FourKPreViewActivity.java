/*
 * Previews one wallpaper passed in the launch intent and lets the user make it the system
 * wallpaper. onCreate builds a single local file path from the wallpaper's id and preview URL. It
 * then either shows that file at once with showPreview or fetches it through downloadWallpaper,
 * asking for storage permissions first when the "4k" external directory is unavailable. filePaths
 * is shared state: the preview, reload and set-wallpaper steps all read its first entry. Setting
 * the wallpaper decodes the file with decodeScaledBitmap, falls back to the raw bytes, and on an
 * unexpected exception posts a one-off device report.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import app.storage.AppUtils;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.download.DownloadUtil;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import com.bumptech.glide.Glide;
import app.ui.page.FourKDownloadListener;
import app.ui.page.PushErrorCallback;
import app.storage.Md5Util;
import app.storage.PrefsManager;
import app.config.ConfigKeys;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FourKPreViewActivity extends BaseAdsActivity {

    private static final String TAG = "FourKPreViewActivity";

    public ImageView previewImage;

    public ProgressBar progressBar;

    public LinearLayout loadingLayout;

    public LinearLayout failLayout;

    public TextView setWallpaperText;

    /**
     * Holds exactly one entry, built in onCreate; it is null when the app's "wallpaper_4k"
     * external files directory cannot be resolved.
     */
    public List<String> filePaths;

    /**
     * Set only in onCreate; later steps such as the reload button re-check the disk with
     * isFilesReady instead of reading this.
     */
    public boolean filesReady;

    /**
     * Read from the "wallpaper" parcelable extra that start puts in; its preview URL is both the
     * download source and the value saved on a successful result.
     */
    public FourKWallpaperItem.DataBeanX.DataBean wallpaper;

    /**
     * These static helpers let other classes reach showPreview, the progress bar and both layouts
     * of a given instance.
     */
    public static void loadPreview(FourKPreViewActivity activity) {
        activity.showPreview();
    }

    public static ProgressBar getProgressBar(FourKPreViewActivity activity) {
        return activity.progressBar;
    }

    public static LinearLayout getLoadingLayout(FourKPreViewActivity activity) {
        return activity.loadingLayout;
    }

    public static LinearLayout getFailLayout(FourKPreViewActivity activity) {
        return activity.failLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_4k_preview);
        previewImage = findViewById(R.id.surface_view);
        loadingLayout = findViewById(R.id.layout_loading);
        failLayout = findViewById(R.id.ll_fail);
        setWallpaperText = findViewById(R.id.tv_set_wallpaper);
        progressBar = findViewById(R.id.progress_bar);
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);
        findViewById(R.id.tv_reload).setOnClickListener(this::onClick);
        setWallpaperText.setOnClickListener(this::onClick);

        loadInterstitialAd("1006", R.string.gms_insert_lighting,
                R.string.fb_insert_lighting);

        Intent intent = getIntent();
        wallpaper = (FourKWallpaperItem.DataBeanX.DataBean) intent.getParcelableExtra("wallpaper");

        // Without a wallpaper extra nothing is loaded and the layouts are left as inflated.
        if (wallpaper != null) {
            File file = getExternalFilesDir("wallpaper_4k");
            if (file != null) {
                List<String> list = new ArrayList<>();
                String path = file.getPath();
                int id = wallpaper.getId();
                String picture = wallpaper.getPreview();
                String preview = null;
                // The extension is everything from the last dot of the preview URL, so id 42 with
                // a URL ending "pic.jpg" gives <files>/wallpaper_4k/42/wallpaper.jpg. If the URL
                // is empty or has no dot, the single entry is null, which isFilesReady reports as
                // not ready.
                if (!TextUtils.isEmpty(picture) && picture.contains(".")) {
                    String suffix = picture.substring(picture.lastIndexOf("."));
                    preview = path + File.separator + id + File.separator + "wallpaper" + suffix;
                }
                list.add(preview);
                filePaths = list;
            } else {
                filePaths = null;
            }
            if (!CollectionUtils.isEmpty(filePaths)) {
                filesReady = isFilesReady(filePaths);
                if (filesReady) {
                    showPreview();
                } else {
                    if (AppUtils.isNetworkAvailable(this)) {
                        loadingLayout.setVisibility(View.VISIBLE);
                        failLayout.setVisibility(View.GONE);
                        // A non-null "4k" directory lets the download start at once; otherwise
                        // both storage permissions must be held, and a missing one triggers a
                        // request with code 8, handled in onRequestPermissionsResult.
                        File destFile = getExternalFilesDir("4k");
                        boolean externalStorageNotWrite = (destFile == null);
                        if (!externalStorageNotWrite) {
                            downloadWallpaper();
                        } else {
                            int status1 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            int status2 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                            if (status1 == PackageManager.PERMISSION_GRANTED
                                    && status2 == PackageManager.PERMISSION_GRANTED) {
                                downloadWallpaper();
                            } else {
                                ActivityCompat.requestPermissions(this, new String[]{
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                }, 8);
                            }
                        }
                    } else {
                        // Offline at start: only the fail layout shows, and its reload button
                        // retries through onClick.
                        loadingLayout.setVisibility(View.GONE);
                        failLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        // Decides whether the bottom button needs room for an on-screen navigation bar: the
        // framework's config_showNavigationBar resource gives the default, and the
        // qemu.hw.mainkeys system property, read by reflection, overrides it ("1" hides, "0"
        // shows). Any reflection failure is swallowed and keeps the resource value.
        boolean showNavigation = false;
        Resources resources = getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            showNavigation = resources.getBoolean(id);
        }
        try {/*获取虚拟导航键*/
            @SuppressLint("PrivateApi")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverrride = (String) getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverrride)) {
                showNavigation = false;
            } else if ("0".equals(navBarOverrride)) {
                showNavigation = true;
            }
        } catch (Exception e) {
        }
        // Adds an 80 dp bottom margin by editing the existing layout params object in place.
        if (showNavigation) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) setWallpaperText.getLayoutParams();
            params.setMargins(0, 0, 0, AppUtils.dpToPx(this, 80));
        }

    }

    /**
     * Returns true only when every path is non-empty and names an existing regular file; a null or
     * empty list, a null entry or a directory all give false.
     */
    private boolean isFilesReady(List<String> files) {
        if (CollectionUtils.isEmpty(files)) {
            return false;
        }
        for (String path : files) {
            boolean ready = false;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.isFile()) {
                    ready = true;
                }
            }
            if (!ready) {
                return false;
            }
        }
        return true;
    }

    /**
     * Rechecks the network because it is also reached from reload and from the permission
     * callback. The download writes the preview URL's content to filePaths.get(0) and reports to a
     * FourKDownloadListener built on this activity.
     */
    public final void downloadWallpaper() {
        if (AppUtils.isNetworkAvailable(this)) {
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            DownloadUtil.getInstance().downloadFile(wallpaper.getPreview(), filePaths.get(0), new FourKDownloadListener(this));
        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wrapped in runOnUiThread so callers off the main thread can use it; on the main thread it
     * runs immediately. The set-wallpaper button becomes visible only here.
     */
    public void showPreviewReady() {
        runOnUiThread(() -> {
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            setWallpaperText.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Glide loads the local file asynchronously, so showPreviewReady runs without waiting for the
     * image to appear. The isDestroyed check needs API 17; below that nothing is shown. Exceptions
     * are only printed.
     */
    public final void showPreview() {
        if (filePaths.size() == 0) {
            return;
        }

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (!isDestroyed()) {
                    File file = new File(filePaths.get(0));
                    Glide.with(this).load(file).into(previewImage);

                    showPreviewReady();
                } else {
                    Toast.makeText(this, "View format fails to load", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 9 with RESULT_OK stores the preview URL under "wallpaper" in the
        // default shared preferences; the activity finishes after any result.
        if (requestCode == 9 && resultCode == Activity.RESULT_OK) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            editor.putString("wallpaper", wallpaper.getPreview());
            editor.apply();
        }

        finish();
    }

    @Override
    public void onBackPressed() {
        boolean onBackPressedAd = false;
        // With the remote flag on, the static pendingCount picks which back presses show an ad.
        // With the control flag, odd counts do (0 no, 1 yes, 2 no, 3 yes); otherwise counts not
        // divisible by 3 do (1, 2, 4, 5 yes; 0, 3, 6 no). The counter advances on every press
        // while the flag is on, ad or not.
        if (GrayStatus.wallpaper_detail_page_back_list) {
            if (GrayStatus.wallpaper_detail_page_back_list_control) {
                if (ConfigKeys.pendingCount % 2 != 0) {
                    onBackPressedAd = showInterstitialAd(true);
                }
            } else {
                if (ConfigKeys.pendingCount % 3 != 0) {
                    onBackPressedAd = showInterstitialAd(true);
                }

            }
            ConfigKeys.pendingCount++;
        }
        // When an ad was shown, the back press is not passed on, so the activity stays open.
        if (!onBackPressedAd) {
            super.onBackPressed();
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                // Reload prefers the file already on disk and only downloads when it is missing.
                if (isFilesReady(filePaths)) {
                    showPreview();
                } else {
                    downloadWallpaper();
                }
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_set_wallpaper:
                File file = new File(filePaths.get(0));
                if (!file.exists()) {
                    Log.w(TAG, "getWallpaperFile: files == null");
                } else {
                    Log.d(TAG, "file " + file.getPath());
                    WallpaperManager manager = WallpaperManager.getInstance(this);
                    try {
                        Log.d(TAG, "background set start");
                        // decodeScaledBitmap returns null on screens of 320 dpi or more, or after
                        // a decode Error; the file bytes then go to WallpaperManager unchanged.
                        // Otherwise the scaled bitmap is re-encoded as JPEG for setStream.
                        Bitmap bitmap = decodeScaledBitmap(this, file); /*decode bitmap*/
                        if (bitmap == null) {
                            Log.d(TAG, "toWallpaperPreview: " + (file.length() / 1024));
                            try (InputStream raw = new FileInputStream(file)) {
                                manager.setStream(raw);
                            }
                        } else {
                            InputStream inputStream = bitmapToStream(bitmap);/*bitmap to is*/
                            manager.setStream(inputStream);
                        }
                        // The toast and finish run only when setStream returned without throwing.
                        Toast.makeText(this, "Desktop wallpaper is set successfully", Toast.LENGTH_SHORT).show();
                        finish();
                        Log.d(TAG, "background set end ");
                    } catch (FileNotFoundException e) {
                        Log.d(TAG, "background set error " + e.getMessage());
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        boolean isPushedWallpaperError = PrefsManager.getInstance().prefs.getBoolean("has_push_wallpaper_error", false);
                        if (!isPushedWallpaperError) {
                            //上报
                            StringBuilder deviceInfo = new StringBuilder();
                            deviceInfo.append("country:").append(AppUtils.getCountry()).append(", ")
                                    .append("brand:").append(Build.BRAND).append(", ")
                                    .append("model:").append(Build.MODEL).append(", ")
                                    .append("version:").append(Build.VERSION.RELEASE).append(", ")
                                    .append("total_memory:");
                            ActivityManager activityManager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
                            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
                            activityManager.getMemoryInfo(mi);
                            // Total memory is converted from bytes to megabytes, so 4294967296
                            // bytes is reported as "4096M".
                            deviceInfo.append(mi.totalMem / 1024 / 1024).append("M");

                            Map<String, String> params = new LinkedHashMap<>();
                            params.put("pkgname", getPackageName());
                            params.put("version", AppUtils.getVersionName(this));
                            params.put("vercode", String.valueOf(AppUtils.getVersionCode(this)));
                            params.put("did", Md5Util.md5(AppUtils.getDeviceId(this)));
                            params.put("deviceModel", Build.MODEL);
                            params.put("os", Build.VERSION.RELEASE);
                            params.put("language", AppUtils.getLanguage());
                            params.put("country", AppUtils.getCountry());
                            params.put("channelId", AppUtils.getChannelId(this));
                            params.put("cpu", Build.BOARD);
                            params.put("email", "Open Wallpaper Service Error");
                            params.put("message", deviceInfo.toString());
                            RetrofitNetwork.INSTANCE.getRequest().postFeedBack(params).enqueue(new PushErrorCallback(this));
                        }
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Returns null for densityDpi of 320 or more, and also when decoding fails with an Error.
     * Otherwise the file is decoded twice, first for bounds and then for pixels, scaled by
     * inTargetDensity / inDensity. Each stream is closed after its pass.
     */
    public static Bitmap decodeScaledBitmap(Context context, File file) throws Exception {

        InputStream is1 = null;
        InputStream is2 = null;

        int screenDensity = context.getResources().getDisplayMetrics().densityDpi;

        if (screenDensity >= 320) {
            return null;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        is1 = new FileInputStream(file);
        BitmapFactory.decodeStream(is1, null, options);
        is1.close();
        int bitmapWidth = options.outWidth;
        options.inJustDecodeBounds = false;

        // Calculate a suitable inDensity
        if (bitmapWidth > 1000) {
            options.inDensity = 320;
        } else {
            options.inDensity = 240;
        }

        // Example: a 1200-pixel-wide image on a 240 dpi screen gets inDensity 320 and
        // inTargetDensity 213, so it decodes about 799 pixels wide. On a 160 dpi screen the target
        // is 142, giving about 532. Other screen densities keep their own value as the target.
        options.inTargetDensity = screenDensity;
        if (options.inDensity == 320) {
            if (screenDensity == 240) {
                options.inTargetDensity = 213;
            } else if (screenDensity == 160) {
                options.inTargetDensity = 142;
            }
        } else if (options.inDensity == 240) {
            if (screenDensity == 160) {
                // It is no need to scale
                options = null;
            }
        }

        Bitmap bitmap = null;

        is2 = new FileInputStream(file);

        try {
            bitmap = BitmapFactory.decodeStream(is2, null, options);
        } catch (Error e) {
        }
        is2.close();
        return bitmap;

    }

    /**
     * Compresses at quality 100 into memory, so the whole JPEG is held as a byte array, alongside
     * the bitmap, until the stream is read.
     */
    public static InputStream bitmapToStream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * Puts the wallpaper under the "wallpaper" key that onCreate reads; the result returns to the
     * fragment with requestCode.
     */
    public static void start(Fragment fragment, int requestCode, FourKWallpaperItem.DataBeanX.DataBean wallpaper) {
        Intent intent = new Intent(fragment.getContext(), FourKPreViewActivity.class);
        intent.putExtra("wallpaper", wallpaper);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            // Code 8 matches the request made in onCreate. A denial does nothing, leaving the
            // loading layout that onCreate made visible before asking.
            case 8: {
                // Both results must be granted, in the order they were requested. The download
                // then starts.
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    Log.d(TAG, "permission granted");
                    downloadWallpaper();
                }
                break;
            }
        }
    }

}
