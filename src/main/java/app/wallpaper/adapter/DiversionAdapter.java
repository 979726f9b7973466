/*
 * Feeds one wallpaper category into BaseFeedAdapter's grid: position 0 binds a head block with two
 * category shortcuts, inner positions bind wallpaper thumbnails, and the last position binds two
 * horizontal category strips, with ads between. The category string is compared with "3d" to
 * choose the ad interval, the head texts, the ad ids and the analytics event names, and any other
 * value is treated as lighting. Taps go either to the Listener set through setListener or, for
 * category shortcuts, straight to CategoryListActivity through the host fragment. Each holder
 * stores its position as a view tag in bind and reads it back in its click handler.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.DiversionBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;
import com.belnenor.videos.amazing.wallpapers.network.entity.HeadItemBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.view.RoundFrameLayout;

import app.config.ConfigKeys;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;
import app.widget.SpaceItemDecoration;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class DiversionAdapter extends BaseFeedAdapter<DiversionBean> {

    /**
     * Read on every bind and click; null and any value other than "3d" take the lighting branch.
     */
    public String category;

    /**
     * The Activity given to the constructor; used for strings here and by NativeAdHolder.
     */
    public Context context;

    /**
     * Fragment that starts CategoryListActivity and whose context sizes the strip spacing.
     */
    public Fragment host;

    public List<WallpaperBean> wallpapers;

    /**
     * Must be set before any wallpaper, diamond or more tap, since those handlers call it
     * directly.
     */
    public Listener listener;

    public DiversionAdapter(boolean adFree, String category, Activity activity, Fragment host) {
        super(adFree);
        this.category = category;
        context = activity;
        this.host = host;
        wallpapers = new ArrayList<>();
    }

    @Override
    public int getAdInterval() {
        // With category "3d" and the 3D flag true the interval is 9, so ads sit at 10, 20 and so
        // on; false gives 15 and ads at 16, 32.
        return "3d".equals(category) ? GrayStatus.wallpaper_3d_list_ads ? 9 : 15 : GrayStatus.wallpaper_lighting_list_ads ? 9 : 15;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onCategoryClick(String category);

        /**
         * WallpaperHolder passes the adapter position, then the list position, then the wallpaper.
         */
        void onWallpaperClick(int i, int i2, WallpaperBean wallpaperBean);

        void onMoreWallpapersClick();
    }

    public class WallpaperHolder extends BaseFeedHolder {
        public ImageView iv_type;
        public ImageView thumb;

        public WallpaperHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            iv_type = itemView.findViewById(R.id.iv_type);
            ImageView iv_lock = itemView.findViewById(R.id.iv_lock);
        }

        @Override
        public void bind(int position) {
            // Set on every bind, so a recycled view always reports the position it now shows.
            itemView.setTag(position);
            itemView.setOnClickListener(this::onClick);
            DiversionBean wb = getItem(position);
            // getItem returns null when the lookup fails, leaving the cell's previous image.
            if (null == wb) {
                return;
            }
            Glide.with(itemView.getContext()).load(wb.getWallpaperBeans().getThumbnail()).placeholder(R.drawable.default_thumb).into(thumb);
            // A getIs_free() value of 0 shows the lock badge and any other value hides it; the
            // badge is set on each bind because views are recycled.
            boolean is_free = wb.getWallpaperBeans().getIs_free() == 0;
            if (is_free) {
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.drawable.ic_lock_video);
            } else {
                iv_type.setVisibility(View.GONE);
            }
        }

        public final void onClick(View v) {
            // With interval 9, a tap at position 12 reports 12 and 11, since one ad row lies
            // before it.
            int position = (int) v.getTag();
            // second argument is the position in the data list, without the ad rows
            listener.onWallpaperClick(position, adFree ? position : position - position / (getAdInterval() + 1), getItem(position).getWallpaperBeans());
        }
    }

    /**
     * Binds the final row: two category blocks, each with a type label, name, more button and
     * horizontal image strip, plus a more-wallpapers button.
     */
    public class CategoryRowHolder extends BaseFeedHolder implements View.OnClickListener {
        public TextView type1Label;
        public TextView type2Label;
        public TextView name1Label;
        public TextView name2Label;
        public TextView more1Button;
        public TextView more2Button;
        public TextView moreWallpapersButton;
        public RecyclerView list1;
        public RecyclerView list2;
        public LinearLayoutManager layoutManager1;
        public LinearLayoutManager layoutManager2;
        public CategoryImageAdapter adapter1;
        public CategoryImageAdapter adapter2;

        /**
         * Click listeners and strip adapters are set up once per holder; bind only swaps in the
         * categories.
         */
        public CategoryRowHolder(View itemView) {
            super(itemView);
            type1Label = itemView.findViewById(R.id.tv_type1);
            type2Label = itemView.findViewById(R.id.tv_type2);
            name1Label = itemView.findViewById(R.id.tv_name1);
            more1Button = itemView.findViewById(R.id.tv_more1);
            more1Button.setOnClickListener(this);
            list1 = itemView.findViewById(R.id.recycler_view1);
            name2Label = itemView.findViewById(R.id.tv_name2);
            more2Button = itemView.findViewById(R.id.tv_more2);
            more2Button.setOnClickListener(this);
            list2 = itemView.findViewById(R.id.recycler_view2);
            moreWallpapersButton = itemView.findViewById(R.id.tv_more_wallpaper);
            moreWallpapersButton.setOnClickListener(this);
            layoutManager1 = new LinearLayoutManager(itemView.getContext());
            layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
            layoutManager2 = new LinearLayoutManager(itemView.getContext());
            layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            adapter1 = new CategoryImageAdapter(host, true);
            adapter2 = new CategoryImageAdapter(host, true);

            // 8 dp gap between strip images, converted to pixels with the host fragment's context.
            list1.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(DiversionAdapter.this.host.getContext(), 8.0F)));
            list1.setHasFixedSize(true);
            list1.setLayoutManager(layoutManager1);
            list1.setAdapter(adapter1);
            list2.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(DiversionAdapter.this.host.getContext(), 8.0F)));
            list2.setHasFixedSize(true);
            list2.setLayoutManager(layoutManager2);
            list2.setAdapter(adapter2);
        }

        @Override
        public void bind(int position) {
            // Binds nothing for any position but the last, leaving the views as they are.
            if (position != getItemCount() - 1) {
                return;
            }

            more1Button.setTag(position);
            more2Button.setTag(position);
            // The last item must carry at least two categories: index 0 fills the first block and
            // index 1 the second.
            CategoryBean category1 = getItem(position).getCategoryBeans().get(0);
            CategoryBean category2 = getItem(position).getCategoryBeans().get(1);

            // A type "abc" is shown as "#ABC#", uppercased in the default locale.
            type1Label.setText("#".concat(category1.getW_type().toUpperCase()).concat("#"));
            type2Label.setText("#".concat(category2.getW_type().toUpperCase()).concat("#"));

            String title1 = category1.getCate_name();
            String title2 = category2.getCate_name();

            // A name containing '#' is split and its third piece kept, so "#x#y" becomes "y"; such
            // a name needs at least three pieces.
            if (!TextUtils.isEmpty(title1) && title1.contains("#")) {
                String[] allText1 = title1.split("#");
                title1 = allText1[2];
            }

            if (!TextUtils.isEmpty(title2) && title2.contains("#")) {
                String[] allText2 = title2.split("#");
                title2 = allText2[2];
            }

            name1Label.setText(title1);
            name2Label.setText(title2);

            // Each strip adapter receives its whole category; what it shows is decided inside
            // CategoryImageAdapter.
            adapter1.setCategory(category1);
            adapter2.setCategory(category2);

            // Show events are logged on every bind of the last row, so each rebind logs them
            // again; the event prefix depends on the category.
            if ("3d".equals(category)) {
                EventTracker.getInstance().logEvent("cate_3d_bottom_banner_show_" + title1);
                EventTracker.getInstance().logEvent("cate_3d_bottom_banner_show_" + title2);
            } else {
                EventTracker.getInstance().logEvent("cate_bottom_top_banner_show_" + title1);
                EventTracker.getInstance().logEvent("cate_bottom_top_banner_show_" + title2);
            }
        }

        /**
         * more1 and more2 read the position stored in bind and open CategoryListActivity for block
         * 0 or 1; more-wallpapers goes to the listener.
         */
        @Override
        public void onClick(View v) {
            int position;
            switch (v.getId()) {
                case R.id.tv_more1:
                    position = (int) v.getTag();
                    CategoryBean category1 = getItem(position).getCategoryBeans().get(0);
                    // A null category at that index leaves the tap with no effect.
                    if (null == category1) {
                        return;
                    }
                    CategoryListActivity.startCategoryListWithFlag(DiversionAdapter.this.host, 8, category1, true);
                    break;
                case R.id.tv_more2:
                    position = (int) v.getTag();
                    CategoryBean category2 = getItem(position).getCategoryBeans().get(1);
                    if (null == category2) {
                        return;
                    }
                    CategoryListActivity.startCategoryListWithFlag(DiversionAdapter.this.host, 8, category2, true);
                    break;
                case R.id.tv_more_wallpaper:
                    listener.onMoreWallpapersClick();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds position 0: a title, two category shortcuts with backgrounds, a more button and a
     * diamond icon.
     */
    public class HeadItemHolder extends BaseFeedHolder implements View.OnClickListener {
        public ImageView diamondIcon;
        public TextView title;
        public TextView moreButton;
        public TextView wallpaperLabel;
        public TextView item1Label;
        public TextView item2Label;
        public RoundFrameLayout frame1;
        public RoundFrameLayout frame2;

        public HeadItemHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_name);
            moreButton = itemView.findViewById(R.id.tv_more);
            item1Label = itemView.findViewById(R.id.tv_item1);
            item2Label = itemView.findViewById(R.id.tv_item2);
            wallpaperLabel = itemView.findViewById(R.id.tv_wallpaper_item);
            frame1 = itemView.findViewById(R.id.fl_item1);
            frame2 = itemView.findViewById(R.id.fl_item2);
            diamondIcon = itemView.findViewById(R.id.iv_diamond);
        }

        @Override
        public void bind(int position) {
            // Tags are set before the null check, so the shortcuts keep a current position even
            // when the head data is missing.
            item1Label.setTag(position);
            item2Label.setTag(position);
            HeadItemBean headItemBean = getItem(position).getHeadItemBeans();
            if (null == headItemBean) {
                return;
            }

            // Category "3d" picks the 3D title, label and event prefix; any other value uses the
            // lighting ones.
            if ("3d".equals(category)) {
                EventTracker.getInstance().logEvent("cate_3d_top_banner_show_" + headItemBean.getTxItem1());
                EventTracker.getInstance().logEvent("cate_3d_top_banner_show_" + headItemBean.getTxItem2());

                title.setText(context.getString(R.string.feed_item_3d_head));
                wallpaperLabel.setText(R.string.feed_item_3d);
            } else {
                EventTracker.getInstance().logEvent("cate_lighting_top_banner_show_" + headItemBean.getTxItem1());
                EventTracker.getInstance().logEvent("cate_lighting_top_banner_show_" + headItemBean.getTxItem2());

                title.setText(context.getString(R.string.feed_item_lighting_head));
                wallpaperLabel.setText(R.string.feed_item_lighting);
            }

            // The diamond is hidden once the removeAllAds preference is true; with no stored value
            // it shows.
            boolean isRemoveAds = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
            this.diamondIcon.setVisibility(isRemoveAds ? View.GONE : View.VISIBLE);

            // Listeners are set on each bind rather than in the constructor; the same handler
            // serves all four views.
            moreButton.setOnClickListener(this);

            // getImgItem1 and getImgItem2 are used as drawable resource ids.
            frame1.setBackgroundResource(headItemBean.getImgItem1());
            frame2.setBackgroundResource(headItemBean.getImgItem2());

            item1Label.setText(headItemBean.getTxItem1());
            item1Label.setOnClickListener(this);
            item2Label.setText(headItemBean.getTxItem2());
            item2Label.setOnClickListener(this);

            diamondIcon.setOnClickListener(this);
        }

        /**
         * Each shortcut opens CategoryListActivity for the head bean's category at the same index,
         * 0 or 1, then logs a click event; diamond and more go to the listener.
         */
        @Override
        public void onClick(View v) {
            int position;
            switch (v.getId()) {
                case R.id.tv_item1:
                    position = (int) v.getTag();
                    HeadItemBean head1 = getItem(position).getHeadItemBeans();
                    if (null == head1) {
                        return;
                    }
                    // Opened with startCategoryList, while the bottom row uses
                    // startCategoryListWithFlag.
                    CategoryListActivity.startCategoryList(DiversionAdapter.this.host, 8, head1.getCategoryBeans().get(0));
                    if ("3d".equals(category)) {
                        EventTracker.getInstance().logEvent("cate_3d_top_banner_click_" + head1.getTxItem1());
                    } else {
                        EventTracker.getInstance().logEvent("cate_lighting_top_banner_click_" + head1.getTxItem1());
                    }
                    break;
                case R.id.tv_item2:
                    position = (int) v.getTag();
                    HeadItemBean head2 = getItem(position).getHeadItemBeans();
                    if (null == head2) {
                        return;
                    }
                    CategoryListActivity.startCategoryList(DiversionAdapter.this.host, 8, head2.getCategoryBeans().get(1));
                    if ("3d".equals(category)) {
                        EventTracker.getInstance().logEvent("cate_3d_top_banner_click_" + head2.getTxItem2());
                    } else {
                        EventTracker.getInstance().logEvent("cate_lighting_top_banner_click_" + head2.getTxItem2());
                    }
                    break;
                case R.id.iv_diamond:
                    listener.onCategoryClick(category);
                    break;
                case R.id.tv_more:
                    listener.onMoreWallpapersClick();
                    break;
                default:
                    break;
            }
        }
    }
}
