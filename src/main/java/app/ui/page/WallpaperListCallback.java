/*
 * Appends the next page of wallpapers to the video pager adapter. A non-empty reply advances the
 * page index and adds the items, while an empty reply marks the last page. Both success and
 * failure clear the loading flag.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import java.util.Collections;
import java.util.List;

public class WallpaperListCallback extends ListCallback<WallpaperBean> {
    public final VideoPagerActivity activity;

    public WallpaperListCallback(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<WallpaperBean> response) {
        // A null response is treated as empty, so it also marks the last page.
        List<WallpaperBean> list = response == null ? Collections.emptyList() : response;
        if (list.size() > 0) {
            VideoPagerActivity.incrementPageIndex(activity);
            VideoPagerActivity.getAdapter(activity).appendItems(list);
        } else {
            VideoPagerActivity.setLastPage(activity, true);
        }
        VideoPagerActivity.setLoading(activity, false);
    }

    @Override
    public void onFailure(Throwable t) {
        VideoPagerActivity.setLoading(activity, false);
    }
}
