/*
 * Lists the games of one category in a four-column grid and can jump straight into one game.
 * onCreate takes a GameBean and flags from the intent written by start. It may open GameActivity
 * for the item at the given position, then builds the adapter and calls loadGames when online.
 * loadGames sends a signed request whose answer goes to a GameListCallback built on this activity;
 * showGames puts results in the adapter and turns on pull-to-refresh. Static helpers let other
 * classes reach the game list, the layouts and showGames.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.util.CollectionUtils;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.RetrofitNetwork;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.wallpaper.adapter.GameListAdapter;
import app.storage.analytics.EventTracker;
import app.storage.PrefsManager;
import app.storage.AppUtils;
import app.ui.page.GameListCallback;
import app.config.ConfigKeys;
import app.widget.SpaceItemDecoration2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import security.mobo.security.SecurityMgr;

public class GameListActivity extends BaseAdsActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    public LinearLayout loadingLayout;

    public SwipeRefreshLayout refreshLayout;

    public LinearLayout failLayout;

    public TextView reloadText;

    public RecyclerView recyclerView;

    public GameListAdapter adapter;

    public GameBean gameCategory;

    public int categoryId;

    public List<GameListBean> games;

    public static List<GameListBean> getGames(GameListActivity activity) {
        return activity.games;
    }

    public static SwipeRefreshLayout getRefreshLayout(GameListActivity activity) {
        return activity.refreshLayout;
    }

    public static LinearLayout getLoadingLayout(GameListActivity activity) {
        return activity.loadingLayout;
    }

    public static LinearLayout getFailLayout(GameListActivity activity) {
        return activity.failLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_list);
        EventTracker.getInstance().logEvent("game_detail_page_show");
        TextView titleTextView = findViewById(R.id.iv_title);
        View backView = findViewById(R.id.iv_back);
        backView.setOnClickListener(view -> onBackPressed());
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.green);
        refreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh stays off until showGames has run once, so the first load uses the
        // loading layout instead of the spinner.
        refreshLayout.setEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.rv_game);
        loadingLayout = (LinearLayout) findViewById(R.id.ll_loading);
        failLayout = (LinearLayout) findViewById(R.id.ll_fail);
        reloadText = (TextView) findViewById(R.id.tv_reload);
        reloadText.setOnClickListener(this);


        Intent intent = getIntent();
        gameCategory = (GameBean) intent.getParcelableExtra("game_item");
        boolean isGame = intent.getBooleanExtra("isGame", false);
        int itemPosition = intent.getIntExtra("position", 0);
        boolean isVipUser = intent.getBooleanExtra("is_vip_user", false);

        if (gameCategory != null) {
            titleTextView.setText(gameCategory.getCate_name());

            categoryId = gameCategory.getCate_id();

            games = gameCategory.getItems();
            // myGame becomes true when any item in the category has id -100, -101 or -102, and
            // that single value is passed for whichever item is opened.
            boolean myGame = false;
            for (GameListBean item : gameCategory.getItems()) {
                if (item.getId() == -100 || item.getId() == -101 || item.getId() == -102) {
                    myGame = true;
                }
            }
            // When isGame is set, the game at position (default 0) opens in GameActivity with
            // request code 8 before the list is built; this activity stays underneath.
            if (isGame) {
                GameActivity.start(this, 8, games.get(itemPosition), myGame);
            }
            // With an empty category no adapter is created and nothing is requested.
            if (!CollectionUtils.isEmpty(games)) {
                adapter = new GameListAdapter(isVipUser, "game", this);
                recyclerView.addItemDecoration(new SpaceItemDecoration2(AppUtils.dpToPx(this, 8)));
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
                recyclerView.setAdapter(adapter);
                if (AppUtils.isNetworkAvailable(this)) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    failLayout.setVisibility(View.GONE);
                    loadGames();
                } else {
                    loadingLayout.setVisibility(View.GONE);
                    failLayout.setVisibility(View.VISIBLE);
                }
            }

        }
        loadInterstitialAd("1016", R.string.gms_insert_game, R.string.fb_insert_game);
    }

    /**
     * The sign is computed over the six parameters before "sign" itself is added, so adding it
     * earlier would change the signed set. pageSize is fixed at 102 and results are sorted by
     * "hot".
     */
    public final void loadGames() {
        Map<String, String> params = new HashMap<>();
        params.put("packageName", getPackageName());
        params.put("versionCode", AppUtils.getVersionCode(this));
        params.put("pageSize", Integer.toString(102));
        params.put("w_type", "game");
        params.put("cate_id", Integer.toString(categoryId));
        params.put("sort", "hot");
        String sign = SecurityMgr.mdEncryption(this, params);
        params.put("sign", sign);
        RetrofitNetwork.INSTANCE.getRequest().listGameCategory(params).enqueue(new GameListCallback(this));
    }

    public static void deliverGames(GameListActivity activity, List<GameListBean> games) {
        activity.showGames(games);
    }

    /**
     * A null result is shown as an empty list. This does not update the games field, so getGames
     * still returns the category items from the intent.
     */
    public final void showGames(List<GameListBean> games) {
        List<GameListBean> data = games == null ? Collections.emptyList() : games;
        loadingLayout.setVisibility(View.GONE);
        failLayout.setVisibility(View.GONE);
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        adapter.replaceItems(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reload:
                loadingLayout.setVisibility(View.VISIBLE);
                failLayout.setVisibility(View.GONE);
                loadGames();
                break;
            default:
                break;

        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses loadGames; the spinner stops when showGames runs.
        loadGames();
    }

    @Override
    public void onBackPressed() {
        boolean onBackPressedAd = false;
        // An ad on back is tried only when ads are not removed and the remote flag is on; if one
        // shows, the back press is consumed and the activity stays.
        if (!PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false) && GrayStatus.game_detail_return_ads_control) {
            onBackPressedAd = showInterstitialAd(true);
        }
        if (!onBackPressedAd) {
            super.onBackPressed();
        }
    }

    /**
     * The extra keys match the ones onCreate reads; position is only used when isGame is true.
     */
    public static void start(Fragment fragment, int requestCode, GameBean gameBean, boolean isGame, int position, boolean isVipUser) {
        Intent intent = new Intent(fragment.getContext(), GameListActivity.class);
        intent.putExtra("game_item", gameBean);
        intent.putExtra("is_vip_user", isVipUser);
        intent.putExtra("isGame", isGame);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, requestCode);
    }

}
