/*
 * Exposes recommended games and link or icon values taken from the config held by ConfigStore.
 * getInstance returns the shared object and also copies the current config entry into the static
 * configItem. The instance methods therefore see the config as of the last getInstance call, and
 * they return null or defaults while no config is present. A recommended game slot is built only
 * when its icon, link and title are all non-empty.
 */
package app.storage;

import android.text.TextUtils;

import app.config.ConfigKeys;
import app.network.callback.ConfigStore;

import com.belnenor.videos.amazing.wallpapers.network.entity.ConfigBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;

public class RecommendConfig {
    /**
     * All three default links share ConfigKeys.websiteUrl, and the default title is empty.
     */
    public final String wallpaperLinkDefault = ConfigKeys.websiteUrl;
    public final String categoryLinkDefault = wallpaperLinkDefault;
    public final String recommendDefaultLink = wallpaperLinkDefault;
    public final String recommendDefaultTitle = "";
    public static RecommendConfig instance;

    public static RecommendConfig getInstance() {
        if (instance == null) {
            synchronized (RecommendConfig.class) {
                if (instance == null) {
                    instance = new RecommendConfig();
                }
            }
        }

        // Runs on every call, not only the first, so a config stored after the instance was
        // created is picked up on the next getInstance; a null config clears configItem.
        ConfigBean config = ConfigStore.instance.config;
        configItem = config == null ? null : config.getData().getConfig();
        return instance;
    }

    /**
     * Static and shared by all callers, and set only by getInstance, so methods called through a
     * kept reference use whatever entry the last getInstance call copied.
     */
    public static ConfigBean.DataBean.ConfigItem configItem;

    public String getCategoryGameIcon() {
        // Null when no config has been read; otherwise whatever the config holds, which may itself
        // be null or empty.
        return configItem != null ? configItem.getCategory_game_icon() : null;
    }

    // 始终返回默认链接，配置中的链接不被使用
    public String getCategoryGameLink() {
        if (configItem != null) {
            configItem.getCategory_game_link();
        }
        return categoryLinkDefault;
    }

    public GameListBean getRecommendGame1() {
        if (configItem == null) return null;
        // A slot missing any of the three strings counts as absent: an empty title alone makes
        // this return null.
        if (TextUtils.isEmpty(configItem.getRecommend_game_1_icon())) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_1_link())) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_1_title())) return null;
        // The last argument is a fixed value for each slot: -100 here, and -101 and -102 for the
        // other two slots.
        return new GameListBean(configItem.getRecommend_game_1_link(), configItem.getRecommend_game_1_icon(), configItem.getRecommend_game_1_title(), -100);
    }

    public GameListBean getRecommendGame2() {
        if (configItem == null) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_2_icon())) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_2_link())) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_2_title())) return null;
        return new GameListBean(configItem.getRecommend_game_2_link(), configItem.getRecommend_game_2_icon(), configItem.getRecommend_game_2_title(), -101);
    }

    public GameListBean getRecommendGame3() {
        if (configItem == null) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_3_icon())) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_3_link())) return null;
        if (TextUtils.isEmpty(configItem.getRecommend_game_3_title())) return null;
        return new GameListBean(configItem.getRecommend_game_3_link(), configItem.getRecommend_game_3_icon(), configItem.getRecommend_game_3_title(), -102);
    }

    public String getWallpaperGameIcon() {
        return configItem != null ? configItem.getWallpaper_game_icon() : null;
    }

    // 始终返回默认链接，配置中的链接不被使用
    public String getWallpaperGameLink() {
        if (configItem != null) {
            configItem.getWallpaper_game_link();
        }
        return wallpaperLinkDefault;
    }
}
