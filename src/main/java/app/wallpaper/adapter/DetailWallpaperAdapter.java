/*
 * Puts one ad at the top of the wallpaper grid instead of spacing ads through it, and only when
 * ads are allowed and the detail-list flag is on. Every data row then sits one position lower.
 */
package app.wallpaper.adapter;

import android.content.Context;

import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.storage.analytics.EventTracker;

public class DetailWallpaperAdapter extends WallpaperAdapter {

    public DetailWallpaperAdapter(boolean noAds, String type, Context context) {
        super(noAds, "3d".equals(type), context);
    }

    @Override
    public void onTypeChanged(String type) {
        if ("3d".equals(type)) {
            EventTracker.getInstance().logEvent("cate_page_3d_wallpaper_show");
        } else {
            EventTracker.getInstance().logEvent("cate_page_lighting_wallpaper_show");
        }
    }

    @Override
    public int toDataPosition(int position) {
        // Row 0, the ad, maps to -1, which getItem turns into null.
        return isDetailAdEnabled() ? position - 1 : position;
    }

    @Override
    public int getItemCount() {
        int size = super.items.size();
        // An empty list shows no lone ad row.
        return this.isDetailAdEnabled() && size > 0 ? size + 1 : size;
    }

    @Override
    public int getItemViewType(int position) {
        return this.isDetailAdEnabled() && position == 0 ? 1003 : 1;
    }

    public final boolean isDetailAdEnabled() {
        return !super.noAds && GrayStatus.cate_detail_list_page_ads;
    }
}
