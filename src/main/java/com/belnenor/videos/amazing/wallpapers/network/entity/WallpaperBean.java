/*
 * Describes one wallpaper (numeric id, two int flags, a like count, title, thumbnail and preview
 * strings, and a nested set of three picture layer strings) and lets it cross Android component
 * boundaries as a Parcel. writeToParcel and the Parcel constructor must list fields in the same
 * order, four ints, three strings, then the nested PicturesBean written as a Parcelable, because a
 * Parcel is read back by position. CategoryBean and DiversionBean rely on this class's CREATOR and
 * class loader to rebuild their nested wallpapers.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class WallpaperBean implements Parcelable {
    public int id;
    /**
     * is_free and hasVideoAd are plain ints; this class only stores them and fixes no set of
     * allowed values.
     */
    public int is_free;
    public int cnt_like;
    public int hasVideoAd;
    public String title;
    public String thumbnail;
    public String preview;
    public PicturesBean pictures;

    public int getCnt_like() {
        return cnt_like;
    }

    public int getHasVideoAd() {
        return hasVideoAd;
    }

    public int getId() {
        return id;
    }

    public int getIs_free() {
        return is_free;
    }

    public PicturesBean getPictures() {
        return pictures;
    }

    public String getPreview() {
        return preview;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public void setCnt_like(int cnt_like) {
        this.cnt_like = cnt_like;
    }

    public void setHasVideoAd(int hasVideoAd) {
        this.hasVideoAd = hasVideoAd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIs_free(int is_free) {
        this.is_free = is_free;
    }

    public void setPictures(PicturesBean pictures) {
        this.pictures = pictures;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Static nested, so it can exist without a WallpaperBean; its only constructor reads from a
     * Parcel.
     */
    public static class PicturesBean implements Parcelable {
        public String layer1;

        public String getLayer1() {
            return layer1;
        }

        public String getLayer2() {
            return layer2;
        }

        public String getLayer3() {
            return layer3;
        }

        public void setLayer1(String layer1) {
            this.layer1 = layer1;
        }

        public void setLayer2(String layer2) {
            this.layer2 = layer2;
        }

        public void setLayer3(String layer3) {
            this.layer3 = layer3;
        }

        public String layer2;
        public String layer3;
        @Override
        public int describeContents() {
            return 0;
        }
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three strings in layer1, layer2, layer3 order, mirrored by the Parcel constructor
            // below.
            dest.writeString(layer1);
            dest.writeString(layer2);
            dest.writeString(layer3);

        }
        public PicturesBean(Parcel source) {
           this.layer1=source.readString();
           this.layer2=source.readString();
           this.layer3=source.readString();
        }
        public static final Creator<PicturesBean> CREATOR = new Creator<PicturesBean>() {
            @Override
            public PicturesBean createFromParcel(Parcel source) {
                return new PicturesBean(source);
            }
            @Override
            public PicturesBean[] newArray(int size) {
                return new PicturesBean[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added to the class must be written here and read in the Parcel constructor at
        // the same position, or every later field would be read from the wrong slot.
        dest.writeInt(id);
        dest.writeInt(is_free);
        dest.writeInt(cnt_like);
        dest.writeInt(hasVideoAd);
        dest.writeString(title);
        dest.writeString(thumbnail);
        dest.writeString(preview);
        // Writes PicturesBean's class name followed by its three strings; a null pictures value
        // writes only a null marker and reads back as null.
        dest.writeParcelable(pictures, flags);
    }

    /**
     * Leaves ints at 0 and references null, for code that fills a wallpaper field by field through
     * the setters.
     */
    public WallpaperBean() {
    }

    public WallpaperBean(Parcel source) {
        this.id=source.readInt();
        this.is_free=source.readInt();
        this.cnt_like=source.readInt();
        this.hasVideoAd=source.readInt();
        this.title=source.readString();
        this.thumbnail=source.readString();
        this.preview=source.readString();
        this.pictures=source.readParcelable(PicturesBean.class.getClassLoader());
    }
    public static final Creator<WallpaperBean> CREATOR = new Creator<WallpaperBean>() {
        @Override
        public WallpaperBean createFromParcel(Parcel source) {
            return new WallpaperBean(source);
        }
        @Override
        public WallpaperBean[] newArray(int size) {
            return new WallpaperBean[size];
        }
    };
}
