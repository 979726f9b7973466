/*
 * Declares the app's REST calls as a Retrofit interface, from which RetrofitNetwork builds the
 * implementation. Each method returns an unstarted Call, and its common query parameters come from
 * the caller's map. Relative paths resolve against HOST. An absolute URL, as on the switch-config
 * call, replaces the host entirely. Gson decodes each response into the declared entity type.
 */
package com.belnenor.videos.amazing.wallpapers.network;

import com.google.gson.JsonElement;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.ConfigBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayItem;
import com.belnenor.videos.amazing.wallpapers.network.entity.ListResponse;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface LaunRequest {
    /**
     * Serves as the Retrofit base URL, and the trailing slash is required for relative paths to
     * resolve under it.
     */
    String HOST = "http://api.wallpaper-service.example/";
    /**
     * The leading slash resolves from the host root. That is the same place here, since HOST has
     * no path segment.
     */
    @GET("/client/v2/resource/config.json?")
    Call<ConfigBean> getConfigRequest(@QueryMap Map<String, String> common);

    @GET("client/v3/wallpaper_reco/category_summary.json")
    Call<ListResponse<CategoryBean>> listCategorySummary(@QueryMap Map<String, String> common);

    @GET("client/v3/wallpaper_reco/category_list.json")
    Call<ListResponse<WallpaperBean>> listCategoryWallpaper(@QueryMap Map<String, String> common);

    @GET("client/v3/wallpaper_reco/hot_list.json")
    Call<ListResponse<WallpaperBean>> listHotWallpaper(@QueryMap Map<String, String> common);

    /**
     * Uses the same endpoint as listCategoryWallpaper but decodes the response into GameListBean
     * items, so the query map decides what the server returns.
     */
    @GET("client/v3/wallpaper_reco/category_list.json")
    Call<ListResponse<GameListBean>> listGameCategory(@QueryMap Map<String, String> common);

    /**
     * Shares the endpoint of listCategorySummary and decodes the response into GameBean items.
     */
    @GET("client/v3/wallpaper_reco/category_summary.json")
    Call<ListResponse<GameBean>> listGameWallpaper(@QueryMap Map<String, String> common);

    @GET("client/v2/wallpaper_4k/wallpaperList.json")
    Call<FourKWallpaperItem> list4KWallpaper(@QueryMap Map<String, String> common);

    /**
     * Because this URL is absolute, the call goes to a different host than HOST.
     */
    @GET("http://push.gray-config.example/ipo/api/gray/status")
    Call<GrayItem> getSwitchConfig(@QueryMap Map<String, String> parame);

    @GET("client/v3/game_reco/games_today.json")
    Call<ListResponse<GameListBean>> listGamePushCategory(@QueryMap Map<String, String> parame);

    /**
     * The map is sent as the request body, serialized to a JSON object by the Gson converter.
     */
    @POST("client/v3/user/feedback.json")
    Call<JsonElement> postFeedBack(@Body Map<String, String> map);
}
