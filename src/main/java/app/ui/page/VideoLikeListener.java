package app.ui.page;

import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.VideoPagerAdapter;

public class VideoLikeListener implements VideoPagerAdapter.VideoPagerListener {
    public final VideoPagerActivity activity;

    public VideoLikeListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int position) {
    }

    @Override
    public void onLikeToggled(int position, WallpaperBean wallpaperBean, TextView thumbUpText, boolean isLiked) {
        if (!isLiked) {
            thumbUpText.setSelected(true);
            // The count moves by one either way, e.g. 9 becomes 10, then is formatted for display.
            wallpaperBean.setCnt_like(+wallpaperBean.getCnt_like() + 1);
            thumbUpText.setText(AppUtils.formatCount(wallpaperBean.getCnt_like(), AppUtils.COUNT_FORMAT));
            // Like state is saved by list position, not by wallpaper id.
            PrefsManager.getInstance().putVideoLike(position, true);
        } else {
            thumbUpText.setSelected(false);
            wallpaperBean.setCnt_like(wallpaperBean.getCnt_like() - 1);
            thumbUpText.setText(AppUtils.formatCount(wallpaperBean.getCnt_like(), AppUtils.COUNT_FORMAT));
            PrefsManager.getInstance().putVideoLike(position, false);
        }
        // The same event is logged for a like and an unlike.
        EventTracker.getInstance().logEvent("wallpaper_lighting_rate_us_click");
    }
}
