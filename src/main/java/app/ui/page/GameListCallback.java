/*
 * Feeds the game list screen from a list request. A non-empty response is delivered as is, while
 * an empty response or a failure delivers again the games the activity already holds. On failure
 * it also re-enables pull-to-refresh, stops its spinner, and shows the failure layout in place of
 * loading.
 */
package app.ui.page;

import android.util.Log;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.activity.GameListActivity;
import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;

import java.util.List;

public class GameListCallback extends ListCallback<GameListBean> {
    public final GameListActivity activity;

    public GameListCallback(GameListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(List<GameListBean> response) {
        // An empty reply keeps the current games rather than delivering an empty list; the
        // response itself must not be null.
        if (response.size() == 0) {
            GameListActivity.deliverGames(activity, GameListActivity.getGames(activity));
        } else {
            GameListActivity.deliverGames(activity, response);
        }
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("GameListActivity", "fetchData onFailure");
        GameListActivity.getRefreshLayout(activity).setEnabled(true);
        GameListActivity.getRefreshLayout(activity).setRefreshing(false);
        GameListActivity.deliverGames(activity, GameListActivity.getGames(activity));
        // The failure layout replaces loading only while loading is visible; if loading was
        // already hidden, the failure layout is kept hidden too.
        if (GameListActivity.getLoadingLayout(activity).getVisibility() == View.VISIBLE) {
            GameListActivity.getFailLayout(activity).setVisibility(View.VISIBLE);
        } else {
            GameListActivity.getFailLayout(activity).setVisibility(View.GONE);
        }
        GameListActivity.getLoadingLayout(activity).setVisibility(View.GONE);
    }
}
