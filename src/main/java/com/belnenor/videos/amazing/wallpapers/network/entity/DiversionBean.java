/*
 * Wraps one entry of a mixed list, tagged by a type string and holding a header item, a single
 * wallpaper and a list of categories, all set by the four-argument constructor or by setters. It
 * can be parceled, with the type, the wallpaper and the category list written and read back in
 * that order.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiversionBean implements Parcelable {
    public String type;
    public HeadItemBean headItemBeans;
    public WallpaperBean wallpaperBeans;
    public List<CategoryBean> categoryBeans;

    public List<CategoryBean> getCategoryBeans() {
        return categoryBeans;
    }

    public HeadItemBean getHeadItemBeans() {
        return headItemBeans;
    }

    public String getType() {
        return type;
    }

    public WallpaperBean getWallpaperBeans() {
        return wallpaperBeans;
    }

    public void setCategoryBeans(List<CategoryBean> categoryBeans) {
        this.categoryBeans = categoryBeans;
    }

    public void setHeadItemBeans(HeadItemBean headItemBeans) {
        this.headItemBeans = headItemBeans;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setWallpaperBeans(WallpaperBean wallpaperBeans) {
        this.wallpaperBeans = wallpaperBeans;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these same three values in the same order; headItemBeans is
        // not written, so it is null after unparceling.
        dest.writeString(type);
        // writeParcelable records the class name before the contents, so readParcelable needs a
        // class loader that can find WallpaperBean; a null wallpaper goes out and comes back as
        // null.
        dest.writeParcelable(wallpaperBeans, flags);
        dest.writeTypedList(categoryBeans);
    }

    public DiversionBean() {
    }

    public DiversionBean(String type, HeadItemBean headItemBeans,WallpaperBean wallpaperBeans,List<CategoryBean> categoryBeans) {
        this.type = type;
        this.headItemBeans = headItemBeans;
        this.wallpaperBeans = wallpaperBeans;
        this.categoryBeans = categoryBeans;
    }

    public DiversionBean(Parcel source) {
       this.type=source.readString();
       this.wallpaperBeans=source.readParcelable(WallpaperBean.class.getClassLoader());
       // Builds a new list, returning null when a null list was written.
       this.categoryBeans=source.createTypedArrayList(CategoryBean.CREATOR);
    }
    public static final Parcelable.Creator<DiversionBean> CREATOR = new Parcelable.Creator<DiversionBean>() {
        @Override
        public DiversionBean createFromParcel(Parcel source) {
            return new DiversionBean(source);
        }

        @Override
        public DiversionBean[] newArray(int size) {
            return new DiversionBean[size];
        }
    };
}
