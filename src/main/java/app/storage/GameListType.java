/*
 * Subclassing TypeToken keeps List<GameBean> available at runtime through getType() for Gson.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;

import java.util.List;

public final class GameListType extends TypeToken<List<GameBean>> {
}
