/*
 * Picks the game the guide dialog shows: the first game in the reply whose id is not yet in the
 * stored keys, starting over once every id has been recorded.
 */
package app.fragment;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.network.ListCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;

import app.storage.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class GamePushCategoryCallback extends ListCallback<GameListBean> {
    public final GameFragment fragment;

    public GamePushCategoryCallback(GameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Throwable t) {
        Log.d("GameFragment", "fetchData onFailure");
    }

    @Override
    public void onResponse(List<GameListBean> gameList) {
        // A null or empty reply shows nothing.
        if (gameList == null || gameList.isEmpty()) {
            return;
        }
        List<Integer> keys = PrefsManager.getInstance().getGamePushKeys();
        if (keys == null) {
            ArrayList<Integer> emptyKeys = new ArrayList<>();
            GameFragment.showGuide(fragment, gameList, emptyKeys, 0);
        } else {
            // For example, ids [5, 7] with keys [5] show index 1. Once keys holds both, a fragment
            // that has not shown a guide yet clears keys and shows index 0 again, leaving keys as
            // [5].
            for (int i = 0; i < gameList.size(); i++) {
                if (!keys.contains(gameList.get(i).getId())) {
                    GameFragment.showGuide(fragment, gameList, keys, i);
                    return;
                }
            }
            //没有弹出过引导时，清空本地记录的id后重新弹出第一个
            if (GameFragment.getSelectedGame(fragment) == null && keys.size() != 0) {
                keys.clear();
                GameFragment.showGuide(fragment, gameList, keys, 0);
            }
        }
    }
}
