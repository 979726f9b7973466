/*
 * Shows a three-column grid of 4K wallpapers, filled page by page from a signed network request,
 * with a locally stored list as a second source. onActivityCreated binds the views, seeds the
 * stored list from a bundled JSON asset when it is empty, and sends the first request. The
 * response callback then reaches showWallpapers and cacheWallpapers through the static accessors.
 * The page counter is shared state: loadWallpapers asks for page + 1, showWallpapers advances it
 * after each non-empty batch, and onRefresh resets it to 0 so the next batch replaces the grid
 * instead of appending. Broadcast receivers redraw the grid when the ad-free or unlock state
 * changes.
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
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.FourKPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;
import com.belnenor.videos.amazing.wallpapers.view.LoadMoreRecyclerView;

import app.config.ConfigKeys;
import app.widget.SpaceItemDecoration2;
import app.storage.AppUtils;
import app.storage.FourKDataListType;
import app.storage.PrefsManager;
import app.wallpaper.adapter.FourKAdapter;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import security.mobo.security.SecurityMgr;

public class FourKFragment extends BaseWallpaperFragment implements LoadMoreRecyclerView.LoadMoreListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public LoadMoreRecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingLayout, failLayout;

    /**
     * page counts the batches already shown, starting at 0. When loading is true, onLoadMore
     * slices the stored list instead of asking the network. vipUser is handed to the adapter and
     * later updated by VipChangeReceiver.
     */
    public int page = 0;
    public boolean loading = false, vipUser = false;
    public FourKAdapter adapter;

    /**
     * These static accessors let the response callback in this package reach the fragment's views,
     * state and methods.
     */
    public static LinearLayout getFailLayout(FourKFragment fragment) {
        return fragment.failLayout;
    }

    public static FourKAdapter getAdapter(FourKFragment fragment) {
        return fragment.adapter;
    }

    public static LoadMoreRecyclerView getRecyclerView(FourKFragment fragment) {
        return fragment.recyclerView;
    }

    public static int getPage(FourKFragment fragment) {
        return fragment.page;
    }

    public static SwipeRefreshLayout getRefreshLayout(FourKFragment fragment) {
        return fragment.refreshLayout;
    }

    public static LinearLayout getLoadingLayout(FourKFragment fragment) {
        return fragment.loadingLayout;
    }

    /**
     * Stores the flag that onLoadMore checks and returns the same value it was given.
     */
    public static boolean setLoading(FourKFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static void showWallpapersFor(FourKFragment fragment, List list) {
        fragment.showWallpapers(list);
    }

    public static void cacheWallpapersFor(FourKFragment fragment, List list) {
        fragment.cacheWallpapers(list);
    }

    public static List getPageItemsFor(FourKFragment fragment, int page) {
        return fragment.getPageItems(page);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // is_vip_user is read before the storage check, so vipUser is set even when the no-sdcard
        // layout is shown.
        if (getArguments() != null) {
            vipUser = getArguments().getBoolean("is_vip_user");
        }

        // This must match the check in onCreateView. Without mounted external storage the
        // no-sdcard layout is inflated, these view ids are absent, and all setup here is skipped.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.colorPrimary);
            refreshLayout.setOnRefreshListener(this);
            // Pull-to-refresh stays off until showWallpapers has displayed the first batch.
            refreshLayout.setEnabled(false);
            recyclerView = (LoadMoreRecyclerView) findView(R.id.recycler_view);
            loadingLayout = (LinearLayout) findView(R.id.ll_loading);
            failLayout = (LinearLayout) findView(R.id.ll_fail);
            findView(R.id.tv_reload).setOnClickListener(this);

            showInterstitial("1006", R.string.gms_insert_lighting, R.string.fb_insert_lighting);

            if (getArguments() != null) {
                vipUser = getArguments().getBoolean("is_vip_user");
            }

            adapter = new FourKAdapter(getContext(), vipUser);
            // Item clicks go to openPreview, which ignores null items.
            adapter.setOnItemClickListener(this::openPreview);
            recyclerView.addItemDecoration(new SpaceItemDecoration2(AppUtils.dpToPx(getContext(), 8.0F)));
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
            recyclerView.setAdapter(adapter);
            recyclerView.setOnLoadMoreListener(this);
            addScrollListener(recyclerView);

            // 本地没有数据时从assets读取预置列表
            if (CollectionUtils.isEmpty(PrefsManager.getInstance().getFourKLocalData())) {
                // available() is taken as the whole asset length and read in one call. If opening
                // or reading fails, json stays empty, Gson returns null, and the isEmpty check
                // below skips saving.
                String json = "";
                try (InputStream is = getContext().getAssets().open("fourk_list.json")) {
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    json = new String(buffer);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                List<FourKWallpaperItem.DataBeanX.DataBean> list = new Gson().fromJson(json, new FourKDataListType().getType());
                if (!CollectionUtils.isEmpty(list)) {
                    PrefsManager.getInstance().saveFourKLocalData(list);
                }
            }
            // Without a network only the fail layout is shown and nothing is requested; its reload
            // button retries through onClick.
            if (AppUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadWallpapers();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }

            // Registered only on the mounted-storage path, after the adapter exists.
            registerVipReceiver(new FourKFragment.VipChangeReceiver());
            registerUnlockReceiver(new FourKFragment.AdapterRefreshReceiver());
        }
    }

    @Override
    public void onClick(View v) {
        // Reload shows the spinner and requests page + 1 again, so a failed first load retries
        // page 1.
        switch (v.getId()) {
            case R.id.tv_reload:
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadWallpapers();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Picks the layout by the same storage check that onActivityCreated uses to decide whether
        // to bind views.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return inflater.inflate(R.layout.fragment_4k, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
    }

    @Override
    public void onLoadMore() {
        // Once loading has been set true through setLoading, the next batch is sliced from the
        // stored list at index page; otherwise another network page is requested.
        if (loading) {
            showWallpapers(getPageItems(page));
        } else {
            loadWallpapers();
        }
    }

    public final void loadWallpapers() {
        // Server pages start at 1, so page 0 here requests page 1. pageSize 102 matches the slice
        // size in getPageItems.
        Map<String, String> params = new HashMap<>();
        params.put("packageName", getContext().getPackageName());
        params.put("versionCode", AppUtils.getVersionCode(getContext()));
        params.put("pageSize", Integer.toString(102));
        params.put("page", Integer.toString(page + 1));
        params.put("tm", Long.toString(System.currentTimeMillis()));
        // sign is computed over the map as filled so far, so any new parameter must be put before
        // this line; tm carries the current time in milliseconds.
        params.put("sign", SecurityMgr.mdEncryption(getContext(), params));
        // The reply goes to FourKListCallback, which holds this fragment and calls back through
        // the static accessors.
        RetrofitNetwork.INSTANCE.getRequest().list4KWallpaper(params).enqueue(new FourKListCallback(this));
    }

    // 从本地缓存中按页读取
    public final List<FourKWallpaperItem.DataBeanX.DataBean> getPageItems(int page) {
        // Slices batch number page, 102 items each, as a subList view backed by the stored list.
        // With 250 stored items: page 1 gives indexes 102 to 204; page 2 clamps 306 to 250 and
        // gives 204 to 250; page 3 starts at 306, which is at least 250, so it returns an empty
        // list.
        List<FourKWallpaperItem.DataBeanX.DataBean> list = PrefsManager.getInstance().getFourKLocalData();
        if (page * 102 >= list.size()) {
            return Collections.emptyList();
        } else {
            int end = (page + 1) * 102;

            if (end > list.size())
                end = list.size();

            return list.subList(page * 102, end);
        }
    }

    public final void showWallpapers(List<FourKWallpaperItem.DataBeanX.DataBean> list) {
        // A null batch is treated as empty, which also marks the grid as fully loaded below.
        if (list == null) {
            list = Collections.emptyList();
        }

        // The first batch replaces the adapter contents, hides both status layouts, enables
        // pull-to-refresh, stops its spinner and turns on auto load-more. Later batches are
        // appended.
        if (page == 0) {
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
            recyclerView.setAutoLoadMoreEnable(true);
            adapter.replaceItems(list);
        } else {
            adapter.appendItems(list);
        }
        // An empty batch tells the recycler view that nothing more can be loaded; onRefresh clears
        // that flag.
        if (list.size() == 0) {
            recyclerView.setHasLoadAll(true);
        }
        recyclerView.finishLoadMore(list.size());
        // page only advances on a non-empty batch. After three full batches page is 3, and the
        // next request asks for page 4.
        if (list.size() > 0) {
            page++;
        }
    }

    public final void cacheWallpapers(List<FourKWallpaperItem.DataBeanX.DataBean> list) {
        // Merges a batch into the stored list by equals(): a matching item is replaced in place, a
        // new one is appended, and the merged list is saved back.
        List<FourKWallpaperItem.DataBeanX.DataBean> localList = PrefsManager.getInstance().getFourKLocalData();

        // Nothing is stored when either list is empty, so merging relies on the stored list having
        // been seeded, for example from the bundled asset.
        if (CollectionUtils.isEmpty(localList) || CollectionUtils.isEmpty(list))
            return;

        for (FourKWallpaperItem.DataBeanX.DataBean dataBean : list) {
            int index = localList.indexOf(dataBean);
            if (index > -1) {
                localList.set(index, dataBean);
            } else {
                localList.add(dataBean);
            }
        }

        PrefsManager.getInstance().saveFourKLocalData(localList);
    }

    @Override
    public void onRefresh() {
        // Resetting page to 0 makes showWallpapers replace the grid, and clearing loading sends
        // the next load-more back to the network.
        loading = false;
        page = 0;
        recyclerView.setHasLoadAll(false);
        loadWallpapers();
    }

    @Override
    public void onLoadMoreEnd() {

    }

    /**
     * type and catId are not used. A non-null item opens the preview with request code 8, and
     * onActivityResult ignores its result.
     */
    public void openPreview(int type, int catId, FourKWallpaperItem.DataBeanX.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }

        FourKPreViewActivity.start(this, 8, dataBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * On each broadcast, reads the removeAllAds preference, stores it in vipUser and the adapter's
     * noAds, and redraws every item. Does nothing before the adapter exists.
     */
    private class VipChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter == null) return;

            boolean currentVip = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
            vipUser = currentVip;
            if (recyclerView != null && adapter != null) {
                adapter.noAds = currentVip;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Redraws every item on an unlock broadcast once the grid has been set up.
     */
    private class AdapterRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null && recyclerView != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
