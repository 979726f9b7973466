/*
 * Gson type token through which PrefsManager.getCategories decodes stored JSON into
 * List<CategoryBean> via getType().
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;

import java.util.List;

public class CategoryListToken extends TypeToken<List<CategoryBean>> {
    public CategoryListToken(PrefsManager prefsManager) {
    }
}
