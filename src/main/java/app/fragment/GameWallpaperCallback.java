/*
 * Routes the game list reply to GameFragment: a success gets the My Game section prepended and
 * replaces the list, while a failure stops the refresh spinner and falls back to the stored list.
 */
package app.fragment;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;

import java.util.List;

public class GameWallpaperCallback extends ListCallback<GameBean> {
    public final GameFragment fragment;

    public GameWallpaperCallback(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("GameFragment", "fetchData onFailure");
        // Pull-to-refresh is re-enabled, letting a later pull retry the request.
        GameFragment.getRefreshLayout(fragment).setEnabled(true);
        GameFragment.getRefreshLayout(fragment).setRefreshing(false);
        GameFragment.loadCachedGamesFor(fragment);
    }

    @Override
    public void onResponse(List<GameBean> gameList) {
        GameFragment.addMyGameSectionFor(fragment, gameList);
        GameFragment.showGamesFor(fragment, gameList);
    }
}
