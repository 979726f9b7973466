/*
 * Subclassing TypeToken keeps List<FourKWallpaperItem.DataBeanX.DataBean> available at runtime
 * through getType() for Gson.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;

import java.util.List;

public final class FourKDataListType extends TypeToken<List<FourKWallpaperItem.DataBeanX.DataBean>> {
}
