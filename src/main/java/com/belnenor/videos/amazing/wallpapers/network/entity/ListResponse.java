package com.belnenor.videos.amazing.wallpapers.network.entity;

import java.util.List;

/**
 * The list replies of the content server: {"data":[ ... ]}.
 */
public class ListResponse<T> {
    public List<T> data;

    public List<T> getData() {
        return data;
    }
}
