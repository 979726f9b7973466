/*
 * Feeds the horizontal thumbnail strip inside a category row. setCategory copies the category's
 * wallpapers into the list and keeps the category, then each bind loads a thumbnail and logs a
 * show event chosen by the category type. A thumbnail tap opens the category list screen. With
 * fromDetail it uses the flagged start and logs a click event named after the category; otherwise
 * it logs a show-list event unless the tap was on the more overlay.
 */
package app.wallpaper.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;

import com.bumptech.glide.Glide;

import java.util.List;

public class CategoryImageAdapter extends BaseListAdapter {
    public Fragment fragment;
    public CategoryBean category;
    /**
     * Set at construction; it switches what a thumbnail tap starts and logs.
     */
    public boolean fromDetail;

    public CategoryImageAdapter(Fragment fragment, boolean fromDetail) {
        this.fragment = fragment;
        this.fromDetail = fromDetail;
    }

    public void setCategory(CategoryBean category) {
        // When getItems() is null, the category shows no thumbnails.
        List<WallpaperBean> items = category.getItems();
        this.items.clear();
        if(items!=null){
            this.items.addAll(items);
        }
        notifyDataSetChanged();

        // bindThumb and onClick read this field, so setCategory must run before the strip binds
        // any row.
        this.category = category;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_image, parent, false);
        return new CategoryImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryImageViewHolder imageHolder = (CategoryImageViewHolder) holder;
        imageHolder.bindThumb(imageHolder, position);
    }

    // Category image list - view holder
    public class CategoryImageViewHolder extends RecyclerView.ViewHolder {
        public TextView moreView;
        public ImageView imageView;

        public CategoryImageViewHolder(View itemView) {
            super(itemView);
            moreView = itemView.findViewById(R.id.tv_more);
            imageView = itemView.findViewById(R.id.iv_image);

            imageView.setOnClickListener(this::onClick);
        }

        public void bindThumb(CategoryImageViewHolder holder, int position) {
            // Stored under the iv_image key rather than the plain tag, and onClick reads it back
            // under the same key.
            holder.imageView.setTag(R.id.iv_image, position);

            // Only a strip of ten or more shows the more overlay, on its last thumbnail: 12 items
            // put it on position 11, and 9 items show it nowhere.
            if (getOuter().items.size() >= 10 && position == getOuter().items.size() - 1) {
                holder.moreView.setVisibility(View.VISIBLE);
            } else {
                holder.moreView.setVisibility(View.GONE);
            }

            WallpaperBean item = (WallpaperBean) getOuter().items.get(position);
            if (item != null) {
                // Logged on every bind, so scrolling back over a thumbnail logs again.
                if ("3d".equals(getOuter().category.getW_type())) {
                    EventTracker.getInstance().logEvent("cate_page_3d_wallpaper_show");
                } else {
                    EventTracker.getInstance().logEvent("cate_page_lighting_wallpaper_show");
                }
                Glide.with(holder.itemView.getContext()).load(item.getThumbnail()).placeholder(R.drawable.default_thumb).into(holder.imageView);
            }
        }

        public void onClick(View view) {
            int position = (int) view.getTag(R.id.iv_image);
            // BaseListAdapter.getItem indexes the list directly, so this null check only catches
            // null entries.
            WallpaperBean bean = (WallpaperBean) getItem(position);
            if(bean ==null) return;

            // The null check guards only this ad event; the start calls below still receive the
            // fragment.
            if(fragment!=null){
                AdEventTracker.getInstance().logAdEvent(fragment.getString(R.string.fb_content_event_decription));
            }
            if (getOuter().fromDetail) {
                CategoryListActivity.startCategoryListWithFlag(fragment, 8, category, getOuter().fromDetail);
                // Only the 3d and lighting types log here, and the event name ends in the category
                // name.
                if (getOuter().category.getW_type().equals("3d")) {
                    EventTracker.getInstance().logEvent("cate_3d_bottom_banner_click_" + getOuter().category.getCate_name());
                } else if (getOuter().category.getW_type().equals("lighting")) {
                    EventTracker.getInstance().logEvent("cate_bottom_top_banner_click_" + getOuter().category.getCate_name());
                }
            } else {
                // The same ten-or-more, last-position test as bindThumb, so a tap on the more
                // overlay opens the list without a show event.
                if (getOuter().items.size() >= 10 && position == getOuter().items.size() - 1) {
                    CategoryListActivity.startCategoryList(fragment, 8, category);
                } else {
                    if ("3d".equals(getOuter().category.getW_type())) {
                        CategoryListActivity.startCategoryList(fragment, 8, category);
                        EventTracker.getInstance().logEvent("detail_page_3d_wallpaper_show_list");
                    } else {
                        CategoryListActivity.startCategoryList(fragment, 8, category);
                        EventTracker.getInstance().logEvent("detail_page_lighting_wallpaper_show_cate");
                    }
                }
            }
        }

        private CategoryImageAdapter getOuter() {
            return CategoryImageAdapter.this;
        }
    }
}
