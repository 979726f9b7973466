/*
 * Mirrors the JSON of the 4K wallpaper list: an outer wrapper, a status code and a list of items.
 * Each item carries an id and two image URLs, and it can be passed in a Parcel. Fields are filled
 * from the reply and may be null when a key is missing.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The 4K list reply: {"data":{"code":100,"data":[{"id","thumbnail","preview"}]}}.
 */
public class FourKWallpaperItem {
    public DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        public int code;
        public List<DataBean> data;

        public int getCode() {
            return code;
        }

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One 4K wallpaper. Two are equal when their ids are, so a reply item replaces the saved
         * one in place.
         */
        public static class DataBean implements Parcelable {
            public int id;
            public String thumbnail;
            public String preview;

            /**
             * Reads in the order writeToParcel writes: id, thumbnail, preview. Changing one order
             * without the other mixes up the fields.
             */
            public DataBean(Parcel source) {
                this.id = source.readInt();
                this.thumbnail = source.readString();
                this.preview = source.readString();
            }

            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };

            public int getId() {
                return id;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public String getPreview() {
                return preview;
            }

            @Override
            public boolean equals(Object o) {
                // Only the id is compared, so two items with different URLs but the same id are
                // equal.
                return o instanceof DataBean && ((DataBean) o).id == id;
            }

            @Override
            public int hashCode() {
                // Uses the id alone, consistent with equals, so equal items fall into the same
                // hash bucket.
                return id;
            }

            @Override
            public int describeContents() {
                // Zero because the item holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.thumbnail);
                dest.writeString(this.preview);
            }
        }
    }
}
