/*
 * Gson type token through which PrefsManager.getFourKLocalData decodes stored JSON into a list of
 * FourKWallpaperItem.DataBeanX.DataBean.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;

import java.util.List;

public class FourKDataListToken extends TypeToken<List<FourKWallpaperItem.DataBeanX.DataBean>> {
    public FourKDataListToken(PrefsManager prefsManager) {
    }
}
