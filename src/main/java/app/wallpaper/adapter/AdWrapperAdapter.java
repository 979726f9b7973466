/*
 * Backs a RecyclerView with a list of items and, unless noAds is set, inserts a native ad row
 * after every getAdInterval() data rows. getItemCount, getItemViewType and toDataPosition share
 * one arithmetic, so rows and list indices stay in step. Subclasses supply the interval and the
 * two holder factories, and onCreateViewHolder picks between the factories by view type.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.content.Context;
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

public abstract class AdWrapperAdapter<T> extends RecyclerView.Adapter {
    public boolean noAds;
    public List<T> items;
    public String gmsPlacement;
    public String fbPlacement;

    public AdWrapperAdapter(boolean noAds, Context context, String adId, int gmsRes, int fbRes) {
        this.noAds = noAds;
        this.items = new ArrayList<>();
        this.gmsPlacement = context.getString(gmsRes);
        this.fbPlacement =  context.getString(fbRes);
    }

    /**
     * Keeps the caller's list object itself, so later appends and replaces change that same list.
     */
    public AdWrapperAdapter(boolean noAds, List<T> items, Context context, String adId, int gmsRes, int fbRes) {
        this.noAds = noAds;
        this.items = items;
        this.gmsPlacement = context.getString(gmsRes);
        this.fbPlacement =  context.getString(fbRes);
    }

    public void appendItems(List<T> items) {
        if (items != null) {
            // addAll returns false for an empty list, so no refresh is sent then.
            if (this.items.addAll(items)) {
                notifyDataSetChanged();
            }
        }
    }

    public void replaceItems(List<T> items) {
        // A null argument leaves the list and the view untouched; otherwise the list ends up
        // holding only the new items.
        if (items != null) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * Must be positive while ads are on, since the count divides by it and positions divide by it
     * plus one.
     */
    public abstract int getAdInterval();

    public abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindItem(int position);
    }

    public abstract BaseViewHolder createItemHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder createAdHolder(ViewGroup parent, int viewType);

    public T getItem(int position) {
        try {
            // An index outside the list, such as -1 from a subclass that shifts positions, is
            // caught and turns into null.
            return items.get(toDataPosition(position));
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        int size = items.size();
        // With ads there is one ad row per full interval of items: 10 items at interval 5 give 10
        // + 2 = 12 rows.
        int count = noAds || size <= 0 ? size : size + size / getAdInterval();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int interval = getAdInterval();
        // 1 marks a data row and 1003 an ad row; every (interval+1)th row is an ad, so interval 5
        // puts ads at rows 5 and 11.
        return noAds ||(position + 1) % (interval + 1) != 0 ? 1 : 1003;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // handle span size for ad item
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof  GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            // Ad rows then span the whole grid width; other layout managers get no lookup.
            gridLayoutManager.setSpanSizeLookup(new FullSpanLookup(this,gridLayoutManager));
        }
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder)holder).bindItem(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        return viewType != 1 ? this.createAdHolder(parent, viewType) : this.createItemHolder(parent, viewType);
    }

    public class AdViewHolder extends BaseViewHolder {
        public NativeAdContainer adView;

        public AdViewHolder(View itemView) {
            super(itemView);
            adView = itemView.findViewById(R.id.layout_native_ad_container);
            adView.bindViews(R.layout.layout_native_ad_home, AppHelper.getNativeViewIds());
        }

        @Override
        public void bindItem(int position) {
            if (adView != null) {
                List<AdInfo> adInfos = AppHelper.getAdInfos(gmsPlacement, fbPlacement, "", "", GrayStatus.ada_moboapps);
                AdNativeInfo info = AppHelper.buildNativeInfo(gmsPlacement, 1, adInfos);
                // Loads a fresh native ad on each bind, and the view's context must be an Activity
                // for this cast to succeed.
                adView.loadNative((Activity) itemView.getContext(), info, null);
            }
        }
    }

    public OnItemClickListener<T> listener;

    public interface OnItemClickListener<T> {
        void onItemClick(int position, int dataPosition, T item);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public void onItemClick(View v) {
        if (listener != null) {
            // The tag must hold the adapter position as an Integer, as WallpaperAdapter's holder
            // sets it.
            int position = (int) v.getTag();
            listener.onItemClick(position, toDataPosition(position), getItem(position));
        }
    }

    public int toDataPosition(int position) {
        // Subtracts the ad rows before this one: at interval 5, row 10 minus 10/6 = 1 gives list
        // index 9.
        return noAds ? position : (position - (position/(getAdInterval()+1)));
    }
}
