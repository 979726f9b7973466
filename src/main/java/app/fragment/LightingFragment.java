/*
 * Shows one category's wallpapers in a three-column, paged, pull-to-refresh grid, configured by
 * the arguments newInstance writes. Views are bound only when external storage is mounted;
 * loadWallpapers requests the current page and passes the reply to WallpaperListCallback, which
 * calls showWallpapers or updates the error views. Tapping a tile records its position and opens
 * the 3D preview or the video pager with request code 8, and a RESULT_OK reply marks that tile's
 * wallpaper as having a video ad. Broadcast receivers redraw the grid on unlock and switch ad
 * display on VIP changes.
 */
package app.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.view.LoadMoreRecyclerView;

import app.config.ConfigKeys;
import app.widget.SpaceItemDecoration2;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.DetailWallpaperAdapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingFragment extends BaseWallpaperFragment implements
        SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener,
        LoadMoreRecyclerView.LoadMoreListener {

    /**
     * Package-private, and also reachable through the getters that WallpaperListCallback uses.
     */
    LoadMoreRecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    LinearLayout loadingLayout;
    LinearLayout failLayout;
    TextView reloadButton;

    String sortType;
    DetailWallpaperAdapter adapter;
    private int categoryId;
    private boolean isVip;
    private String wallpaperType;
    /**
     * Next page to request, starting at 1; advanced only after a non-empty page and reset to 1 by
     * pull-to-refresh.
     */
    private int page = 1;
    /**
     * Adapter position of the last tapped tile, read back by onActivityResult.
     */
    private int clickedPosition;

    public interface ItemClickListener {
    }

    public void setItemClickListener(ItemClickListener listener) {
    }

    DetailWallpaperAdapter getAdapter() {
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

        // Keys match those written by newInstance; missing keys leave 0, null or false.
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getInt("category_id");
            wallpaperType = bundle.getString("wallpaper_type");
            sortType = bundle.getString("sort_type");
            isVip = bundle.getBoolean("category_vip");
        }

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // hide the category title
            findView(R.id.tv_category_title).setVisibility(View.GONE);

            refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            // Stays disabled until showWallpapers displays the first page.
            refreshLayout.setEnabled(false);

            recyclerView = (LoadMoreRecyclerView) findView(R.id.rv_lighting);
            loadingLayout = (LinearLayout) findView(R.id.ll_loading);
            failLayout = (LinearLayout) findView(R.id.ll_fail);
            reloadButton = (TextView) findView(R.id.tv_reload);
            reloadButton.setOnClickListener(this);

            showInterstitial("1008", R.string.gms_insert_category, R.string.fb_insert_category);

            // wallpaperType also decides in onItemClick whether a tap opens the 3D preview or the
            // video pager.
            adapter = new DetailWallpaperAdapter(isVip, wallpaperType, getContext());
            adapter.setOnItemClickListener(this::onItemClick);

            // The 8 dp gap is converted to pixels before building the decoration.
            recyclerView.addItemDecoration(new SpaceItemDecoration2(AppUtils.dpToPx(getContext(), 8.0F)));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setOnLoadMoreListener(this);

            // Without a network no request is made and the fail layout is shown until the reload
            // button is used.
            if (AppUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadWallpapers();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }

            registerVipReceiver(new LightingVipReceiver());
            registerUnlockReceiver(new LightingRefreshReceiver());
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            view = inflater.inflate(R.layout.fragment_category, container, false);
        } else {
            view = inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            loadingLayout.setVisibility(View.VISIBLE);
            failLayout.setVisibility(View.GONE);
            loadWallpapers();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 covers both launches in onItemClick; only RESULT_OK marks the tapped
        // wallpaper, and a null item at that position is ignored.
        switch (requestCode) {
            case 8:
                if (resultCode != Activity.RESULT_OK) return;
                WallpaperBean wallpaperBean = adapter.getItem(clickedPosition);
                if (wallpaperBean == null) return;
                wallpaperBean.setHasVideoAd(1);
                recyclerView.notifyItemChanged(clickedPosition);
                break;
            default:
        }
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes showWallpapers replace the grid, and clearing load-all
        // re-enables load-more.
        page = 1;
        recyclerView.setHasLoadAll(false);
        loadWallpapers();
    }

    @Override
    public void onLoadMore() {
        // Load-more and retry reuse the current page, which did not advance after a failed
        // request.
        loadWallpapers();
    }

    @Override
    public void onLoadRetry() {
        loadWallpapers();
    }

    /**
     * Stores the arguments under the keys onActivityCreated reads; isVip goes under category_vip.
     */
    public static LightingFragment newInstance(String type, int categoryId, String sort, boolean isVip) {
        LightingFragment fragment = new LightingFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("category_id", categoryId);
        bundle.putBoolean("category_vip", isVip);
        bundle.putString("wallpaper_type", type);
        bundle.putString("sort_type", sort);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onVipChanged(boolean vip) {
        // The null checks cover a broadcast arriving when no views were bound. Losing VIP resets
        // the list view before the redraw; gaining it only updates noAds.
        if (recyclerView != null && adapter != null) {
            if (!vip) {
                recyclerView.reset();
            }
            adapter.noAds = vip;
            recyclerView.notifyDataChanged();
        }
    }

    public void onItemClick(int imagePosition, int wallpaperId, WallpaperBean wallpaper) {
        clickedPosition = imagePosition;
        if ("3d".equals(wallpaperType)) {
            ThreeDPreViewActivity.start(this, 8, wallpaperId, wallpaper);
            EventTracker.getInstance().logEvent("detail_page_3d_wallpaper_show_list");
        } else {
            // page is the next page to fetch at this point, for example 2 after one non-empty
            // first page, and is passed along with the adapter's current items.
            VideoPagerActivity.launchFromCategory(
                    this,
                    8,
                    categoryId,
                    sortType,
                    page,
                    wallpaperId,
                    adapter.items);
            EventTracker.getInstance().logEvent("detail_page_lighting_wallpaper_show_cate");
        }
    }

    public final void loadWallpapers() {
        Map<String, String> map = new HashMap<>();
        map.put("packageName", getContext().getPackageName());
        map.put("versionCode", AppUtils.getVersionCode(getContext()));
        map.put("pageSize", Integer.toString(102));
        map.put("page", Integer.toString(page));
        map.put("cate_id", Integer.toString(categoryId));
        map.put("sort", sortType);

        RetrofitNetwork.INSTANCE.getRequest().listCategoryWallpaper(map).enqueue(new WallpaperListCallback(this));
    }

    public final void showWallpapers(List<WallpaperBean> list) {
        if (list == null) {
            list = Collections.emptyList();
        }

        // Items with an even id are marked free before display; id 12 gets is_free 1, while id 7
        // keeps the server's value.
        for (int size = 0; size < list.size(); size++) {
            if (list.get(size).getId() % 2 == 0) {
                list.get(size).setIs_free(1);
            }
        }

        // Page 1 means a first load or refresh: loading and fail screens are hidden, refresh is
        // enabled and stopped, and the grid content is replaced.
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

        // A page shorter than 51 items ends paging, for example 40 items; the 102 passed below
        // matches the requested pageSize.
        if (list.size() < 51) {
            recyclerView.setHasLoadAll(true);
        }

        recyclerView.onLoadFinished(list.size(), 102);
        // Only a non-empty page advances the counter, so an empty page is not skipped over.
        if (list.size() > 0) {
            page++;
        }
    }

    private class LightingRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skips the redraw if a broadcast arrives before the adapter or list is set.
            if (adapter == null || recyclerView == null) {
                return;
            }
            recyclerView.notifyDataChanged();
        }
    }

    private class LightingVipReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter == null) return;

            // VIP state comes from the removeAllAds preference, not from the intent, and is
            // applied through onVipChanged.
            boolean vip = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
            onVipChanged(vip);
        }
    }


}
