/*
 * Static helpers that read app and device facts: version, device id, locale, memory and network.
 * They also convert sizes and format counts, and they open links or share text through intents.
 * Each method stands alone and keeps no state of its own, apart from the shared COUNT_FORMAT.
 */
package app.storage;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;

import com.dolphin.ads.bean.NativeResponseInfo;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Locale;

import ads.listener.MediaSizeAdapter;
import app.ads.core.wrapper.NativeAdWrapper;

/**
 * 应用、设备和系统信息的工具方法
 */
public class AppUtils {

    /** Like counts from 1000 up are shown in thousands with one decimal, e.g. "1.2K". */
    public static final DecimalFormat COUNT_FORMAT = new DecimalFormat("0.#");

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        // Returns an empty string when the package cannot be found.
        return info == null ? "" : info.versionName;
    }

    /** A String, since every caller puts it into a Map<String, String>. */
    public static String getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /**
     * Flag 0 asks for the basic package info only, which is all the version fields need.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** ANDROID_ID needs no permission; callers send only its MD5. */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getLanguage() {
        // The ISO language code of the default locale, for example "en"; it follows the device
        // setting at each call.
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        // The country code of the default locale, which is empty when the locale names no country.
        return Locale.getDefault().getCountry();
    }

    /** The distribution channel: the same "ofw" that the gray-status request sends as chn. */
    public static String getChannelId(Context context) {
        return "ofw";
    }

    public static long getTotalMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(mi);
        // totalMem is in bytes.
        return mi.totalMem;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager or no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static int dpToPx(Context context, float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25 + 0.5, which
        // becomes 26.
        int pixels = (int) (dps * scale + 0.5f);
        return pixels;
    }

    public static String formatCount(int count, DecimalFormat format) {
        // 999 stays "999". 1234 becomes 1.234, which the format shows as "1.2K". With the "0.#"
        // pattern, 1000 becomes "1K" with no trailing ".0".
        return count < 1000 ? String.valueOf(count) : format.format(count / 1000.0) + "K";
    }

    public static void openUrl(Context context, String url) {
        Intent intent = null;
        try {
            intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            // Only ActivityNotFoundException is caught, which covers the case where no app can
            // open the link.
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    public static void shareText(Context context, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The intent opens no chooser, and nothing catches ActivityNotFoundException here, so it
        // reaches the caller when no app accepts text.
        context.startActivity(intent);
    }

    public static boolean hasNavigationBar(Context context) {
        // The framework resource gives the default. The qemu.hw.mainkeys property then overrides
        // it: "1" means no navigation bar and "0" forces one. SystemProperties is hidden, so it is
        // reached by reflection, and any failure keeps the resource value.
        boolean showNavigation = false;
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            showNavigation = resources.getBoolean(id);
        }
        try {/*获取虚拟导航键*/
            @SuppressLint("PrivateApi")
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            // get is static, so the object passed as the receiver is ignored by invoke.
            String navBarOverrride = (String) getMethod.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverrride)) {
                showNavigation = false;
            } else if ("0".equals(navBarOverrride)) {
                showNavigation = true;
            }
        } catch (Exception e) {
        }
        return showNavigation;
    }

    public static NativeAdWrapper createNativeAdWrapper(NativeResponseInfo info, MediaSizeAdapter mediaSizeAdapter) {
        return new NativeAdWrapper(info);
    }
}
