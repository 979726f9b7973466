/*
 * Gson type token through which PrefsManager.getWallpaperList decodes stored JSON into
 * List<WallpaperBean> via getType().
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import java.util.List;

public class WallpaperListToken extends TypeToken<List<WallpaperBean>> {
    public WallpaperListToken(PrefsManager prefsManager) {
    }
}
