/*
 * Shows 4K wallpaper thumbnails in a grid whose ad rows come from AdWrapperAdapter, passing it the
 * lighting native ids and the placement "1004" that DiversionAdapter uses for non-3D feeds. This
 * class only picks the ad interval and inflates the wallpaper and ad cells, and FourKHolder binds
 * each thumbnail.
 */
package app.wallpaper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import com.bumptech.glide.Glide;

public class FourKAdapter extends AdWrapperAdapter<FourKWallpaperItem.DataBeanX.DataBean> {

    public Context context;

    public FourKAdapter(Context context, boolean isAdFree) {
        super(isAdFree, context, "1004", R.string.gms_native_lighting, R.string.fb_native_lighting);
        this.context = context;
    }

    @Override
    public int getAdInterval() {
        // Follows the 4K flag in GrayStatus: true gives 9, false gives 15.
        return GrayStatus.wallpaper_4k_list_ads ? 9 : 15;
    }

    @Override
    public AdWrapperAdapter.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new FourKAdapter.FourKHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false));
    }

    @Override
    public AdWrapperAdapter.BaseViewHolder createAdHolder(ViewGroup parent, int viewType) {
        return new AdWrapperAdapter.AdViewHolder(LayoutInflater.from(context).inflate(R.layout.item_wallpaper_ad, parent, false));
    }

    public class FourKHolder extends AdWrapperAdapter.BaseViewHolder {
        public ImageView iv_type;
        public ImageView thumb;

        public FourKHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb);
            iv_type = itemView.findViewById(R.id.iv_type);
        }

        @Override
        public void bindItem(int position) {
            // The position is kept on the view for the shared onItemClick handler.
            itemView.setTag(position);
            itemView.setOnClickListener(FourKAdapter.this::onItemClick);
            // 4K cells never show the type badge.
            iv_type.setVisibility(View.GONE);
            // The adapter position is converted with toDataPosition before the lookup; a null
            // entry returns early and leaves the recycled thumbnail in place.
            FourKWallpaperItem.DataBeanX.DataBean wb = items.get(toDataPosition(position));
            if (null == wb) {
                return;
            }
            Glide.with(itemView.getContext()).load(wb.getThumbnail()).placeholder(R.drawable.default_thumb).into(thumb);
        }
    }
}
