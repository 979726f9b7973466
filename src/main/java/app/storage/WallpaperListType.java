/*
 * Subclassing TypeToken keeps List<WallpaperBean> available at runtime through getType() for Gson.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import java.util.List;

public final class WallpaperListType extends TypeToken<List<WallpaperBean>> {
}
