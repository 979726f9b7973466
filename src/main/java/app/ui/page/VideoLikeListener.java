package app.ui.page;

import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.RecommendConfig;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.VideoPagerAdapter;

/**
 * Serves the video pager adapter's callbacks. A like toggle flips the thumb-up view, changes the
 * wallpaper's like count by one, redraws the formatted count, stores the like by wallpaper id and
 * logs an event. A recommend click opens GameActivity on the configured default link and title.
 * Page changes need no action.
 */
public class VideoLikeListener implements VideoPagerAdapter.VideoPagerListener {
    public final VideoPagerActivity activity;

    public VideoLikeListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageChanged(int position) {
    }

    /** Opens the recommended link with its title, as the title-bar game buttons open theirs. */
    public void onRecommendClick(int position) {
        RecommendConfig config = RecommendConfig.getInstance();
        // GameActivity.start receives 8, a bean built from the default link and title, and true;
        // the clicked position is not used.
        GameActivity.start(activity, 8, new GameListBean(config.recommendDefaultLink, "", config.recommendDefaultTitle, 0), true);
    }

    @Override
    public void onLikeToggled(int position, WallpaperBean wallpaperBean, TextView thumbUpText, boolean isLiked) {
        // isLiked is the state before the tap: false means this tap likes, so the view is selected
        // and the count rises, e.g. 41 becomes 42; true reverses both.
        if (!isLiked) {
            thumbUpText.setSelected(true);
            wallpaperBean.setCnt_like(+wallpaperBean.getCnt_like() + 1);
            thumbUpText.setText(AppUtils.formatCount(wallpaperBean.getCnt_like(), AppUtils.COUNT_FORMAT));
            // Like state is saved by wallpaper id.
            PrefsManager.getInstance().putVideoLike(wallpaperBean.getId(), true);
        } else {
            thumbUpText.setSelected(false);
            wallpaperBean.setCnt_like(wallpaperBean.getCnt_like() - 1);
            thumbUpText.setText(AppUtils.formatCount(wallpaperBean.getCnt_like(), AppUtils.COUNT_FORMAT));
            PrefsManager.getInstance().putVideoLike(wallpaperBean.getId(), false);
        }
        // The same event name is logged for both likes and unlikes.
        EventTracker.getInstance().logEvent("wallpaper_lighting_rate_us_click");
    }
}
