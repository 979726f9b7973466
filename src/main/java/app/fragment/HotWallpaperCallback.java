/*
 * First stage of the 3D page load: takes the hot wallpaper list and hands it to
 * ThreeDFragment.loadCategories, which starts the category request. On failure it uses the cached
 * 3D wallpapers, then whatever AppHelper.loadThreeDData leaves in the cache, and otherwise lets
 * the loading screen's state decide whether the fail layout shows.
 */
package app.fragment;

import android.util.Log;
import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;
import common.util.AppHelper;

import java.util.List;

public class HotWallpaperCallback extends ListCallback<WallpaperBean> {

    private final ThreeDFragment fragment;

    public HotWallpaperCallback(ThreeDFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.d("ThreeDFragment", "fetchData onFailure");
        Log.d("ThreeDFragment", "throwable " + throwable.getMessage());
        // Setup disables the refresh control and only renderContent turns it on, so without this a
        // failed load would leave pull-to-refresh off.
        fragment.getRefreshLayout().setEnabled(true);
        fragment.getRefreshLayout().setRefreshing(false);
        List<WallpaperBean> wallpapers = PrefsManager.getInstance().getThreeDWallpapers();
        if (!CollectionUtils.isEmpty(wallpapers)) {
            fragment.loadCategories(wallpapers);
        } else {
            AppHelper.loadThreeDData(fragment.getContext());
            // Logged on every fallback, before it is known whether the app data filled the cache.
            EventTracker.getInstance().logEvent("page_3d_load_app_data");
            // The cache is read again after loadThreeDData, and the fail layout is used only if it is still
            // empty.
            if (!CollectionUtils.isEmpty(PrefsManager.getInstance().getThreeDWallpapers())) {
                fragment.loadCategories(PrefsManager.getInstance().getThreeDWallpapers());
            } else {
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
    public void onResponse(List<WallpaperBean> wallpapers) {
        Log.d("ThreeDFragment", "fetchData onResponse");
        // Cached before the category request starts; the API event is then logged once that
        // request is enqueued, not once content appears.
        PrefsManager.getInstance().putWallpaperList("three_d_live_preset_data", wallpapers);
        fragment.loadCategories(wallpapers);
        EventTracker.getInstance().logEvent("page_3d_load_api_data");
    }
}
