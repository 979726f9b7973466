/*
 * Handles the lighting wallpaper reply for LightingFragment2. A reply is stored under
 * lighting_live_preset_data and handed to loadCategorySummary. A failure falls back to the stored
 * lighting wallpapers and then to bundled app data, and each path logs which source it used.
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

public class LightingWallpaperCallback extends ListCallback<WallpaperBean> {
    public final LightingFragment2 fragment;

    public LightingWallpaperCallback(LightingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("LightingFragment", "fetchData onFailure");
        // Stops the refresh spinner and re-enables pull-to-refresh before any fallback.
        fragment.refreshLayout.setEnabled(true);
        fragment.refreshLayout.setRefreshing(false);
        // 网络请求失败后就优先从本地取
        List<WallpaperBean> wallpaperList = PrefsManager.getInstance().getLightingWallpapers();
        if (!CollectionUtils.isEmpty(wallpaperList)) {
            fragment.loadCategorySummary(wallpaperList);
        } else {// 如果接口和本地都没有数据，重新加载一次应用数据
            // The app-data event below is logged whenever this reload runs, even if it yields
            // nothing.
            AppHelper.loadLightingData(fragment.getContext());
            // 记录从应用数据取数据
            EventTracker.getInstance().logEvent("page_lighting_load_app_data");
            if (!CollectionUtils.isEmpty(PrefsManager.getInstance().getLightingWallpapers())) {
                fragment.loadCategorySummary(PrefsManager.getInstance().getLightingWallpapers());
            } else if (fragment.loadingLayout.getVisibility() == View.VISIBLE) {
                fragment.failLayout.setVisibility(View.VISIBLE);
            } else {
                fragment.failLayout.setVisibility(View.GONE);
            }
            fragment.loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResponse(List<WallpaperBean> wallpaperList) {
        // Stored without checking for an empty list, then shown and logged as API data.
        PrefsManager.getInstance().putWallpaperList("lighting_live_preset_data", wallpaperList);
        fragment.loadCategorySummary(wallpaperList);
        // 记录从接口取数据
        EventTracker.getInstance().logEvent("page_lighting_load_api_data");
    }
}
