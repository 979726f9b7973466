/*
 * Lists games as cells in an AdWrapperAdapter, which receives the ads flag, the activity, "1017"
 * and two native ad string resources. createItemHolder builds the game cells and createAdHolder
 * builds the ad cells from item_wallpaper_ad. A bound cell shows the game's name, a Glide
 * thumbnail and an ads badge for ids -100, -101 and -102. Tapping the thumbnail container logs
 * game_click_all plus a per-id event, then starts GameActivity with an isAdGame flag. That flag is
 * true for exactly the ids that show the badge.
 */
package app.wallpaper.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import app.common.AdLogger;
import app.storage.analytics.EventTracker;
import app.storage.analytics.AdEventTracker;

public class GameListAdapter extends AdWrapperAdapter<GameListBean> {

    /**
     * Used as the starting context for GameActivity when a cell is tapped.
     */
    public Activity activity;

    public GameListAdapter(boolean enabled, String listId, Activity activity) {
        // Passes the same "1017" and native ad string ids as GameSectionAdapter.
        super(enabled, activity, "1017", R.string.gms_native_game, R.string.fb_native_game);
        this.activity = activity;

    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View view = AdLogger.inflate(viewGroup, R.layout.item_game_list, viewGroup, false);
        return new GameListViewHolder(view, null);
    }

    @Override
    public BaseViewHolder createAdHolder(ViewGroup viewGroup, int viewType) {
        View view = AdLogger.inflate(viewGroup, R.layout.item_wallpaper_ad, viewGroup, false);
        return new AdViewHolder(view);
    }

    @Override
    public int getAdInterval() {
        // The interval is the current item count, not a fixed number, so it changes with the list:
        // ten games give 10.
        return items.size();
    }

    public class GameListViewHolder extends AdWrapperAdapter.BaseViewHolder {
        public RoundedImageView imageView;
        public ImageView adsBadge;
        public TextView nameView;
        /**
         * The tap target is this container, not the image itself.
         */
        public final FrameLayout thumbContainer;

        public GameListViewHolder(View itemView, GameListHolderKey holderKey) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            adsBadge = itemView.findViewById(R.id.iv_ads);
            nameView = itemView.findViewById(R.id.tv_name);
            thumbContainer = itemView.findViewById(R.id.ll_thumb);
        }

        @Override
        public void bindItem(int position) {
            // A null item leaves the recycled views as they were and sets no new click listener.
            GameListBean item = GameListAdapter.this.getItem(position);
            if (item == null) {
                return;
            }
            // The badge is hidden before the id check so a recycled cell does not keep an earlier
            // item's badge.
            adsBadge.setVisibility(View.GONE);
            int id = item.getId();
            if (id != -100) {
                if (id != -101) {
                    if (id == -102) {
                        adsBadge.setVisibility(View.VISIBLE);
                    }
                } else {
                    adsBadge.setVisibility(View.VISIBLE);
                }
            } else {
                adsBadge.setVisibility(View.VISIBLE);
            }
            // The listener is replaced on every bind and holds this bind's item, so a recycled
            // cell opens the game it currently shows.
            thumbContainer.setOnClickListener(view -> {
                EventTracker.getInstance().trackEvent("game_click_all");
                int id2 = item.getId();
                if (id2 == -100) {
                    EventTracker.getInstance().trackEvent("gamecenter_game1_click");
                    AdEventTracker.getInstance().trackEvent("gamecenter_game1_click");
                } else {
                    if (id2 == -101) {
                        EventTracker.getInstance().trackEvent("gamecenter_game2_click");
                        AdEventTracker.getInstance().trackEvent("gamecenter_game2_click");
                    } else {
                        if (id2 == -102) {
                            EventTracker.getInstance().trackEvent("gamecenter_game3_click");
                            AdEventTracker.getInstance().trackEvent("gamecenter_game3_click");
                        }
                    }
                }
                // This check repeats the badge condition, so isAdGame is true only for -100, -101
                // and -102.
                boolean isAdGame = false;
                if (id2 != -100) {
                    if (id2 != -101) {
                        if (id2 == -102) {
                            isAdGame = true;
                        }
                    } else {
                        isAdGame = true;
                    }
                } else {
                    isAdGame = true;
                }
                GameActivity.start(activity, 8, item, isAdGame);
            });
            nameView.setText(item.getName());
            Glide.with(itemView.getContext()).load(item.getThumbnail()).placeholder(R.drawable.default_thumb).into(imageView);
        }

    }

}
