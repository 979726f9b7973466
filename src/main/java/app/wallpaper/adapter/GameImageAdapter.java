/*
 * Fills a horizontal strip of up to six game thumbnails for one game category. bindGame replaces
 * the items with the bean's list and keeps the bean for later clicks. Each cell shows a name, a
 * thumbnail loaded with Glide, an ads badge for ids -100, -101 and -102, and a "more" label on the
 * last cell when the strip is full. The position written into the image view's tag during bind is
 * read back on click. A click sends the per-id analytics events and opens GameListActivity with
 * the stored bean, the position and a flag that is false only for the "more" cell.
 */
package app.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.GameListActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;

import com.bumptech.glide.Glide;
import app.common.AdLogger;
import app.storage.analytics.EventTracker;
import app.storage.analytics.AdEventTracker;

import java.util.List;

public class GameImageAdapter extends BaseListAdapter<GameListBean, RecyclerView.ViewHolder> {
    /**
     * Passed unchanged to GameListActivity.start on every click.
     */
    public boolean adsEnabled;
    public Fragment host;
    /**
     * The category last given to bindGame, passed whole to GameListActivity on click; it stays
     * null until bindGame runs.
     */
    public GameBean game;

    public GameImageAdapter(boolean enabled, Fragment host, boolean paletteExtract) {
        this.adsEnabled = enabled;
        this.host = host;
    }

    public void bindGame(GameBean gameBean) {
        List<GameListBean> gameList = gameBean.getItems();
        // A null list keeps the old items on screen, but the bean is still replaced below, so
        // clicks then open the new category.
        if (gameList != null) {
            items.clear();
            items.addAll(gameList);
            this.notifyDataSetChanged();
        }
        game = gameBean;
    }

    @Override
    public int getItemCount() {
        int count;
        count = items.size();

        // Caps the strip at six cells. For example, 9 items give 6 cells and the last three are
        // never shown, while 4 items give 4 cells and no "more" label.
        return count > 6 ? 6 : count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((GameImageViewHolder) holder).bind((GameImageViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = AdLogger.inflate(viewGroup, R.layout.item_game_image, viewGroup, false);
        return new GameImageViewHolder(view, null);
    }

    public class GameImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView nameView;
        public ImageView adsBadge;
        public TextView moreView;

        private GameImageAdapter getAdapter() {
            return GameImageAdapter.this;
        }

        public void bind(GameImageViewHolder imageViewHolder, int position) {

            // The position is written on every bind because holders are recycled, and onClick
            // reads this tag instead of the adapter position.
            imageViewHolder.imageView.setTag(R.id.iv_image, position);
            // the last cell of a full row shows the "more" label
            if (imageViewHolder.getAdapter().getItemCount() >= 6 && position == imageViewHolder.getAdapter().getItemCount() - 1) {
                imageViewHolder.moreView.setVisibility(View.VISIBLE);
            } else {
                imageViewHolder.moreView.setVisibility(View.GONE);
            }
            GameListBean item = imageViewHolder.getAdapter().items.get(position);
            if (item != null) {
                // The badge is reset to hidden first so a recycled cell does not keep a badge from
                // an earlier item; it is then shown only for ids -100, -101 and -102.
                imageViewHolder.adsBadge.setVisibility(View.GONE);
                int id = item.getId();
                if (id != -100) {
                    if (id != -101) {
                        if (id == -102) {
                            imageViewHolder.adsBadge.setVisibility(View.VISIBLE);
                        }
                    } else {
                        imageViewHolder.adsBadge.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageViewHolder.adsBadge.setVisibility(View.VISIBLE);
                }
                imageViewHolder.nameView.setText(item.getName());
                // default_thumb is shown until Glide finishes loading the thumbnail.
                Glide.with(imageViewHolder.itemView.getContext()).load(item.getThumbnail()).placeholder(R.drawable.default_thumb).into(imageViewHolder.imageView);
            }
        }

        public GameImageViewHolder(View itemView, GameImageHolderKey holderKey) {
            super(itemView);
            adsBadge = itemView.findViewById(R.id.iv_ads);
            moreView = itemView.findViewById(R.id.tv_more);
            this.nameView = itemView.findViewById(R.id.tv_name);
            this.imageView = itemView.findViewById(R.id.iv_image);
            this.imageView.setOnClickListener(this::onClick);
        }

        public void onClick(View v) {
            // The Integer cast depends on bind having set the tag on this view before any click.
            int position = (Integer) v.getTag(R.id.iv_image);
            GameListBean gameListBean = GameImageAdapter.this.getItem(position);
            if (gameListBean == null) {
                return;
            }
            int id = gameListBean.getId();
            if (id == -100) {
                EventTracker.getInstance().trackEvent("gamecenter_game1_click");
                AdEventTracker.getInstance().trackEvent("gamecenter_game1_click");
            } else {
                if (id == -101) {
                    EventTracker.getInstance().trackEvent("gamecenter_game2_click");
                    AdEventTracker.getInstance().trackEvent("gamecenter_game2_click");
                } else {
                    if (id == -102) {
                        EventTracker.getInstance().trackEvent("gamecenter_game3_click");
                        AdEventTracker.getInstance().trackEvent("gamecenter_game3_click");
                    }
                }
            }
            // With 8 items the count is 6, so tapping position 5 takes the "more" branch with flag
            // false. Every other cell passes true and also logs game_click_all.
            if (getItemCount() >= 6 && position == getItemCount() - 1) {
                GameListActivity.start(host, 8, game, false, position, adsEnabled);
            } else {
                GameListActivity.start(host, 8, game, true, position, adsEnabled);
                EventTracker.getInstance().trackEvent("game_click_all");
            }
        }
    }
}
