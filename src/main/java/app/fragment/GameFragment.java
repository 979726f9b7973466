/*
 * Lists game wallpaper sections vertically, with a "My Game" section of recommended and
 * user-managed games put first, and each refresh replacing the whole list. requestGames sends a
 * signed request. Its callback either shows the result after addMyGameSection or, on failure,
 * falls back to loadCachedGames, which reads the stored game list and reloads bundled app data
 * when that is empty. Separately, when the tab becomes visible a push-category request may lead to
 * showGuide. showGuide opens a dialog for one game, records its id so later guides pick another,
 * and keeps selectedGame for the dialog's click listener. Broadcast receivers redraw the list on
 * ad-free or unlock changes.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.common.util.CollectionUtils;
import com.google.gson.Gson;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.config.ConfigKeys;
import app.dialog.GamePushDialog;
import app.storage.AppUtils;
import app.storage.PrefsManager;
import app.storage.RecommendConfig;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.GameSectionAdapter;
import common.util.AppHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import security.mobo.security.SecurityMgr;

// 游戏列表界面
public class GameFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    public RecyclerView recyclerView;
    public SwipeRefreshLayout refreshLayout;
    public LinearLayout loadingLayout, failLayout;
    public TextView reloadButton;
    public GameSectionAdapter adapter;
    public boolean vipUser = false;
    /**
     * guideDialog is created once in onActivityCreated and reused by every showGuide call.
     * selectedGame is the game it last showed; the dialog listener opens it and
     * GamePushCategoryCallback checks it.
     */
    public GamePushDialog guideDialog;
    public GameListBean selectedGame = null;

    /**
     * These static accessors let the network callbacks in this package reach the fragment's views
     * and methods.
     */
    public static GameSectionAdapter getAdapter(GameFragment fragment) {
        return fragment.adapter;
    }

    public static RecyclerView getRecyclerView(GameFragment fragment) {
        return fragment.recyclerView;
    }

    public static SwipeRefreshLayout getRefreshLayout(GameFragment fragment) {
        return fragment.refreshLayout;
    }

    public static void loadCachedGamesFor(GameFragment fragment) {
        fragment.loadCachedGames();
    }

    public static GameListBean getSelectedGame(GameFragment fragment) {
        return fragment.selectedGame;
    }

    public static void addMyGameSectionFor(GameFragment fragment, List list) {
        fragment.addMyGameSection(list);
    }

    public static void showGamesFor(GameFragment fragment, List list) {
        fragment.showGames(list);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both page-show events are logged every time the activity is created, before the storage
        // check.
        EventTracker.getInstance().logEvent("game_list_page_show");

        if (getArguments() != null) {
            vipUser = getArguments().getBoolean("is_vip_user");
        }

        EventTracker.getInstance().logEvent("wallpaper_cate_list_page_show");
        // Without mounted external storage the setup below is skipped: no views are bound, no
        // request is sent and no receivers are registered.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            recyclerView = (RecyclerView) findView(R.id.rv_game);
            refreshLayout = (SwipeRefreshLayout) findView(R.id.refresh_layout);
            refreshLayout.setColorSchemeResources(R.color.green);
            refreshLayout.setOnRefreshListener(this);
            // Pull-to-refresh stays off until showGames runs or a request fails.
            refreshLayout.setEnabled(false);
            loadingLayout = (LinearLayout) findView(R.id.ll_loading);
            failLayout = (LinearLayout) findView(R.id.ll_fail);
            reloadButton = (TextView) findView(R.id.tv_reload);
            reloadButton.setOnClickListener(this);

            guideDialog = new GamePushDialog(getContext());
            adapter = new GameSectionAdapter(vipUser, this);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setAdapter(adapter);
            // The dialog action opens the game last picked by showGuide with request code 8.
            // onActivityResult answers that code by reloading the list while
            // game_detail_return_ads_control is on.
            guideDialog.listener = () -> {
                if (selectedGame != null) {
                    GameActivity.start(this, 8, selectedGame, false);
                }
                EventTracker.getInstance().logEvent("game_guide_page_click");
            };

            if (AppUtils.isNetworkAvailable(getContext())) {
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);

                requestGames();
            } else {
                loadingLayout.setVisibility(View.GONE);
                failLayout.setVisibility(View.VISIBLE);
            }

            registerVipReceiver(new VipChangeReceiver());
            registerUnlockReceiver(new AdapterRefreshReceiver());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (GrayStatus.game_detail_return_ads_control) {
            switch (requestCode) {
                case 8:
                    requestGames();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reload shows the spinner, reloads bundled game data, then requests the list again.
            case R.id.tv_reload:
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                AppHelper.loadGameData(getContext());
                requestGames();
                break;
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Requests push categories only when the tab becomes visible and game_first_push is true.
        // showGuide sets that flag to false, so the request stops once a guide has been shown.
        // Before the fragment is attached there is no context, and no request is made.
        if (isVisibleToUser && getContext() != null && PrefsManager.getInstance().prefs.getBoolean("game_first_push", false)) {
            // Asks for the first 10 push categories; GamePushCategoryCallback decides which game,
            // if any, the guide shows.
            Map<String, String> params = new HashMap<>();
            params.put("packageName", getContext().getPackageName());
            params.put("versionCode", AppUtils.getVersionCode(getContext()));
            params.put("pageSize", Integer.toString(10));
            params.put("page", Integer.toString(1));
            RetrofitNetwork.INSTANCE.getRequest().listGamePushCategory(params).enqueue(new GamePushCategoryCallback(this));
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void requestGames() {
        // Returns when the fragment is detached, since every parameter needs a context.
        if (getContext() == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("packageName", getContext().getPackageName());
        params.put("versionCode", AppUtils.getVersionCode(getContext()));
        // There is no page parameter: each call fetches the full list, and showGames replaces the
        // adapter contents. sign covers the map as filled so far, so new parameters must be put
        // before it.
        params.put("pageSize", Integer.toString(102));
        params.put("limit", Integer.toString(6));
        params.put("w_type", "game");
        params.put("sign", SecurityMgr.mdEncryption(getContext(), params));

        // On success GameWallpaperCallback adds the My Game section and shows the list; on failure
        // it falls back to loadCachedGames.
        RetrofitNetwork.INSTANCE.getRequest().listGameWallpaper(params).enqueue(new GameWallpaperCallback(this));
    }

    //从存储中读取游戏列表数据，如果没有，则重新加载应用数据
    public final void loadCachedGames() {
        // On the retry path below, the reloaded list is shown without a My Game section.
        List<GameBean> gameList = PrefsManager.getInstance().getGameList();
        if (!CollectionUtils.isEmpty(gameList)) {
            addMyGameSection(gameList);
            showGames(gameList);
        } else {
            AppHelper.loadGameData(getContext());

            if (!CollectionUtils.isEmpty(PrefsManager.getInstance().getGameList())) {
                showGames(PrefsManager.getInstance().getGameList());
            } else if (loadingLayout.getVisibility() == View.VISIBLE) {
                failLayout.setVisibility(View.VISIBLE);
            } else {
                failLayout.setVisibility(View.GONE);
            }
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public final void showGames(List<GameBean> gameList) {
        // A null list is shown as empty. Every call hides both status layouts, enables
        // pull-to-refresh and stops its spinner before replacing the adapter items.
        if (gameList == null) {
            gameList = Collections.emptyList();
        }

        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);

        adapter.replaceItems(gameList);
    }

    public final void addMyGameSection(List<GameBean> gameSections) {
        // gameSections is changed in place by inserting at index 0, so callers must pass a
        // non-null, modifiable list.
        List<GameListBean> myGames = PrefsManager.getInstance().getMyGameList();

        // 清除本地存储的旧配置，兼容旧配置
        if (!CollectionUtils.isEmpty(myGames)) {
            // Removes entries with id -100, -101 or -102; i-- makes the element shifted into slot
            // i get checked too. For example, ids [-100, -101, 5] become [5], with i revisiting 0
            // twice.
            for (int i = 0; i < myGames.size(); i++) {
                if (myGames.get(i).getId() == -100
                        || myGames.get(i).getId() == -101
                        || myGames.get(i).getId() == -102) {
                    myGames.remove(i);
                    i--;
                }
            }
        }

        List<GameListBean> recommendGame = new ArrayList<>();

        // 游戏推荐
        if (RecommendConfig.getInstance().getRecommendGame1() != null) {
            // Each configured recommendation is added in slot order 1, 2, 3, and logs a show event
            // to both trackers every time the section is built.
            recommendGame.add(RecommendConfig.getInstance().getRecommendGame1());
            EventTracker.getInstance().logEvent("gamecenter_game1_show");
            AdEventTracker.getInstance().logEvent("gamecenter_game1_show");
        }
        if (RecommendConfig.getInstance().getRecommendGame2() != null) {
            recommendGame.add(RecommendConfig.getInstance().getRecommendGame2());
            EventTracker.getInstance().logEvent("gamecenter_game2_show");
            AdEventTracker.getInstance().logEvent("gamecenter_game2_show");
        }
        if (RecommendConfig.getInstance().getRecommendGame3() != null) {
            recommendGame.add(RecommendConfig.getInstance().getRecommendGame3());
            EventTracker.getInstance().logEvent("gamecenter_game3_show");
            AdEventTracker.getInstance().logEvent("gamecenter_game3_show");
        }
        // 游戏推荐 end

        // 自己管理的游戏组件
        if (!CollectionUtils.isEmpty(myGames)) {
            recommendGame.addAll(myGames);
        }

        // The section is inserted only when at least one recommended or user game exists;
        // recommendations come before the user's own games.
        if (!CollectionUtils.isEmpty(recommendGame)) {
            gameSections.add(0, new GameBean("My Game", "game", 57570, " ", recommendGame));
        }
    }

    //游戏引导弹窗
    public static void showGuide(GameFragment fragment, List<GameListBean> gameList, List keys, int index) {
        // Dialog and view work is posted to the UI thread, which needs the fragment to still have
        // an activity. keys is modified: the shown game's id is appended and the whole list is
        // saved as JSON under game_push_key.
        fragment.getActivity().runOnUiThread(() -> {
            fragment.selectedGame = gameList.get(index);

            fragment.guideDialog.show();
            EventTracker.getInstance().logEvent("game_guide_page_show");
            GamePushDialog dialog = fragment.guideDialog;
            String pic = fragment.selectedGame.getThumbnail();
            String name = fragment.selectedGame.getName();
            Glide.with(dialog.getContext()).load(pic).placeholder(R.drawable.ic_image_load_fail).into(dialog.gameImage);
            dialog.nameText.setText(name);

            // Setting game_first_push to false stops setUserVisibleHint from requesting further
            // guides.
            keys.add(Integer.valueOf(fragment.selectedGame.getId()));

            PrefsManager.getInstance().prefs.edit().putString("game_push_key", new Gson().toJson(keys)).apply();
            PrefsManager.getInstance().prefs.edit().putBoolean("game_first_push", false).apply();
        });
    }

    /**
     * On each broadcast, reads removeAllAds into vipUser and the adapter's noAds, then redraws
     * every section. Does nothing before the adapter exists.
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
     * Redraws every section on an unlock broadcast once the list has been set up.
     */
    private class AdapterRefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (adapter != null && recyclerView != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Same steps as the reload button but without showing the spinner, so a failure with no
        // stored data does not show the fail layout.
        AppHelper.loadGameData(getContext());
        requestGames();
    }

}
