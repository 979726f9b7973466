/*
 * Applies a server response of tagged on/off switches to the static flags in GrayStatus, one flag
 * per known tag. onResponse casts the result to GrayItem and walks its data list in order, writing
 * each item's status into the field that matches its tag. Tags not listed in the switch are
 * skipped. Flags whose tags are absent from a response keep whatever value they held before, and
 * onFailure changes none of them.
 */
package app.gray.callback;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.WallpaperApp;
import com.belnenor.videos.amazing.wallpapers.network.CommonCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayItem;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

public class GrayStatusCallback extends CommonCallback {
    /**
     * The application argument is accepted but not kept; the callback holds no state of its own.
     */
    public GrayStatusCallback(WallpaperApp application) {

    }

    @Override
    public void onResponse(Object obj) {
        // The result must be a GrayItem; any other object makes this cast throw before any flag is
        // touched.
        GrayItem grayItem = (GrayItem) obj;
        // A response with no data list leaves every flag unchanged.
        if (grayItem.getData() != null) {
            // Items are applied in list order, so when a tag repeats the later item wins: true
            // then false for wallpaper_game leaves it false.
            for (GrayItem.DataBean bean : grayItem.getData()) {
                // Tags are matched exactly, case included. An item whose tag is null makes the
                // String switch throw a NullPointerException, and flags already set by earlier
                // items in the list stay set.
                switch (bean.getTag()) {
                    case "wallpaper_3d_list_ads":
                        GrayStatus.wallpaper_3d_list_ads = bean.isStatus();
                        break;
                    case "wallpaper_lighting_list_ads":
                        GrayStatus.wallpaper_lighting_list_ads = bean.isStatus();
                        break;
                    case "wallpaper_detail_page_back_list":
                        GrayStatus.wallpaper_detail_page_back_list = bean.isStatus();
                        break;
                    // Each status is copied as given, so a false from the server turns a flag off
                    // just as a true turns it on.
                    case "incentive_ads_watching_quit":
                        GrayStatus.incentive_ads_watching_quit = bean.isStatus();
                        break;
                    case "incentive_ads_show_page_quit":
                        GrayStatus.incentive_ads_show_page_quit = bean.isStatus();
                        break;
                    // The _control tags are separate keys from their base tags: a response
                    // carrying only wallpaper_detail_page_back_list_control updates that field and
                    // leaves wallpaper_detail_page_back_list as it was.
                    case "wallpaper_detail_page_back_list_control":
                        GrayStatus.wallpaper_detail_page_back_list_control = bean.isStatus();
                        break;
                    case "incentive_ads_watching_quit_control":
                        GrayStatus.incentive_ads_watching_quit_control = bean.isStatus();
                        break;
                    case "incentive_ads_show_page_quit_control":
                        GrayStatus.incentive_ads_show_page_quit_control = bean.isStatus();
                        break;

                    case "cate_list_page_ads":
                        GrayStatus.cate_list_page_ads = bean.isStatus();
                        break;
                    case "cate_detail_list_page_ads":
                        GrayStatus.cate_detail_list_page_ads = bean.isStatus();
                        break;
                    case "cate_detail_page_return_ads":
                        GrayStatus.cate_detail_page_return_ads = bean.isStatus();
                        break;
                    case "cate_detail_page_return_ads_control":
                        GrayStatus.cate_detail_page_return_ads_control = bean.isStatus();
                        break;
                    case "wallpaper_review_return_cate_ads":
                        GrayStatus.wallpaper_review_return_cate_ads = bean.isStatus();
                        break;
                    case "wallpaper_review_return_cate_ads_control":
                        GrayStatus.wallpaper_review_return_cate_ads_control = bean.isStatus();
                        break;
                    case "lighting_wallpaper_review_feed_ads":
                        GrayStatus.lighting_wallpaper_review_feed_ads = bean.isStatus();
                        break;
                    case "tip_banner_show_control":
                        GrayStatus.tip_banner_show_control = bean.isStatus();
                        break;
                    case "game_detail_return_ads_control":
                        GrayStatus.game_detail_return_ads_control = bean.isStatus();
                        break;
                    case "game_page_show_control":
                        GrayStatus.game_page_show_control = bean.isStatus();
                        break;
                    case "camera_page_app_recommend_control":
                        GrayStatus.camera_page_app_recommend_control = bean.isStatus();
                        break;
                    case "camera_ads_page_close_control":
                        GrayStatus.camera_ads_page_close_control = bean.isStatus();
                        break;

                    case "camera_return_homepage_control":
                        GrayStatus.camera_return_homepage_control = bean.isStatus();
                        break;
                    case "no_ads_page_close_ads":
                        GrayStatus.no_ads_page_close_ads = bean.isStatus();
                        break;
                    case "no_ads_page_close_ads_control":
                        GrayStatus.no_ads_page_close_ads_control = bean.isStatus();
                        break;
                    case "wallpaper_4k_list_ads":
                        GrayStatus.wallpaper_4k_list_ads = bean.isStatus();
                        break;
                    case "wallpaper_game":
                        GrayStatus.wallpaper_game = bean.isStatus();
                        break;
                    case "category_game":
                        GrayStatus.category_game = bean.isStatus();
                        break;
                    case "wallpaper_game_red_icon":
                        GrayStatus.wallpaper_game_red_icon = bean.isStatus();
                        break;
                    // Any tag without a case here falls through the switch and has no effect.
                    case "category_game_red_icon":
                        GrayStatus.category_game_red_icon = bean.isStatus();
                        break;
                }
            }
        }
    }

    @Override
    public void onFailure(Throwable t) {
        // Failure only logs; every flag keeps the value from the last successful response or its
        // initial value.
        Log.d("MyApp", "onFailure");
    }
}
