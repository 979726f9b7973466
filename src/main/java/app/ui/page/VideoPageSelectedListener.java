/*
 * Reacts to a page settling in the video pager. An empty placeholder item is passed over by
 * scrolling one more page in the direction the user came from. Any other page becomes the current
 * position: all players are released, the new view is bound, the slide is logged and more
 * wallpapers load when needed.
 */
package app.ui.page;

import android.util.Log;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;

import app.storage.analytics.EventTracker;
import app.widget.PageSelectionListener;
import cn.jzvd.Jzvd;

public class VideoPageSelectedListener implements PageSelectionListener {
    public final VideoPagerActivity activity;

    public VideoPageSelectedListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(View view, int position, boolean isBottomIn) {
        // an empty item of view type 1003 is skipped in the scroll direction
        if (1003 == VideoPagerActivity.getAdapter(activity).getItemViewType(position) && view.getMeasuredHeight() == 0) {
            // E.g. arriving from below at an empty position 5 scrolls on to 6; arriving from above
            // scrolls to 4.
            VideoPagerActivity.getRecyclerView(activity).smoothScrollToPosition(position + (isBottomIn ? 1 : -1));
        } else {
            VideoPagerActivity.setPosition(activity, position);
            // Releasing every player before binding the new view leaves only the selected page's
            // player to start.
            Jzvd.releaseAllVideos();
            VideoPagerActivity.callBindVideoPlayer(activity, view);
            EventTracker.getInstance().logEvent("wallpaper_lighting_detail_slide");
            // The next page is fetched when shouldLoadMore reports more for this position.
            if (VideoPagerActivity.shouldLoadMore(activity, position)) {
                Log.d("ViewPagerActivity", "加载下一页数据");
                VideoPagerActivity.loadMoreWallpapers(activity);
            }
        }
    }

    @Override
    public void onPageUnselected(View view, int position, boolean isBottomOut) {
    }
}
