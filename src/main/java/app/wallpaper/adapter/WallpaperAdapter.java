/*
 * Shows a grid of wallpaper thumbnails with a lock badge on paid items and a native ad row every 9
 * or 15 items, depending on a GrayStatus flag. The is3d choice picks the ad placements and the
 * type name handed to onTypeChanged on every bind. Taps go to the base onItemClick with the row
 * position taken from the view tag.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import com.bumptech.glide.Glide;

public class WallpaperAdapter extends AdWrapperAdapter<WallpaperBean> {
    public String wallpaperType;

    public WallpaperAdapter(boolean noAds, boolean is3d, Context context) {
        super(noAds, context, is3d ? "1001" : "1004", is3d ?  R.string.gms_native_3d : R.string.gms_native_lighting, is3d ? R.string.fb_native_3d : R.string.fb_native_lighting);
        this.wallpaperType = is3d ? "3d" : "lighting";
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper, parent, false);
        return new WallpaperViewHolder(view);
    }

    @Override
    public BaseViewHolder createAdHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wallpaper_ad, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public int getAdInterval() {
        return GrayStatus.wallpaper_lighting_list_ads ? 9 : 15;
    }

    public void onTypeChanged(String type){
        // throw null raises a NullPointerException; bindItem calls this for each non-null data
        // row, so a usable subclass overrides it, as DetailWallpaperAdapter does.
        throw null;
    }

    public class WallpaperViewHolder extends BaseViewHolder {
        public ImageView thumbView;
        public ImageView typeView;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.iv_thumb);
            typeView = itemView.findViewById(R.id.iv_type);
        }

        @Override
        public void bindItem(int position) {
            // The tag and click handler are set before the null check, so even an empty row
            // reports its position when tapped.
            itemView.setTag(position);
            itemView.setOnClickListener(WallpaperAdapter.this::onItemClick);
            WallpaperBean bean = getItem(position);
            if (bean == null) {
                return;
            }
            WallpaperAdapter.this.onTypeChanged(wallpaperType);
            Glide.with(itemView.getContext()).load(bean.getThumbnail()).placeholder(R.drawable.default_thumb).into(thumbView);
            // An is_free value of 0 shows the lock badge; any other value hides it.
            if (bean.getIs_free() == 0) {
                typeView.setVisibility(View.VISIBLE);
                typeView.setImageResource(R.drawable.ic_lock_video);
            } else {
                typeView.setVisibility(View.GONE);
            }
        }
    }
}
