/*
 * A Parcelable holder for one game category: its id, type, name, description and the games it
 * lists. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them
 * back in that same order, so the two must change together. The CREATOR rebuilds instances through
 * that constructor, and the getters return the fields as stored.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * One game section, in the JSON of a category with games as its items.
 */
public class GameBean implements Parcelable {
    public int cate_id;
    public String w_type;
    public String cate_name;
    public String cate_desc;
    /**
     * Starts as an empty list because the Parcel constructor fills it in place. The public
     * constructor replaces it with whatever list it is given.
     */
    public List<GameListBean> items = new ArrayList<>();

    public GameBean(String cate_name, String w_type, int cate_id, String cate_desc, List<GameListBean> items) {
        this.cate_name = cate_name;
        this.w_type = w_type;
        this.cate_id = cate_id;
        this.cate_desc = cate_desc;
        this.items = items;
    }

    public GameBean(Parcel source) {
        this.cate_id = source.readInt();
        this.w_type = source.readString();
        this.cate_name = source.readString();
        this.cate_desc = source.readString();
        // readTypedList adds to the list that already exists, which is why items must not be null
        // at this point.
        source.readTypedList(items, GameListBean.CREATOR);
    }

    public static final Creator<GameBean> CREATOR = new Creator<GameBean>() {
        @Override
        public GameBean createFromParcel(Parcel source) {
            return new GameBean(source);
        }

        @Override
        public GameBean[] newArray(int size) {
            return new GameBean[size];
        }
    };

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public List<GameListBean> getItems() {
        return items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.cate_id);
        dest.writeString(this.w_type);
        dest.writeString(this.cate_name);
        dest.writeString(this.cate_desc);
        // Written last, matching the last read in the Parcel constructor.
        dest.writeTypedList(this.items);
    }
}
