/*
 * Passes the result of a category wallpaper request to LightingFragment: data goes to
 * showWallpapers, and a failure restores the refresh control and shows either the footer error or
 * the full-screen fail layout.
 */
package app.fragment;

import android.util.Log;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import java.util.List;

class WallpaperListCallback extends ListCallback<WallpaperBean> {

    private final LightingFragment fragment;

    WallpaperListCallback(LightingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("LightingFragment", "fetchData onFailure");
        fragment.getRefreshLayout().setEnabled(true);
        fragment.getRefreshLayout().setRefreshing(false);
        // A page above 1 means a load-more failed, because page advances only after a non-empty
        // page. On page 1 the fail screen appears only if the loading screen was up, so a failed
        // pull-to-refresh keeps the grid.
        if (fragment.getPage() > 1) {
            fragment.getRecyclerView().setLoadError(true);
            fragment.getFailLayout().setVisibility(View.GONE);
        } else {
            if (fragment.getLoadingLayout().getVisibility() == View.VISIBLE) {
                fragment.getFailLayout().setVisibility(View.VISIBLE);
            } else {
                fragment.getFailLayout().setVisibility(View.GONE);
            }
        }
        fragment.getLoadingLayout().setVisibility(View.GONE);
    }

    @Override
    public void onResponse(List<WallpaperBean> list) {
        fragment.showWallpapers(list);
    }
}
