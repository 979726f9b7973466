/*
 * Stores app data in one SharedPreferences file named after the package plus "_preferences",
 * reached through a lazily built singleton. Lists and sets are written as Gson JSON strings under
 * fixed keys and read back with the matching TypeToken subclass, while ints and booleans are
 * stored directly. Writes use apply(), so the in-memory values change at once and the disk write
 * follows in the background. The JSON list readers return null when nothing was stored, while the
 * two no-video id readers return an empty set.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belnenor.videos.amazing.wallpapers.WallpaperApp;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 该类用于存取SharedPreferences文件中的数据
 */
public class PrefsManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile PrefsManager instance;
    public SharedPreferences prefs;

    public PrefsManager(final Context context) {
        context.getApplicationContext();
        prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
    }

    public static PrefsManager getInstance() {
        if (null == instance) {
            synchronized (PrefsManager.class) {
                if (null == instance) {
                    // Built from the context in WallpaperApp.instance, so that must be set before
                    // the first call.
                    instance = new PrefsManager(WallpaperApp.instance);
                }
            }
        }
        return instance;
    }

    public void saveLightingNoVideoIds(Set<Integer> newIds) {
        Gson gson = new Gson();
        String json = gson.toJson(newIds);
        prefs.edit().putString("key_lighting_no_video_ids", json).apply();
    }

    /**
     * 存储 3D 壁纸中没有视频的 id
     */
    public void save3dNoVideoIds(Set<Integer> newIds) {
        Gson gson = new Gson();
        String json = gson.toJson(newIds);
        prefs.edit().putString("3d_no_video_ids", json).apply();
    }

    /**
     * 获取存储的游戏
     */
    public List<GameListBean> getMyGameList() {
        String myGameList = prefs.getString("my_game_live_preset_data", null);
        Gson gson = new Gson();
        // A missing key gives a null string, for which Gson returns null, so callers must handle a
        // null list; the other list readers behave the same way.
        return gson.fromJson(myGameList, new MyGameListToken(this).getType());
    }

    // 获取存储的游戏列表
    public List<GameBean> getGameList() {
        String gameList = prefs.getString("game_list_live_preset_data", null);
        Gson gson = new Gson();
        return gson.fromJson(gameList, new GameListToken(this).getType());
    }

    public List<Integer> getGamePushKeys() {
        Gson gson = new Gson();
        String json = prefs.getString("game_push_key", null);
        return gson.fromJson(json, new IntegerListToken(this).getType());
    }

    public List<WallpaperBean> getLightingWallpapers() {
        return getWallpaperList("lighting_live_preset_data");
    }

    public Set<Integer> getLightingNoVideoIds() {
        // Defaults to "" so a missing key returns Collections.emptySet(), which is immutable:
        // callers must copy it before adding ids.
        String json = prefs.getString("key_lighting_no_video_ids", "");
        if (TextUtils.isEmpty(json)) {
            return Collections.emptySet();
        }
        Gson gson = new Gson();
        // A set saved as null is stored as the text "null", and then this returns null rather than
        // an empty set; the 3D reader below behaves the same way.
        Set<Integer> res = gson.fromJson(json, new LightingNoVideoIdSetToken(this).getType());
        return res;
    }

    public Set<Integer> get3dNoVideoIds() {
        String json = prefs.getString("3d_no_video_ids", "");
        if (TextUtils.isEmpty(json)) {
            return Collections.emptySet();
        }
        Gson gson = new Gson();
        Set<Integer> res = gson.fromJson(json, new ThreeDNoVideoIdSetToken(this).getType());
        return res;
    }

    public List<FourKWallpaperItem.DataBeanX.DataBean> getFourKLocalData() {
        String json = prefs.getString("4k_live_local_data", null);
        Gson gson = new Gson();
        return gson.fromJson(json, new FourKDataListToken(this).getType());
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    /**
     * A missing key reads as "", unlike the list readers, which give null.
     */
    public String getString(final String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean(final String key, final boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }


    /**
     * Autoboxed from the primitive result, so never null.
     */
    public Boolean getBoolean(final String key, final boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Stores the list as a JSON array string; a null list is stored as "null".
     */
    public void putStringList(String key, List<String> idList) {
        Gson gson = new Gson();
        String json = gson.toJson(idList);
        prefs.edit().putString(key, json).apply();
    }

    /**
     * Any key may be used; saving under "lighting_live_preset_data" or "three_d_live_preset_data"
     * feeds getLightingWallpapers and getThreeDWallpapers.
     */
    public void putWallpaperList(String key, List<WallpaperBean> presets) {
        Gson gson = new Gson();
        prefs.edit().putString(key, gson.toJson(presets)).apply();
    }

    public List<WallpaperBean> getWallpaperList(String key) {
        Gson gson = new Gson();
        String json = prefs.getString(key, null);
        return gson.fromJson(json, new WallpaperListToken(this).getType());
    }

    /**
     * 保存自己手动加的游戏
     */
    public void addMyGame(GameListBean game) {
        // Duplicate removal depends on GameListBean.equals. The game goes first, so the list
        // stays newest-first: stored [B,A] plus C becomes [C,B,A].
        List<GameListBean> currentGameList = getInstance().getMyGameList();
        // Null means nothing has been stored yet, so a fresh list is started.
        if (currentGameList != null) {
            // 如果游戏已经存在，先移除，以避免重复
            currentGameList.remove(game);
        } else {
            currentGameList = new ArrayList<>();
        }
        currentGameList.add(0, game);
        Gson gson = new Gson();
        String json = gson.toJson(currentGameList);
        // Replaces the whole list under the key that getMyGameList reads.
        prefs.edit().putString("my_game_live_preset_data", json).apply();
    }

    public void saveCategories(List<CategoryBean> categories) {
        Gson gson = new Gson();
        String json = gson.toJson(categories);
        prefs.edit().putString("category_live_preset_data", json).apply();
    }

    public List<CategoryBean> getCategories() {
        String string = prefs.getString("category_live_preset_data", null);
        Gson gson = new Gson();
        return gson.fromJson(string, new CategoryListToken(this).getType());
    }

    public List<WallpaperBean> getThreeDWallpapers() {
        return getWallpaperList("three_d_live_preset_data");
    }

    public void putVideoLike(int videoId, boolean isLike) {
        // One boolean key per video: id 42 gives "KEY_VIDEO_LIKE_42", which getBoolean can read
        // back.
        prefs.edit().putBoolean("KEY_VIDEO_LIKE_" + videoId, isLike).apply();
    }

    /**
     * Overwrites the whole list that getFourKLocalData reads back.
     */
    public void saveFourKLocalData(List<FourKWallpaperItem.DataBeanX.DataBean> presets) {
        Gson gson = new Gson();
        String json = gson.toJson(presets);
        prefs.edit().putString("4k_live_local_data", json).apply();
    }
}
