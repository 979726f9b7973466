/*
 * Holds another shape of the same remote configuration: a top-level object with a numeric code and
 * a config entry whose fields mirror ConfigBean.DataBean.ConfigItem and add an updateTint string
 * and a versioncode int. The nesting names are swapped relative to ConfigBean: here the outer type
 * is ConfigItem and the inner one is ConfigBean, and each file's code refers to its own nested
 * class. Link and title fields start from RecommendConfig defaults at construction; icons,
 * updateTint and versioncode start empty.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import app.storage.RecommendConfig;

public class ConfigItem {

    public int code;
    /**
     * This ConfigBean is the nested ConfigItem.ConfigBean declared below, not the top-level
     * ConfigBean class; a member type shadows a same-package top-level type with the same simple
     * name, so moving code between the two files changes which type is meant.
     */
    public ConfigBean config;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Static nested, so instances can be created with no ConfigItem around them, and each creation
     * runs the eight RecommendConfig lookups in the field initializers.
     */
    public static class ConfigBean {
        public String category_game_icon;
        /**
         * Defaults are taken from the RecommendConfig singleton when the object is built; later
         * reassignment inside RecommendConfig does not alter an instance already made, since only
         * the String reference is copied.
         */
        public String category_game_link= RecommendConfig.getInstance().categoryLinkDefault;
        public String recommend_game_1_icon;
        /**
         * Slots 1 to 3 share one default link and one default title, so two unset slots cannot be
         * told apart.
         */
        public String recommend_game_1_link=RecommendConfig.getInstance().recommendDefaultLink;
        public String recommend_game_1_title=RecommendConfig.getInstance().recommendDefaultTitle;
        public String recommend_game_2_icon;
        public String recommend_game_2_link=RecommendConfig.getInstance().recommendDefaultLink;
        public String recommend_game_2_title=RecommendConfig.getInstance().recommendDefaultTitle;
        public String recommend_game_3_icon;
        public String recommend_game_3_link=RecommendConfig.getInstance().recommendDefaultLink;
        public String recommend_game_3_title=RecommendConfig.getInstance().recommendDefaultTitle;
        public String wallpaper_game_icon;
        public String wallpaper_game_link=RecommendConfig.getInstance().wallpaperLinkDefault;
        /**
         * No default: stays null until set.
         */
        public String updateTint;
        /**
         * Primitive, so an unset value reads as 0 and cannot be told apart from an explicit 0.
         */
        public int versioncode;

        public String getCategory_game_icon() {
            return category_game_icon;
        }

        public void setCategory_game_icon(String category_game_icon) {
            this.category_game_icon = category_game_icon;
        }

        public String getCategory_game_link() {
            return category_game_link;
        }

        public void setCategory_game_link(String category_game_link) {
            this.category_game_link = category_game_link;
        }

        public String getRecommend_game_1_icon() {
            return recommend_game_1_icon;
        }

        public void setRecommend_game_1_icon(String recommend_game_1_icon) {
            this.recommend_game_1_icon = recommend_game_1_icon;
        }

        public String getRecommend_game_1_link() {
            return recommend_game_1_link;
        }

        public void setRecommend_game_1_link(String recommend_game_1_link) {
            this.recommend_game_1_link = recommend_game_1_link;
        }

        public String getRecommend_game_1_title() {
            return recommend_game_1_title;
        }

        public void setRecommend_game_1_title(String recommend_game_1_title) {
            this.recommend_game_1_title = recommend_game_1_title;
        }

        public String getRecommend_game_2_icon() {
            return recommend_game_2_icon;
        }

        public void setRecommend_game_2_icon(String recommend_game_2_icon) {
            this.recommend_game_2_icon = recommend_game_2_icon;
        }

        public String getRecommend_game_2_link() {
            return recommend_game_2_link;
        }

        public void setRecommend_game_2_link(String recommend_game_2_link) {
            this.recommend_game_2_link = recommend_game_2_link;
        }

        public String getRecommend_game_2_title() {
            return recommend_game_2_title;
        }

        public void setRecommend_game_2_title(String recommend_game_2_title) {
            this.recommend_game_2_title = recommend_game_2_title;
        }

        public String getRecommend_game_3_icon() {
            return recommend_game_3_icon;
        }

        public void setRecommend_game_3_icon(String recommend_game_3_icon) {
            this.recommend_game_3_icon = recommend_game_3_icon;
        }

        public String getRecommend_game_3_link() {
            return recommend_game_3_link;
        }

        public void setRecommend_game_3_link(String recommend_game_3_link) {
            this.recommend_game_3_link = recommend_game_3_link;
        }

        public String getRecommend_game_3_title() {
            return recommend_game_3_title;
        }

        public void setRecommend_game_3_title(String recommend_game_3_title) {
            this.recommend_game_3_title = recommend_game_3_title;
        }

        public String getWallpaper_game_icon() {
            return wallpaper_game_icon;
        }

        public void setWallpaper_game_icon(String wallpaper_game_icon) {
            this.wallpaper_game_icon = wallpaper_game_icon;
        }

        public String getWallpaper_game_link() {
            return wallpaper_game_link;
        }

        public void setWallpaper_game_link(String wallpaper_game_link) {
            this.wallpaper_game_link = wallpaper_game_link;
        }

        public int getVersioncode() {
            return versioncode;
        }

        public void setVersioncode(int versioncode) {
            this.versioncode = versioncode;
        }

        public String getUpdateTint() {
            return updateTint;
        }

        public void setUpdateTint(String updateTint) {
            this.updateTint = updateTint;
        }
    }
}
