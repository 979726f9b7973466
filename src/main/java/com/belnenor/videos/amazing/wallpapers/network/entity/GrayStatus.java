/*
 * Holds process-wide on/off switches as mutable static booleans; any code can read or overwrite
 * them at any time, nothing here synchronizes access or saves changes, and a value lasts only for
 * the life of the process.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

public class GrayStatus {
    /**
     * Each default applies until something assigns a new value; most start true.
     */
    public static boolean lighting_wallpaper_review_feed_ads = true;
    public static boolean cate_detail_page_return_ads = true;
    public static boolean cate_list_page_ads = true;
    public static boolean wallpaper_review_return_cate_ads = true;
    public static boolean camera_ads_page_close_control = true;//关闭相机界面广告
    public static boolean wallpaper_lighting_list_ads = true;
    public static boolean wallpaper_4k_list_ads = true;
    /**
     * One of the switches that start false, along with the two red-icon flags below and the
     * unassigned no_ads_page_close_ads.
     */
    public static boolean camera_page_app_recommend_control = false;//相机页面app推荐
    public static boolean ada_moboapps = true;
    public static boolean incentive_ads_show_page_quit = true;
    public static boolean incentive_ads_watching_quit = true;
    public static boolean incentive_ads_show_page_quit_control = true;
    public static boolean incentive_ads_watching_quit_control = true;
    public static boolean cate_detail_page_return_ads_control = true;
    public static boolean wallpaper_review_return_cate_ads_control = true;
    /**
     * No initializer, so it starts false like any static boolean field.
     */
    public static boolean no_ads_page_close_ads;
    public static boolean no_ads_page_close_ads_control = true;
    public static boolean camera_return_homepage_control = true;
    public static boolean game_page_show_control = true;//游戏页面总开关 true
    public static boolean wallpaper_3d_list_ads = true;//3d壁纸 banner 默认为 true
    public static boolean category_game_red_icon = false;
    public static boolean wallpaper_game_red_icon = false;
    public static boolean game_detail_return_ads_control = true;
    public static boolean wallpaper_detail_page_back_list = true;
    public static boolean wallpaper_detail_page_back_list_control = true;
    public static boolean wallpaper_game = true;
    public static boolean category_game = true;
    public static boolean cate_detail_list_page_ads=true;
    public static boolean tip_banner_show_control = true;
}
