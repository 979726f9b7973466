/*
 * Handles replies to a 4K wallpaper page request for FourKFragment, reading and writing its fields
 * directly. A reply with code 100 is cached and shown; a first-page failure falls back to cached
 * items when the caller reports a cache, and shows the error state otherwise.
 */
package app.fragment;

import android.view.View;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.network.Common4KCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;

import java.util.List;

class FourKListCallback extends Common4KCallback {

    private final FourKFragment fragment;

    FourKListCallback(FourKFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(final Throwable t, boolean cached) {
        // Page 0 is the first page here; for later pages only the list footer is flagged with a
        // load error.
        if(fragment.page == 0){
            List<FourKWallpaperItem.DataBeanX.DataBean> cache = null;
            if(cached){
                cache = fragment.getPageItems(fragment.page);
            }
            if(CollectionUtils.isEmpty(cache)) {
                fragment.refreshLayout.setEnabled(true);
                fragment.refreshLayout.setRefreshing(false);

                // The fail layout appears only if the full loading screen was up, so a failed
                // pull-to-refresh keeps the current list.
                if(fragment.loadingLayout.getVisibility() == View.VISIBLE){
                    fragment.failLayout.setVisibility(View.VISIBLE);
                } else {
                    fragment.failLayout.setVisibility(View.GONE);
                }
                fragment.loadingLayout.setVisibility(View.GONE);
            }else{  // 设置缓存数据
                fragment.loading = true;
                fragment.showWallpapers(cache);
            }
        }else{
            fragment.recyclerView.setLoadError(true);
        }
    }

    @Override
    public void onResponse(Object response) {
        FourKWallpaperItem item = (FourKWallpaperItem)response;
        if (item.getData().getCode() != 100) {
            Throwable t = new Throwable();
            // Any code other than 100 is treated as a failure with cached false, so no cache
            // fallback is tried.
            this.onFailure(t, false);
            return;
        }

        List<FourKWallpaperItem.DataBeanX.DataBean> wallpapers = item.getData().getData();

        fragment.cacheWallpapers(wallpapers);

        fragment.showWallpapers(wallpapers);
    }
}
