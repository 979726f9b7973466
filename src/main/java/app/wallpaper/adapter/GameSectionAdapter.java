/*
 * Lists game categories with ad cells inserted by AdWrapperAdapter at an interval of 4. Each
 * category row has a title, a "more" label and a nested horizontal RecyclerView with its own
 * GameImageAdapter. Binding a row gives the category bean to the nested adapter, which shows up to
 * six thumbnails. Tapping "more" opens GameListActivity for that category with the flag false.
 */
package app.wallpaper.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.GameListActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;

import app.common.AdLogger;
import app.storage.AppUtils;
import app.widget.SpaceItemDecoration;

public class GameSectionAdapter extends AdWrapperAdapter<GameBean> {
    public boolean adsEnabled;
    public Fragment host;

    public GameSectionAdapter(boolean adsEnabled, Fragment host) {
        super(adsEnabled, host.getContext(), "1017", R.string.gms_native_game, R.string.fb_native_game);
        this.adsEnabled = adsEnabled;
        this.host = host;
        AppUtils.dpToPx(this.host.getContext(), 8.0f);
    }

    /**
     * Static accessor the row holders use to pass this adapter's ads flag into each nested
     * GameImageAdapter.
     */
    public static boolean isAdsEnabled(GameSectionAdapter adapter) {
        return adapter.adsEnabled;
    }

    @Override
    public BaseViewHolder createAdHolder(ViewGroup viewGroup, int viewType) {
        View view = AdLogger.inflate(viewGroup, R.layout.item_wallpaper_ad, viewGroup, false);
        return new AdViewHolder(view);
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        View view = AdLogger.inflate(viewGroup, R.layout.item_game_wallpaper, viewGroup, false);
        return new GameSectionViewHolder(view, null);
    }

    @Override
    public int getAdInterval() {
        // Fixed interval of 4, unlike GameListAdapter, whose interval follows its item count.
        return 4;
    }

    public class GameSectionViewHolder extends AdWrapperAdapter.BaseViewHolder {

        public TextView nameView;
        public TextView moreView;
        public RecyclerView recyclerView;
        public LinearLayoutManager layoutManager;
        public GameImageAdapter imageAdapter;

        public GameSectionViewHolder(View itemView, GameSectionHolderKey holderKey) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            moreView = itemView.findViewById(R.id.tv_more);
            recyclerView = itemView.findViewById(R.id.recycler_view);
            moreView.setOnClickListener(this::onClick);
            // The layout manager, nested adapter and item decoration are created once per holder,
            // so a recycled row only rebinds data and does not stack extra decorations.
            layoutManager = new LinearLayoutManager(host.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            imageAdapter = new GameImageAdapter(GameSectionAdapter.isAdsEnabled(GameSectionAdapter.this), host, false);
            // 16 dp is converted to pixels for the current screen density before being used as the
            // spacing between thumbnails.
            recyclerView.addItemDecoration(new SpaceItemDecoration(AppUtils.dpToPx(host.getContext(), 16.0f)));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(imageAdapter);
        }

        @Override
        public void bindItem(int position) {
            // The tag is set before the null check, so onClick always finds an Integer. It then
            // fetches the item again and returns if it is null.
            moreView.setTag(position);
            GameBean gameBean = GameSectionAdapter.this.getItem(position);
            if (gameBean == null) {
                return;
            }
            // bindGame clears the nested list and calls notifyDataSetChanged, so the row redraws
            // with the new category's thumbnails.
            imageAdapter.bindGame(gameBean);
            nameView.setText(gameBean.getCate_name());
        }

        public void onClick(View v) {
            int position = (Integer) v.getTag();
            GameBean gameBean = GameSectionAdapter.this.getItem(position);
            if (gameBean == null) {
                return;
            }
            // Passes false, the same flag the "more" cell of GameImageAdapter uses.
            GameListActivity.start(host, 8, gameBean, false, position, GameSectionAdapter.this.adsEnabled);
        }
    }
}
