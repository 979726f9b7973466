/*
 * A Parcelable record of one game: its id, name, thumbnail and link. The Parcel constructor reads
 * the fields in the order writeToParcel writes them: id, name, thumbnail, link. Equality and
 * hashing use only the id, so two records with the same id count as one in lists and hash sets
 * even when their other fields differ.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One game: a page opened in the game WebView. Two games are equal when their ids are, which is
 * how the saved "My Game" list drops a game it already holds.
 */
public class GameListBean implements Parcelable {
    public int id;
    public String name;
    public String thumbnail;
    public String link;

    public GameListBean(String link, String thumbnail, String name, int id) {
        this.link = link;
        this.thumbnail = thumbnail;
        this.name = name;
        this.id = id;
    }

    /**
     * Same order as writeToParcel. Swapping two of the string reads would silently swap those
     * fields.
     */
    public GameListBean(Parcel source) {
        this.id = source.readInt();
        this.name = source.readString();
        this.thumbnail = source.readString();
        this.link = source.readString();
    }

    public static final Creator<GameListBean> CREATOR = new Creator<GameListBean>() {
        @Override
        public GameListBean createFromParcel(Parcel source) {
            return new GameListBean(source);
        }

        @Override
        public GameListBean[] newArray(int size) {
            return new GameListBean[size];
        }
    };

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getLink() {
        return link;
    }

    @Override
    public boolean equals(Object o) {
        // Name, thumbnail and link are ignored. For example, id 7 named "A" equals id 7 named "B",
        // so a contains() check treats a renamed game as already present.
        return o instanceof GameListBean && ((GameListBean) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returns the id itself, so objects that are equal by id always share a hash.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.thumbnail);
        dest.writeString(this.link);
    }
}
