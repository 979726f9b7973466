/*
 * Holds a remote configuration response: a wrapper with a data object that carries a numeric code
 * and a config entry of icon, link and title strings for one category slot, three recommendation
 * slots and one wallpaper slot. Each link and title starts from a default read from the
 * RecommendConfig singleton when an entry is constructed, so a field that is never assigned
 * afterwards keeps that default, while icons stay null. The types are plain mutable holders with
 * getters and setters and do no checks of their own.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import app.storage.RecommendConfig;

public class ConfigBean {
    /**
     * Stays null until set; callers reading getData().config must handle both levels being absent.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be created without an enclosing ConfigBean; code and config
     * are set independently, and nothing here ties a code value to whether config is present.
     */
    public static class DataBean {
        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int code;
        public ConfigItem config;

        /**
         * Within this file the simple name ConfigItem means this nested class, which shadows the
         * top-level ConfigItem of the same package, so getConfig and setConfig take and return
         * DataBean.ConfigItem.
         */
        public static class ConfigItem {
            public String category_game_icon;
            /**
             * Field initializers run on every construction, calling RecommendConfig.getInstance()
             * eight times per instance; only the String reference is copied at that moment, so
             * later reassignment inside RecommendConfig does not reach an entry already built.
             */
            public String category_game_link = RecommendConfig.getInstance().categoryLinkDefault;
            /**
             * Icon fields have no default and stay null unless set.
             */
            public String recommend_game_1_icon;
            public String recommend_game_1_link = RecommendConfig.getInstance().recommendDefaultLink;
            /**
             * All three recommendation slots share the same default link and title, so unset slots
             * look identical.
             */
            public String recommend_game_1_title = RecommendConfig.getInstance().recommendDefaultTitle;
            public String recommend_game_2_icon;
            public String recommend_game_2_link = RecommendConfig.getInstance().recommendDefaultLink;
            public String recommend_game_2_title = RecommendConfig.getInstance().recommendDefaultTitle;
            public String recommend_game_3_icon;
            public String recommend_game_3_link = RecommendConfig.getInstance().recommendDefaultLink;
            public String recommend_game_3_title = RecommendConfig.getInstance().recommendDefaultTitle;
            public String wallpaper_game_icon;
            /**
             * Takes its own wallpaper default, separate from the category and recommendation
             * defaults.
             */
            public String wallpaper_game_link = RecommendConfig.getInstance().wallpaperLinkDefault;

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
        }

        public ConfigItem getConfig() {
            return config;
        }

        public void setConfig(ConfigItem config) {
            this.config = config;
        }
    }
}
