package app.fragment;

import android.util.Log;
import android.view.View;

import b.v.S;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;

import app.storage.PrefsManager;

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
        List<CategoryBean> categories = PrefsManager.getInstance().getCategories();
        // A non-empty cache is shown in place of the failed result.
        if (!CollectionUtils.isEmpty(categories)) {
            fragment.showCategories(categories);
        } else {
            S.i(fragment.getContext());
            // Unlike the 3d callbacks, showCategories runs even when the re-read cache is empty or
            // null.
            fragment.showCategories(PrefsManager.getInstance().getCategories());
            // Beyond the first page, the failure appears as a load error in the list, and the
            // full-screen fail layout stays hidden.
            if (fragment.getPage() > 1) {
                fragment.getRecyclerView().setLoadError(true);
                fragment.getFailLayout().setVisibility(View.GONE);
            } else {
                // On the first page, the fail screen appears only while the loading layout is
                // visible.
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
    public void onResponse(List<CategoryBean> response) {
        Log.d("CategoryFragment", "onResponse" + response);
        // Cached before updating, so later failures have this list to fall back to.
        PrefsManager.getInstance().saveCategories(response);
        fragment.showCategories(response);
    }
}
