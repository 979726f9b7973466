/*
 * Lays a list of items out as a grid feed and, unless ad-free, puts a native ad row at every
 * position that is a multiple of the interval plus one. getItemCount, getItemViewType and getItem
 * share that arithmetic: position 0 is the head, the last position is the category row, and
 * getItem subtracts the ad rows before a position to reach the list index.
 * onAttachedToRecyclerView installs AdSpanSizeLookup so column spans follow the same types, and
 * onBindViewHolder hands each position to its holder's bind.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dolphin.ads.bean.AdInfo;
import com.dolphin.ads.bean.AdNativeInfo;
import app.ads.nativead.NativeAdContainer;
import common.util.AppHelper;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFeedAdapter<T> extends RecyclerView.Adapter  {

    public boolean adFree;

    /**
     * Kept in display order with no ad entries: index 0 feeds the head, the last index feeds the
     * category row, and the rest are the wallpapers.
     */
    public List<T> items;

    public BaseFeedAdapter(boolean adFree) {
        this.adFree = adFree;
        items = new ArrayList<>();
    }

    /**
     * Number of wallpaper positions between two ads; getItemCount divides by it, so it must be
     * above zero.
     */
    public abstract int getAdInterval();

    /**
     * Only stores the flag; no change is signalled to the RecyclerView here.
     */
    public void setAdFree(boolean adFree) {
        this.adFree = adFree;
    }

    /**
     * Null keeps the current items; otherwise the contents are replaced inside the same list
     * object.
     */
    public void setItems(List<T> items) {
        if (items == null) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        // addAll reports true only when something was appended, so an empty list triggers no
        // refresh.
        if (this.items.addAll(items)) {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        int count = items.size();
        // Integer division truncates toward zero, so one or two items give no ad: (1 - 2) / 9 is
        // 0.
        if (!adFree && count > 0) {
            // Ads fall only between the wallpapers, so the head and the footer are not counted. For
            // example, 20 items with interval 9 give 20 + 18 / 9 = 22 positions, with ads at 10 and
            // 20.
            count = count + (count - 2) / getAdInterval();
        }
        return count;
    }

    // 1: head, 2: wallpaper, 3: last row, 4: ad
    @Override
    public int getItemViewType(int position) {
        int adInterval = getAdInterval();
        if (position == 0) {
            return 1;
        } else if (!adFree && position % (adInterval + 1) == 0) {
            return 4;
        } else if (position == getItemCount() - 1) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Any failed lookup, such as an index past the end, returns null instead of throwing; with
     * interval 9, position 21 maps to 21 - 21 / 10 = 19.
     */
    public T getItem(int pos) {
        T item = null;
        try {
            // skip the ad rows placed before this position
            item = items.get(adFree ? pos : pos - pos / (getAdInterval() + 1));
        } catch (Exception ignore) {
        }
        return item;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            glm.setSpanSizeLookup(new AdSpanSizeLookup(this, glm));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseFeedHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder;
        // Types 1 to 3 are built as DiversionAdapter inner holders, so this adapter is cast to it;
        // any other type, 4 included, gets an ad holder.
        switch (i) {
            case 1:
                holder = ((DiversionAdapter) this).new HeadItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper_head, viewGroup, false));
                break;
            case 2:
                holder = ((DiversionAdapter) this).new WallpaperHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper, viewGroup, false));
                break;
            case 3:
                holder = ((DiversionAdapter) this).new CategoryRowHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper_last, viewGroup, false));
                break;
            default:
                holder = new NativeAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_wallpaper_ad, viewGroup, false));
                break;
        }
        return holder;
    }

    public static abstract class BaseFeedHolder extends RecyclerView.ViewHolder {

        public BaseFeedHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(int position);
    }

    public class NativeAdHolder extends BaseFeedHolder {
        public NativeAdContainer adView;

        public NativeAdHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.layout_native_ad_container);
            // The ad view is bound to its layout once per holder; each bind only loads a new ad.
            adView.bindViews(R.layout.layout_native_ad_home, AppHelper.getNativeViewIds());
        }

        @Override
        public void bind(int position) {
            if (adView != null) {
                DiversionAdapter adapter = (DiversionAdapter) BaseFeedAdapter.this;
                // A category of "3d" picks the 3D native ids and placement; any other value takes
                // the lighting ones.
                String admobId = "3d".equals(adapter.category) ? adapter.context.getString(R.string.gms_native_3d) : adapter.context.getString(R.string.gms_native_lighting);
                String fanId = "3d".equals(adapter.category) ? adapter.context.getString(R.string.fb_native_3d) : adapter.context.getString(R.string.fb_native_lighting);
                List<AdInfo> adInfoList = AppHelper.getAdInfos(admobId, fanId, "", "", GrayStatus.ada_moboapps);
                AdNativeInfo adPlacement = AppHelper.buildNativeInfo("3d".equals(adapter.category) ? "1001" : "1004", 1, adInfoList);
                // The holder's context is cast to Activity, so the RecyclerView must be inflated
                // in an Activity.
                adView.loadNative((Activity) itemView.getContext(), adPlacement, null);
            }
        }
    }
}
