/*
 * Gson type token through which PrefsManager.getGameList decodes stored JSON into List<GameBean>
 * via getType().
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;

import java.util.List;

public class GameListToken extends TypeToken<List<GameBean>> {
    public GameListToken(PrefsManager prefsManager) {
    }
}
