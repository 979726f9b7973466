/*
 * Subclassing TypeToken keeps List<CategoryBean> available at runtime through getType() for Gson.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;

import java.util.List;

public final class CategoryListType extends TypeToken<List<CategoryBean>> {
}
