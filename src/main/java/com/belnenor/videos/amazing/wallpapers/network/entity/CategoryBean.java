/*
 * Carries one wallpaper category between Android components by flattening it into a Parcel and
 * rebuilding it. writeToParcel and the Parcel constructor must walk the fields in the same order
 * (id, type string, name, description, wallpaper list), because a Parcel hands values back by
 * position, not by name. The nested wallpaper list is handled by WallpaperBean's own parcel code
 * through its CREATOR.
 */
package com.belnenor.videos.amazing.wallpapers.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CategoryBean implements Parcelable {
    public int cate_id;
    public String w_type;
    public String cate_name;
    public String cate_desc;
    /**
     * Starts as an empty list so the Parcel constructor can fill it in place with readTypedList;
     * setItems can still replace it with any list, or with null.
     */
    public List<WallpaperBean> items=new ArrayList<>();

   /**
    * Reads fields back in exactly the order writeToParcel wrote them; swapping two readString
    * calls would silently put the name into the description and so on.
    */
   public CategoryBean(Parcel source) {
        this.cate_id=source.readInt();
        this.w_type=source.readString();
        this.cate_name=source.readString();
        this.cate_desc=source.readString();
        // Appends into the list made by the field initializer, which runs before this body, so the
        // list must still be the initialized one at this point.
        source.readTypedList(items, WallpaperBean.CREATOR);
    }
    /**
     * Used by Parcel readers such as readTypedList and createTypedArrayList to rebuild instances;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Creator<CategoryBean> CREATOR = new Creator<CategoryBean>() {
        @Override
        public CategoryBean createFromParcel(Parcel source) {
            return new CategoryBean(source);
        }
        @Override
        public CategoryBean[] newArray(int size) {
            return new CategoryBean[size];
        }
    };
    public String getCate_desc() {
        return cate_desc;
    }

    public int getCate_id() {
        return cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public List<WallpaperBean> getItems() {
        return items;
    }

    public String getW_type() {
        return w_type;
    }

    public void setCate_desc(String cate_desc) {
        this.cate_desc = cate_desc;
    }

    public void setCate_id(int cate_id) {
        this.cate_id = cate_id;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }

    public void setItems(List<WallpaperBean> items) {
        this.items = items;
    }

    public void setW_type(String w_type) {
        this.w_type = w_type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: one int, three strings, then the typed list, matching the
        // Parcel constructor.
        dest.writeInt(cate_id);
        dest.writeString(w_type);
        dest.writeString(cate_name);
        dest.writeString(cate_desc);
        dest.writeTypedList(items);
    }
}
