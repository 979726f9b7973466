/*
 * Shows a paged, pull-to-refresh list of wallpaper categories, with an optional game tile, when
 * external storage is mounted. onCreateView and onActivityCreated make the same storage check, so
 * views are bound only when the category layout was inflated; otherwise every view field stays
 * null. loadCategories requests the current page and hands the reply to CategoryListCallback,
 * while showCategories fills or extends the adapter and advances page. The refresh, load-more and
 * retry listeners and the reload button all lead back to loadCategories, and two broadcast
 * receivers redraw the list or switch ad display when unlock or VIP state changes.
 */
package app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;
import com.belnenor.videos.amazing.wallpapers.view.LoadMoreRecyclerView;

import app.config.ConfigKeys;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.RecommendConfig;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.CategoryAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryFragment extends BaseWallpaperFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        LoadMoreRecyclerView.LoadMoreListener {

    private CategoryAdapter adapter;

    private LoadMoreRecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadingLayout;
    private LinearLayout failLayout;
    private TextView reloadButton;

    private FrameLayout gameLayout;
    private ImageView gameImage;
    private ImageView gameDot;

    /**
     * Starts from the is_vip_user argument and is passed to the adapter at creation;
     * CategoryVipReceiver later overwrites it from the removeAllAds preference.
     */
    private boolean isVip = false;
    /**
     * Next page number to request, starting at 1; it advances only after a non-empty page arrives
     * and is reset to 1 by pull-to-refresh.
     */
    private int page = 1;

    /**
     * Package-private accessors expose the adapter, views and page to classes in the same package;
     * the view getters return null when storage was not mounted.
     */
    CategoryAdapter getAdapter() {
        return adapter;
    }

    LoadMoreRecyclerView getRecyclerView() {
        return recyclerView;
    }

    SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    int getPage() {
        return page;
    }

    LinearLayout getFailLayout() {
        return failLayout;
    }

    LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key yields false, the same as the field default.
            isVip = bundle.getBoolean("is_vip_user");
        }

        EventTracker.getInstance().logEvent("wallpaper_cate_list_page_show");

        // Must take the same branch as onCreateView, because the ids below are looked up only when
        // the category layout was inflated.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            findView(R.id.tv_category_title).setVisibility(View.VISIBLE);

            findView(R.id.fl_title).setVisibility(View.VISIBLE);
            refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            // Pull-to-refresh stays disabled until showCategories displays the first page, so a
            // refresh gesture cannot start before then.
            refreshLayout.setEnabled(false);

            gameLayout = (FrameLayout) findView(R.id.fl_game_layout);
            gameImage = (ImageView) findView(R.id.iv_wallpaper_game);
            gameDot = (ImageView) findView(R.id.wallpaper_game_dot);
            // A configured remote icon is loaded with the bundled drawable as placeholder; without
            // one the bundled drawable is set directly.
            if (RecommendConfig.getInstance().getCategoryGameIcon() != null) {
                Glide.with(this).load(RecommendConfig.getInstance().getCategoryGameIcon()).placeholder(R.drawable.ic_wallpaper_game).into(gameImage);
            } else {
                gameImage.setImageResource(R.drawable.ic_wallpaper_game);
            }
            // The tile is shown only when the category_game flag is on, and the show events are
            // logged just in that case.
            gameLayout.setVisibility(GrayStatus.category_game ? View.VISIBLE : View.GONE);
            if (gameLayout.getVisibility() == View.VISIBLE) {
                EventTracker.getInstance().logEvent("category_game_show");
                AdEventTracker.getInstance().logEvent("category_game_show");
            }
            findView(R.id.fl_wallpaper_game).setOnClickListener(v -> { // 点击事件
                EventTracker.getInstance().logEvent("category_game_click");
                AdEventTracker.getInstance().logEvent("category_game_click");
                // Request code 8 is the one onActivityResult checks to redraw the list when the
                // game screen returns.
                GameActivity.start(
                        CategoryFragment.this,
                        8,
                        new GameListBean(RecommendConfig.getInstance().getCategoryGameLink(), "", "", 0),
                        true);
                gameDot.setVisibility(View.GONE);
                // Storing false here keeps the red dot hidden from now on: the check below and
                // onResume both hide it once the stored value is false.
                PrefsManager.getInstance().putBoolean(ConfigKeys.wallpaperGameKey, false);
            });
            // The dot starts from the red-icon flag but is forced hidden once the game has been
            // opened; the preference defaults to true, so until the first click the flag alone
            // decides.
            gameDot.setVisibility(GrayStatus.category_game_red_icon ? View.VISIBLE : View.GONE);
            if (!PrefsManager.getInstance().getBoolean(ConfigKeys.wallpaperGameKey, true)) {
                gameDot.setVisibility(View.GONE);
            }

            recyclerView = (LoadMoreRecyclerView) findView(R.id.rv_lighting);
            loadingLayout = (LinearLayout) findView(R.id.ll_loading);
            failLayout = (LinearLayout) findView(R.id.ll_fail);
            reloadButton = (TextView) findView(R.id.tv_reload);
            reloadButton.setOnClickListener(this);

            showInterstitial("1008", R.string.gms_insert_category, R.string.fb_insert_category);
            adapter = new CategoryAdapter(isVip, this);

            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            recyclerView.setOnLoadMoreListener(this);

            // Without a network no request is made and the fail layout is shown; the reload button
            // then retries through onClick.
            if (AppUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadCategories();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }

            // Both receivers are registered only on the mounted path, after the adapter and list
            // exist.
            registerVipReceiver(new CategoryVipReceiver());
            registerUnlockReceiver(new CategoryRefreshReceiver());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        // Picks the layout by storage state; onActivityCreated repeats this test to decide whether
        // to bind any views.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            view = inflater.inflate(R.layout.fragment_category, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // gameDot is null when storage was not mounted, hence the check; resuming re-applies the
        // hidden state in case the game was opened meanwhile.
        if (gameDot != null && !PrefsManager.getInstance().getBoolean(ConfigKeys.wallpaperGameKey, true)) {
            gameDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            // Restores the loading screen that showCategories hides when the first page arrives.
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            loadCategories();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 8, used for the game launch, triggers a redraw; other codes are
        // ignored.
        switch (requestCode) {
            case 8:
                recyclerView.notifyDataChanged();
                break;
            default:
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes showCategories replace rather than append, and clearing the
        // load-all flag lets load-more run again.
        page = 1;
        recyclerView.setHasLoadAll(false);
        loadCategories();
    }

    @Override
    public void onLoadMore() {
        // Load-more and retry reuse the current page, which did not advance after a failed
        // request, so the same page is requested again.
        loadCategories();
    }

    @Override
    public void onLoadRetry() {
        loadCategories();
    }

    public final void loadCategories() {
        Map<String, String> map = new HashMap<>();
        map.put("packageName", getContext().getPackageName());
        map.put("versionCode", AppUtils.getVersionCode(getContext()));
        map.put("pageSize", Integer.toString(102));
        // page is read at call time, so onRefresh sets it before calling.
        map.put("page", Integer.toString(page));
        map.put("limit", Integer.toString(10));
        RetrofitNetwork.INSTANCE.getRequest().listCategorySummary(map).enqueue(new CategoryListCallback(this));
    }

    public final void showCategories(List<CategoryBean> list) {
        // A null list is treated as empty, which marks the list fully loaded and leaves page
        // unchanged.
        if (list == null) {
            list = Collections.emptyList();
        }

        // Page 1 means a first load or a refresh: loading and fail screens are hidden, refresh is
        // enabled and stopped, and the adapter content is replaced.
        if (page == 1) {
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);

            recyclerView.setAutoLoadMoreEnable(true);

            adapter.replaceItems(list);
        } else {
            adapter.appendItems(list);
        }

        // A page shorter than 51 items ends paging; for example 30 items sets the load-all flag,
        // while 80 items leaves load-more active.
        if (list.size() < 51) {
            recyclerView.setHasLoadAll(true);
        }

        // The received count is reported together with 102, the pageSize sent in the request.
        recyclerView.onLoadFinished(list.size(), 102);
        // Only a non-empty page advances the counter; a 102-item first page moves page from 1 to
        // 2, while an empty page keeps it.
        if (list.size() > 0) {
            page++;
        }
    }

    private class CategoryRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the redraw if a broadcast arrives before the adapter or list is set.
            if (adapter == null || recyclerView == null) {
                return;
            }
            recyclerView.notifyDataChanged();
        }
    }

    private class CategoryVipReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter == null) return;

            // VIP state is re-read from the removeAllAds preference rather than from the intent;
            // it updates isVip and the adapter's noAds flag, then redraws every row.
            boolean vip = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
            isVip = vip;
            if (recyclerView != null && adapter != null) {
                adapter.noAds = vip;
                adapter.notifyDataSetChanged();
            }
        }
    }


}
