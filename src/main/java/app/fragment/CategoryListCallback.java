package app.fragment;

import android.util.Log;
import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;

import app.storage.PrefsManager;
import common.util.AppHelper;

import java.util.List;

/**
 * Loads categories for CategoryFragment. It caches successes and falls back to the cache on
 * failure.
 */
public class CategoryListCallback extends ListCallback<CategoryBean> {

    private final CategoryFragment fragment;

    public CategoryListCallback(CategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("CategoryFragment", "fetchData onFailure");
        fragment.getRefreshLayout().setEnabled(true);
        fragment.getRefreshLayout().setRefreshing(false);
        // Read before showCategories, which hides the loading layout and moves the page on.
        int page = fragment.getPage();
        boolean loading = fragment.getLoadingLayout().getVisibility() == View.VISIBLE;
        List<CategoryBean> categories = PrefsManager.getInstance().getCategories();
        // A non-empty cache, which holds the first page, is shown in place of a failed first page.
        if (page == 1 && !CollectionUtils.isEmpty(categories)) {
            fragment.showCategories(categories);
        } else {
            AppHelper.loadCategoryData(fragment.getContext());
            // Beyond the first page, the failure appears as a load error in the list, and the
            // full-screen fail layout stays hidden.
            if (page > 1) {
                fragment.getRecyclerView().setLoadError(true);
                fragment.getFailLayout().setVisibility(View.GONE);
            } else {
                // Unlike the 3d callbacks, showCategories runs even when the re-read cache is empty
                // or null.
                fragment.showCategories(PrefsManager.getInstance().getCategories());
                // On the first page, the fail screen appears only while the loading layout was
                // visible.
                if (loading) {
                    fragment.getFailLayout().setVisibility(View.VISIBLE);
                } else {
                    fragment.getFailLayout().setVisibility(View.GONE);
                }
            }
            fragment.getLoadingLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(List<CategoryBean> response) {
        Log.d("CategoryFragment", "onResponse" + response);
        // The first page is cached before updating, so a later failed first page has it to fall
        // back to.
        if (fragment.getPage() == 1) {
            PrefsManager.getInstance().saveCategories(response);
        }
        fragment.showCategories(response);
    }
}
