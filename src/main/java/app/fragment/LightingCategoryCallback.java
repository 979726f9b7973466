/*
 * Handles the lighting category reply for LightingFragment2, passing the categories list given at
 * construction to showWallpaperList unchanged. A success is saved to PrefsManager before display;
 * a failure tries the stored categories, then bundled app data.
 */
package app.fragment;

import android.util.Log;
import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;

import app.storage.PrefsManager;
import common.util.AppHelper;

import java.util.List;

public class LightingCategoryCallback extends ListCallback<CategoryBean> {
    public final LightingFragment2 fragment;
    public final List categories;

    public LightingCategoryCallback(LightingFragment2 fragment, List categories) {
        this.fragment = fragment;
        this.categories = categories;
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("LightingFragment", "fetchData onFailure");
        // Stops the refresh spinner and re-enables pull-to-refresh before any fallback.
        fragment.refreshLayout.setEnabled(true);
        fragment.refreshLayout.setRefreshing(false);
        //网络请求失败后，如果本地存储的分类数据不为空，则优先使用
        List<CategoryBean> categoryList = PrefsManager.getInstance().getCategories();
        if (!CollectionUtils.isEmpty(categoryList)) {
            fragment.showWallpaperList(categories, categoryList);
        } else {// 如果接口和本地都没有数据，重新加载一次应用数据
            AppHelper.loadCategoryData(fragment.getContext());
            if (!CollectionUtils.isEmpty(PrefsManager.getInstance().getCategories())) {
                fragment.showWallpaperList(categories, PrefsManager.getInstance().getCategories());
            } else if (fragment.loadingLayout.getVisibility() == View.VISIBLE) {
                fragment.failLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.failLayout.setVisibility(View.GONE);
            }
            fragment.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(List<CategoryBean> categoryList) {
        Log.d("LightingFragment", "onResponse" + categoryList);
        // The list is saved and shown as received, with no check for null or empty.
        PrefsManager.getInstance().saveCategories(categoryList);
        fragment.showWallpaperList(categories, categoryList);
    }
}
