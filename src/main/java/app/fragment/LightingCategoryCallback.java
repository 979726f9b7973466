package app.fragment;

import android.util.Log;
import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;

import app.data.AppDataLoader;
import app.storage.PrefsManager;

import java.util.List;

/**
 * categories comes from the fragment and is passed through unchanged, together with whichever
 * category list is used.
 */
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
        // Refresh is re-enabled and the spinner stopped before any fallback, so pull-to-refresh
        // works even if nothing loads.
        LightingFragment2.getRefreshLayout(fragment).setEnabled(true);
        LightingFragment2.getRefreshLayout(fragment).setRefreshing(false);
        //网络请求失败后，如果本地存储的分类数据不为空，则优先使用
        List<CategoryBean> categoryList = PrefsManager.getInstance().getCategories();
        // Fallback order: saved categories, then reloaded bundled data, then the fail layout.
        if (!CollectionUtils.isEmpty(categoryList)) {
            LightingFragment2.showWallpapersFor(fragment, categories, categoryList);
        } else {// 如果接口和本地都没有数据，重新加载一次应用数据
            AppDataLoader.loadCategoryData(fragment.getContext());
            if (!CollectionUtils.isEmpty(PrefsManager.getInstance().getCategories())) {
                LightingFragment2.showWallpapersFor(fragment, categories, PrefsManager.getInstance().getCategories());
            } else if (LightingFragment2.getLoadingLayout(fragment).getVisibility() == View.VISIBLE) {
                LightingFragment2.getFailLayout(fragment).setVisibility(View.VISIBLE);
            } else {
                LightingFragment2.getFailLayout(fragment).setVisibility(View.GONE);
            }
            LightingFragment2.getLoadingLayout(fragment).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(List<CategoryBean> categoryList) {
        Log.d("LightingFragment", "onResponse" + categoryList);
        // Saved on every response, including an empty one, before being shown.
        PrefsManager.getInstance().saveCategories(categoryList);
        LightingFragment2.showWallpapersFor(fragment, categories, categoryList);
    }
}
