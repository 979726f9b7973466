/*
 * Second stage of the 3D page load: receives category summaries and passes them, with the
 * wallpaper list from the first stage, to ThreeDFragment.bindContent. A failed request falls back
 * to cached categories, then to AppHelper.loadCategoryData, and shows the fail layout only when
 * none of these yields categories.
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

public class CategorySummaryCallback extends ListCallback<CategoryBean> {

    private final ThreeDFragment fragment;
    /**
     * Wallpapers from HotWallpaperCallback, carried unchanged so they are rendered together with
     * the categories.
     */
    private final List wallpapers;

    public CategorySummaryCallback(ThreeDFragment fragment, List wallpapers) {
        this.fragment = fragment;
        this.wallpapers = wallpapers;
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.d("ThreeDFragment", "fetchData onFailure");
        fragment.getRefreshLayout().setEnabled(true);
        fragment.getRefreshLayout().setRefreshing(false);
        List<CategoryBean> categories = PrefsManager.getInstance().getCategories();
        if (!CollectionUtils.isEmpty(categories)) {
            fragment.bindContent(wallpapers, categories);
        } else {
            AppHelper.loadCategoryData(fragment.getContext());
            // The cache is read again after loadCategoryData. Only if it is still empty is the fail layout
            // considered.
            if (!CollectionUtils.isEmpty(PrefsManager.getInstance().getCategories())) {
                fragment.bindContent(wallpapers, PrefsManager.getInstance().getCategories());
            } else {
                // Nothing is rendered on this path, so the fetched wallpapers are not shown; the
                // fail layout appears only if the loading screen was still up, as after the first
                // load or a reload tap.
                if (fragment.getLoadingLayout().getVisibility() == View.VISIBLE) {
                    fragment.getFailLayout().setVisibility(View.VISIBLE);
                } else {
                    fragment.getFailLayout().setVisibility(View.GONE);
                }
            }
            fragment.getLoadingLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(List<CategoryBean> categories) {
        Log.d("ThreeDFragment", "onResponse" + categories);
        // Every successful response replaces the cached categories that onFailure reads, whatever
        // the page.
        PrefsManager.getInstance().saveCategories(categories);
        fragment.bindContent(wallpapers, categories);
    }
}
