package common.util;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.WallpaperApp;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.receiver.AlarmPushReceiver;
import com.dolphin.ads.bean.AdBaseInfo;
import com.dolphin.ads.bean.AdInfo;
import com.dolphin.ads.bean.AdNativeInfo;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.ads.nativead.NativeViewIds;
import app.storage.CategoryListType;
import app.storage.GameListType;
import app.storage.PrefsManager;
import app.storage.WallpaperBeanListType;
import app.storage.WallpaperListType;

/**
 * 广告配置、预置数据、壁纸文件路径、每日提醒和传感器检查
 */
public final class AppHelper {

    /** The motion sensor that the 3D parallax effect follows. */
    public static final int MOTION_SENSOR = Sensor.TYPE_GYROSCOPE;

    private AppHelper() {
    }

    /**
     * The ad sources of one placement in the default order; sources without an id are left out,
     * and moboapps, which needs no unit id of its own, is added when asked for.
     */
    public static List<AdInfo> getAdInfos(String admobId, String facebookId, String baiduId, String myTargetId, boolean withMobo) {
        List<AdInfo> list = new ArrayList<>();
        String[][] sources = {{"admob", admobId}, {"facebook", facebookId}, {"baidu", baiduId}, {"mytarget", myTargetId}};
        for (String[] source : sources) {
            if (source[1] != null && !source[1].isEmpty()) {
                list.add(new AdInfo(source[0], source[1]));
            }
        }
        if (withMobo) {
            list.add(new AdInfo("moboapps", "moboapps"));
        }
        return list;
    }

    public static AdBaseInfo buildAdKey(String adId, List<AdInfo> sources) {
        return new AdBaseInfo(adId, sources);
    }

    public static AdNativeInfo buildNativeInfo(String adId, int num, List<AdInfo> sources) {
        return new AdNativeInfo(adId, num, sources);
    }

    /** The view ids of layout_native_ad_home and layout_native_ad_setting. */
    public static NativeViewIds getNativeViewIds() {
        NativeViewIds ids = new NativeViewIds();
        ids.titleId = R.id.native_ad_title;
        ids.desId = R.id.native_ad_des;
        ids.ctaId = R.id.native_ad_cta;
        ids.iconContainerId = R.id.native_ad_icon;
        ids.choiceContainerId = R.id.native_ad_choice;
        ids.tagId = R.id.native_ad_tag;
        ids.contentContainerId = R.id.native_ad_content;
        return ids;
    }

    /** The daily reminder alarm; built the same way each time, so cancel matches what was set. */
    public static PendingIntent getAlarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmPushReceiver.class);
        intent.setAction("com.belnenor.videos.amazing.wallpapers.ALARM_BROADCAST_ACTION");
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static boolean hasMotionSensor() {
        SensorManager manager = (SensorManager) WallpaperApp.instance.getSystemService(Context.SENSOR_SERVICE);
        return manager != null && manager.getDefaultSensor(MOTION_SENSOR) != null;
    }

    /** Bundled categories into the cache, when it holds none. */
    public static void loadCategoryData(Context context) {
        List list = load(context, "category_list.json", new CategoryListType().getType());
        if (list != null && CollectionUtils.isEmpty(PrefsManager.getInstance().getCategories())) {
            PrefsManager.getInstance().saveCategories(list);
        }
    }

    /** Bundled lighting wallpapers into the cache, when it holds none. */
    public static void loadLightingData(Context context) {
        List list = load(context, "lighting_list.json", new WallpaperBeanListType().getType());
        if (list != null && CollectionUtils.isEmpty(PrefsManager.getInstance().getLightingWallpapers())) {
            PrefsManager.getInstance().putWallpaperList("lighting_live_preset_data", list);
        }
    }

    /** Bundled games into the cache, when it holds none. */
    public static void loadGameData(Context context) {
        List list = load(context, "game_list.json", new GameListType().getType());
        if (list != null && CollectionUtils.isEmpty(PrefsManager.getInstance().getGameList())) {
            PrefsManager.getInstance().prefs.edit().putString("game_list_live_preset_data", new Gson().toJson(list)).apply();
        }
    }

    /** Bundled 3D wallpapers into the cache, when it holds none. */
    public static void loadThreeDData(Context context) {
        List list = load(context, "three_d_list.json", new WallpaperListType().getType());
        if (list != null && CollectionUtils.isEmpty(PrefsManager.getInstance().getThreeDWallpapers())) {
            PrefsManager.getInstance().putWallpaperList("three_d_live_preset_data", list);
        }
    }

    /** The "data" list of a bundled reply, or null when it cannot be read or is empty. */
    private static List load(Context context, String asset, Type type) {
        try (InputStreamReader reader = new InputStreamReader(context.getAssets().open(asset), "UTF-8")) {
            JsonObject reply = new JsonParser().parse(reader).getAsJsonObject();
            List list = new Gson().fromJson(reply.get("data"), type);
            return CollectionUtils.isEmpty(list) ? null : list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Where the three layers of a 3D wallpaper are saved, by layer; null without storage. */
    public static String[] getLayerPaths(Context context, WallpaperBean bean) {
        File dir = context.getExternalFilesDir("wallpaper_3d");
        if (dir == null || bean.getPictures() == null) {
            return null;
        }
        WallpaperBean.PicturesBean pictures = bean.getPictures();
        String[] urls = {pictures.getLayer1(), pictures.getLayer2(), pictures.getLayer3()};
        String[] paths = new String[3];
        for (int n = 0; n < 3; n++) {
            paths[n] = new File(dir, bean.getId() + "/layer" + (n + 1) + suffix(urls[n])).getAbsolutePath();
        }
        return paths;
    }

    /** The three layer files when all are downloaded, else null. */
    public static List<File> getLayerFiles(Context context, WallpaperBean bean) {
        String[] paths = getLayerPaths(context, bean);
        if (paths == null) {
            return null;
        }
        List<File> files = new ArrayList<>();
        for (String path : paths) {
            File file = new File(path);
            if (!file.isFile()) {
                return null;
            }
            files.add(file);
        }
        return files;
    }

    /** Where the video of a lighting wallpaper is saved; null without storage. */
    public static String getVideoPath(Context context, WallpaperBean bean) {
        File dir = context.getExternalFilesDir("wallpaper_lighting");
        if (dir == null) {
            return null;
        }
        return new File(dir, bean.getId() + "/wallpaper" + suffix(bean.getPreview())).getAbsolutePath();
    }

    /** The downloaded video of a lighting wallpaper, or null. */
    public static File getVideoFile(Context context, WallpaperBean bean) {
        String path = getVideoPath(context, bean);
        File file = path == null ? null : new File(path);
        return file != null && file.isFile() ? file : null;
    }

    public static boolean isVideoDownloaded(Context context, WallpaperBean bean) {
        return getVideoFile(context, bean) != null;
    }

    /** The extension of the last path segment of a URL, with its dot, or "". */
    private static String suffix(String url) {
        if (url == null) {
            return "";
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot);
    }
}
