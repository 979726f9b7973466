/*
 * Shows the lighting wallpaper grid in three columns, with a head cell of two categories, one cell
 * per hot wallpaper and a tail cell of two more categories. When external storage is mounted,
 * onActivityCreated wires the views, shows an interstitial and attaches a DiversionAdapter. If the
 * network is up, it calls requestHotWallpapers, whose callback gets this fragment.
 * loadCategorySummary passes the wallpapers on with the category request, so showWallpaperList can
 * merge both lists into the adapter. The page field decides whether that merge replaces or
 * appends, and two broadcast receivers redraw the adapter when ads or unlocks change.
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
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.DiversionBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.HeadItemBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import app.config.ConfigKeys;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.DiversionAdapter;
import app.widget.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LightingFragment2 extends BaseWallpaperFragment
	implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, DiversionAdapter.Listener {
	public SwipeRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	public DiversionAdapter adapter;
	public LinearLayout loadingLayout;
	public LinearLayout failLayout;
	public TextView reloadView;
	/**
	 * Starts from the "is_vip_user" argument and is passed to the adapter when it is built;
	 * VipStatusReceiver later overwrites it from the removeAllAds preference.
	 */
	public boolean isVip = false;
	/**
	 * In showWallpaperList, 1 means replace the adapter's items and any other value means append;
	 * onRefresh sets it back to 1.
	 */
	public int page = 1;
	public int headCateIdA = 12;
	public int headCateIdB = 1;
	public int tailCateIdA = 15;
	public int tailCateIdB = 4;

	/**
	 * Filled once, at construction, with the values the id fields hold at that point, so later
	 * writes to headCateIdA or the other id fields do not reach these arrays.
	 */
	public int[] headCateIds = new int[]{
			headCateIdA,
			headCateIdB
	};
	public int[] tailCateIds = new int[]{
			tailCateIdA,
			tailCateIdB,
	};

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			isVip = args.getBoolean("is_vip_user");
		}
		EventTracker.getInstance().logEvent("wallpaper_lighting_list_page_show");
		// Views are looked up only under the same storage test that made onCreateView inflate
		// fragment_lighting; the no-sdcard layout lacks these ids.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
			refreshLayout.setColorSchemeResources(R.color.green);
			refreshLayout.setOnRefreshListener(this);
			// Pull-to-refresh stays off until showWallpaperList has shown a first page.
			refreshLayout.setEnabled(false);
			recyclerView = (RecyclerView) findView(R.id.rv_lighting);
			loadingLayout = (LinearLayout) findView(R.id.ll_loading);
			failLayout = (LinearLayout) findView(R.id.ll_fail);
			reloadView = (TextView) findView(R.id.tv_reload);
			reloadView.setOnClickListener(this);
			showInterstitial("1006", R.string.gms_insert_lighting, R.string.fb_insert_lighting);
			adapter = new DiversionAdapter(isVip, "lighting", getActivity(), this);
			GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
			recyclerView.addItemDecoration(new SpaceItemDecoration2(AppUtils.dpToPx(getContext(), 8.0F)));
			recyclerView.setHasFixedSize(true);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(adapter);
			adapter.setListener(this);
			addScrollListener(recyclerView);
			// With no network the fail layout is shown, and its reload text retries the request
			// through onClick.
			if (AppUtils.isNetworkAvailable(getContext())) {
				loadingLayout.setVisibility(View.VISIBLE);
				failLayout.setVisibility(View.GONE);
				requestHotWallpapers();
			} else {
				loadingLayout.setVisibility(View.GONE);
				failLayout.setVisibility(View.VISIBLE);
			}
			// The receivers ignore their constructor argument, so null is passed.
			registerVipReceiver(new VipStatusReceiver(null));
			registerUnlockReceiver(new DataChangedReceiver(null));
		}
	}

	@Override
	public void onClick(View view) {
		// Reload hides the fail view and shows the loading view again before repeating the first
		// request.
		if (view.getId() == R.id.tv_reload) {
			loadingLayout.setVisibility(View.VISIBLE);
			failLayout.setVisibility(View.GONE);
			requestHotWallpapers();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return inflater.inflate(R.layout.fragment_lighting, container, false);
		} else {
			return inflater.inflate(R.layout.fragment_no_sdcard, container, false);
		}
	}

	@Override
	public void onMoreWallpapersClick() {
		((MainActivity) getActivity()).openCategoryTabFromPush();
	}

	@Override
	public void onRefresh() {
		// Resets to the first page so the result replaces, rather than appends to, the current
		// list.
		page = 1;
		requestHotWallpapers();
	}

	@Override
	public void onWallpaperClick(int categoryPosition, int itemPosition, WallpaperBean bean) {
		// showWallpaperList puts the head cell first, so one is subtracted to get the wallpaper's
		// index; for example, item position 3 becomes index 2.
		int index = itemPosition - 1;
		List<DiversionBean> items = adapter.items;
		List<WallpaperBean> wallpapers;
		if (items == null) {
			wallpapers = null;
		} else {
			// collect the wallpaper entries of the adapter's items for the pager
			adapter.wallpapers.clear();
			// Cells with no wallpaper are skipped, so the list holds only the wallpaper entries,
			// in adapter order.
			for (DiversionBean item : items) {
				if (item.getWallpaperBeans() != null) {
					adapter.wallpapers.add(item.getWallpaperBeans());
				}
			}
			wallpapers = adapter.wallpapers;
		}
		// The pager also gets the page after the current one.
		VideoPagerActivity.launchFromList(this, 8, page + 1, index, wallpapers);
		EventTracker.getInstance().logEvent("detail_page_3d_wallpaper_show_list");
		// Checked so that getContext is not used once the fragment is detached.
		if (getActivity() != null) {
			String content = getContext().getString(R.string.fb_content_event_decription);
			AdEventTracker.getInstance().logContentEvent(content);
		}
	}

	@Override
	public void onCategoryClick(String categoryName) {
		((MainActivity) getActivity()).showLoadingDialog();
	}

	/**
	 * Does nothing when detached; it always asks for page 1 with 102 items of type "lighting",
	 * whatever the page field holds.
	 */
	public final void requestHotWallpapers() {
		Context context = getContext();
		if (context == null) {
			return;
		}

		Map<String, String> fields = new HashMap<>();
		fields.put("packageName", context.getPackageName());
		fields.put("versionCode", AppUtils.getVersionCode(context));
		fields.put("pageSize", Integer.toString(102));
		fields.put("page", Integer.toString(1));
		fields.put("w_type", "lighting");
		RetrofitNetwork.INSTANCE.getRequest().listHotWallpaper(fields)
				.enqueue(new LightingWallpaperCallback(this));
	}

	/**
	 * Uses the same paging fields plus a limit of 10, and hands the wallpapers to the callback so
	 * both lists can reach showWallpaperList together.
	 */
	public final void loadCategorySummary(List<WallpaperBean> beans) {
		if (getContext() == null) {
			return;
		}

		Map<String, String> fields = new HashMap<>();
		fields.put("packageName", getContext().getPackageName());
		fields.put("versionCode", AppUtils.getVersionCode(getContext()));
		fields.put("pageSize", Integer.toString(102));
		fields.put("page", Integer.toString(1));
		fields.put("limit", Integer.toString(10));
		RetrofitNetwork.INSTANCE.getRequest().listCategorySummary(fields)
				.enqueue(new LightingCategoryCallback(this, beans));
	}

	public final void showWallpaperList(List<WallpaperBean> beans, List<CategoryBean> cateBeans) {
		// If either list is null, both are replaced with empty lists, so the grid then holds only
		// the head and tail cells with no categories.
		if (beans == null || cateBeans == null) {
			beans = Collections.emptyList();
			cateBeans = Collections.emptyList();
		}

		List<CategoryBean> headCateBeans = new ArrayList<>();
		List<CategoryBean> tailCateBeans = new ArrayList<>();
		// The outer loop follows the id arrays, so the head list is ordered 12 then 1 and the tail
		// list 15 then 4. Given categories with ids 1, 4, 12 and 15, head is [12, 1] and tail is
		// [15, 4]; a category whose id appears twice in the input is added twice.
		for (int i = 0; i < 2; i ++) {
			for (CategoryBean cateBean : cateBeans) {
				if (cateBean.getCate_id() == headCateIds[i]) {
					headCateBeans.add(cateBean);
				}
				if (cateBean.getCate_id() == tailCateIds[i]) {
					tailCateBeans.add(cateBean);
				}
			}
		}

		// Built as head cell, then the N wallpapers, then the tail cell, N + 2 cells in all.
		List<DiversionBean> cellBeans = new ArrayList<>();
		int item1Title = R.drawable.ic_lighting_item1;
		int item2Title = R.drawable.ic_lighting_item2;
		HeadItemBean headItem = new HeadItemBean("Marvel", "Anime", item1Title, item2Title, headCateBeans);
		DiversionBean cellBean = new DiversionBean("lighting", headItem, null, null);
		cellBeans.add(cellBean);

		for (WallpaperBean bean : beans) {
			DiversionBean wallpaperItem = new DiversionBean("lighting", null, bean, null);
			cellBeans.add(wallpaperItem);
		}
		cellBean = new DiversionBean("lighting", null, null, tailCateBeans);
		cellBeans.add(cellBean);

		// A first page also hides the loading and fail views, enables pull-to-refresh and stops
		// the refresh spinner.
		if (page == 1) {
			loadingLayout.setVisibility(View.GONE);
			failLayout.setVisibility(View.GONE);
			refreshLayout.setEnabled(true);
			refreshLayout.setRefreshing(false);
			adapter.setItems(cellBeans);
		} else {
			adapter.addItems(cellBeans);
		}
	}

	private class DataChangedReceiver extends BroadcastReceiver {
		public DataChangedReceiver(LightingWallpaperCallback callback) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// On each broadcast, redraws all items once the adapter and list exist.
			if (adapter != null && recyclerView != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private class VipStatusReceiver extends BroadcastReceiver {
		public VipStatusReceiver(LightingWallpaperCallback callback) {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (adapter == null) {
				return;
			}

			// Reads the ad-free flag, false when unset, and stores it as the fragment's VIP status
			// before the adapter redraws.
			boolean status = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
			isVip = status;
			if (recyclerView != null && adapter != null) {
				adapter.setAdFree(status);
				adapter.notifyDataSetChanged();
			}
		}
	}

}
