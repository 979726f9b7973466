/*
 * Shows 3D wallpapers in a three-column grid built from a two-stage fetch: loadHotWallpapers
 * requests the wallpapers, HotWallpaperCallback passes them (or a cache) to loadCategories, and
 * CategorySummaryCallback hands both lists to bindContent. renderContent wraps them into rows: a
 * header holding categories 11 and 7, one row per wallpaper, and a footer holding categories 8 and
 * 9. Views are looked up only when external storage is mounted, and receivers set up there refresh
 * the adapter on VIP or unlock broadcasts.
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
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.DiversionBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;
import com.belnenor.videos.amazing.wallpapers.network.entity.HeadItemBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import app.config.ConfigKeys;
import app.dialog.ContactUsDialog;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.DiversionAdapter;
import app.widget.SpaceItemDecoration2;
import common.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ThreeDFragment extends BaseWallpaperFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, DiversionAdapter.Listener {

    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private LinearLayout failLayout;
    /**
     * Container for the no-sensor banner, made visible only by showNoSensorBanner.
     */
    private FrameLayout includeLayout;

    public DiversionAdapter adapter;
    private ContactUsDialog sensorDialog;

    /**
     * Filled at each setup with a new HashSet copied from the stored ids, so adding to it does not
     * change that stored list.
     */
    public Set<Integer> favoriteIds;
    /**
     * At 1, renderContent replaces the adapter items and resets the loading, fail and refresh
     * views; any other value makes it append.
     */
    private int page = 1;
    /**
     * Set from the is_vip_user argument at setup and from the removeAllAds preference on a VIP
     * broadcast; the adapter is built with it.
     */
    private boolean isVipUser = false;
    /**
     * Reset to 100000 at each setup, then set to 100001 when the first request is sent or 100002
     * when there is no network.
     */
    private int loadState = 100000;

    //header categories
    private int headCateId1 = 11;
    private int headCateId2 = 7;
    //footer categories
    private int footerCateId1 = 8;
    private int footerCateId2 = 9;
    /**
     * Both arrays copy the id fields when the fragment is constructed, so renderContent matches
     * these values and assigning the fields later changes nothing.
     */
    private int[] headCateIds = new int[]{headCateId1, headCateId2};
    private int[] footerCateIds = new int[]{footerCateId1, footerCateId2};

    /**
     * Redraws all rows on an unlock broadcast, but only once both the adapter and the grid exist.
     */
    private class AdapterRefreshReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null && getRecyclerView() != null) {
            adapter.notifyDataSetChanged();
        }
        }
    }

    /**
     * Reads the ad-removal state from PrefsManager rather than from the intent, and sets the
     * adapter's ad-free flag to match.
     */
    private class VipStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter == null)
                return;
            boolean isVip = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
            isVipUser = isVip;
            if (recyclerView != null && adapter != null) {
                adapter.setAdFree(isVip);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Accessors used by the callbacks to update these views from outside the class; the views stay
     * null when setup skipped them because storage was not mounted.
     */
    public DiversionAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public SwipeRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    public LinearLayout getLoadingLayout() {
        return loadingLayout;
    }

    public LinearLayout getFailLayout() {
        return failLayout;
    }

    /**
     * Always asks for page 1 with 102 items of type 3d; each call enqueues a new request, so two
     * quick reload taps run the callbacks twice.
     */
    private void loadHotWallpapers() {
        Map<String, String> queries = new HashMap<>();
        queries.put("packageName", getContext().getPackageName());
        queries.put("versionCode", AppUtils.getVersionCode(getContext()));
        queries.put("pageSize", Integer.toString(102));
        queries.put("page", Integer.toString(1));
        queries.put("w_type", "3d");
        RetrofitNetwork.INSTANCE.getRequest().listHotWallpaper(queries)
                .enqueue(new HotWallpaperCallback(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A missing argument bundle leaves isVipUser unchanged, which is false for a new instance.
        Bundle args = getArguments();
        if (args != null) {
            isVipUser = args.getBoolean("is_vip_user");
        }
        EventTracker.getInstance().logEvent("wallpaper_3d_list_page_show");
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            refreshLayout = findView(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            // Stays disabled until renderContent shows page 1 or a failure callback enables it, so
            // a pull cannot start a second load during the first.
            refreshLayout.setEnabled(false);

            recyclerView = findView(R.id.rv_3d);
            loadingLayout = findView(R.id.ll_loading);
            failLayout = findView(R.id.ll_fail);
            includeLayout = findView(R.id.include_layout);

            findView(R.id.tv_reload).setOnClickListener(this);
            findView(R.id.tv_sensor_error).setOnClickListener(this);
            showNoSensorBanner();

            sensorDialog = new ContactUsDialog(getContext());
            // This action, onMoreWallpapersClick and onCategoryClick all cast the host to
            // MainActivity, so the fragment must be hosted there.
            sensorDialog.listener = () -> {
                ((MainActivity) getActivity()).showNoticeDialog();
                EventTracker.getInstance().logEvent("no_sensor_page_contact_click");
            };
            // Requests an interstitial on every view setup; the removeAllAds preference only skips
            // starting it.
            showInterstitial("1003", R.string.gms_insert_3d,
                    R.string.fb_insert_3d);

            adapter = new DiversionAdapter(isVipUser, "3d", getActivity(), this);
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(),3);
            SpaceItemDecoration2 itemDecoration = new SpaceItemDecoration2(AppUtils.dpToPx(getContext(), 8.0F));
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setListener(this);
            addScrollListener(recyclerView);

            favoriteIds = new HashSet<>(PrefsManager.getInstance().get3dNoVideoIds());

            if (loadState != 100000) {
                loadState = 100000;
            }
            // The layout left visible matters later: the failure callbacks show the fail layout
            // only while loading is visible. With no network no request is sent, and the reload
            // button starts one.
            if (AppUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadHotWallpapers();
                loadState = 100001;
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
                loadState = 100002;
            }
            // Registered last; BaseFragment.onDestroyView unregisters both receivers.
            registerVipReceiver(new VipStatusReceiver());
            registerUnlockReceiver(new AdapterRefreshReceiver());
        }
    }

    private void showNoSensorBanner() {
        // The banner is never hidden here, so once shown it stays visible until the view is
        // rebuilt.
        if (GrayStatus.tip_banner_show_control) {
            // The banner is shown only when has_watched_reward is set and AppHelper.hasMotionSensor() is false.
            boolean hasSee = PrefsManager.getInstance().prefs.getBoolean("has_watched_reward", false);
            if (hasSee && !AppHelper.hasMotionSensor()) {
                includeLayout.setVisibility(View.VISIBLE);
                EventTracker.getInstance().logEvent("no_sensor_banner_show");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 8 is the one onWallpaperClick passes to ThreeDPreViewActivity, so returning
        // from the preview re-checks the banner condition.
        if (requestCode == 8) {
            showNoSensorBanner();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                // Showing loading first means a failed reload brings the fail layout back, since
                // the callbacks check loading visibility; page is left as it is.
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadHotWallpapers();
                break;
            case R.id.tv_sensor_error:
                if (sensorDialog != null) {
                    sensorDialog.show();
                    EventTracker.getInstance().logEvent("no_sensor_page_show");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the same storage check as onActivityCreated, which looks up the 3D views only in
        // the mounted case.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return inflater.inflate(R.layout.fragment_3d, container, false);
        } else {
            return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
        }
    }

    /**
     * Called by HotWallpaperCallback with the wallpaper list, live or cached, to start the
     * category stage.
     */
    void loadCategories(List wallpapers) {
        loadCategorySummary(wallpapers);
    }

    @Override
    public void onMoreWallpapersClick() {
        ((MainActivity) getActivity()).openCategoryTabFromPush();
    }

    /**
     * Called by CategorySummaryCallback once both lists are known.
     */
    void bindContent(List wallpapers, List categories) {
        renderContent(wallpapers, categories);
    }

    private void loadCategorySummary(List wallpapers) {
        // A response can arrive after the fragment is detached; then no category request is sent
        // and nothing is rendered.
        if (getContext() == null) {
            return;
        }
        Map<String, String> queries = new HashMap<>();
        queries.put("packageName", getContext().getPackageName());
        queries.put("versionCode", AppUtils.getVersionCode(getContext()));
        queries.put("pageSize", Integer.toString(20));
        queries.put("page", Integer.toString(1));
        queries.put("limit", Integer.toString(10));
        RetrofitNetwork.INSTANCE.getRequest().listCategorySummary(queries)
                .enqueue(new CategorySummaryCallback(this, wallpapers));
    }

    private void renderContent(List wallpapers, List categories) {
        // If either list is null both become empty, so a null category list also drops the
        // wallpapers and only empty header and footer rows remain.
        if (wallpapers == null || categories == null) {
            wallpapers = Collections.emptyList();
            categories = Collections.emptyList();
        }
        List<CategoryBean> head = new ArrayList<>();
        List<CategoryBean> footer = new ArrayList<>();
        // Categories are picked in id order, not server order. Example: ids 7, 11, 8 give head
        // [11, 7] and footer [8]; a repeated id is added each time it appears.
        for (int i = 0; i < 2; i++) {
            for (Object category : categories) {
                CategoryBean c = (CategoryBean) category;
                if (c.getCate_id() == headCateIds[i]) {
                    head.add(c);
                }
                if (c.getCate_id() == footerCateIds[i]) {
                    footer.add(c);
                }
            }
        }
        // Rows are one header, one per wallpaper, then one footer, so 3 wallpapers give 5 rows.
        List<DiversionBean> zip = new ArrayList<>();
        zip.add(new DiversionBean("3d", new HeadItemBean("Magic", "Male", R.drawable.ic_3d_item1, R.drawable.ic_3d_item2, head), null, null));
        Iterator iterator = wallpapers.iterator();
        while (iterator.hasNext()) {
            WallpaperBean wallpaperBean = (WallpaperBean) iterator.next();
            zip.add(new DiversionBean("3d", null, wallpaperBean, null));
        }
        zip.add(new DiversionBean("3d", null, null, footer));
        if (page == 1) {
            loadingLayout.setVisibility(View.GONE);
            failLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(false);
            adapter.setItems(zip);
        } else {
            adapter.addItems(zip);
        }
    }

    @Override
    public void onRefresh() {
        // Resetting page makes the fresh result replace the rows rather than be appended to them.
        page = 1;
        loadHotWallpapers();
    }

    @Override
    public void onWallpaperClick(int adapterPosition, int viewPosition, WallpaperBean wallPaper) {
        if (wallPaper == null) {
            return;
        }
        ThreeDPreViewActivity.start(this,
                8,
                viewPosition,
                wallPaper);
        EventTracker.getInstance().logEvent("detail_page_lighting_wallpaper_show_list");
        // The content event needs a context, so it is skipped once the fragment is detached.
        if (getActivity() != null) {
            AdEventTracker.getInstance().logContentEvent(getContext().getString(R.string.fb_content_event_decription));
        }
    }

    @Override
    public void onCategoryClick(String title) {
        ((MainActivity) getActivity()).showLoadingDialog();
    }
}
