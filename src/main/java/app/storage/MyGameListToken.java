/*
 * Gson type token through which PrefsManager.getMyGameList decodes stored JSON into
 * List<GameListBean>.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;

import java.util.List;

public class MyGameListToken extends TypeToken<List<GameListBean>> {
    public MyGameListToken(PrefsManager prefsManager) {
    }
}
