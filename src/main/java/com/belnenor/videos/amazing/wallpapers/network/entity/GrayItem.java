/*
 * Holds a parsed list of tag and status pairs; data stays null unless it is set, for example by a
 * parser.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import java.util.List;

/**
 * The remote switches: {"data":[{"tag":"<GrayStatus field>","status":true}]}.
 */
public class GrayItem {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        public String tag;
        public boolean status;

        public String getTag() {
            return tag;
        }

        public boolean isStatus() {
            return status;
        }
    }
}
