/*
 * Hosts the 3D, lighting and 4K wallpaper tabs in a ViewPager, giving each child the is_vip_user
 * argument, plus a game shortcut with a red dot. onActivityCreated rebuilds the pager and game
 * views whenever onDestroyView has cleared the adapter, and always ends by calling
 * WallpaperApp.instance.onDataLoaded, while onDestroyView calls onAppReady. The dot shows only
 * when the remote flag allows it and the stored wallpaperGameKey preference is not false, and
 * clicking the button sets that preference to false.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.WallpaperApp;
import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.config.ConfigKeys;
import app.storage.PrefsManager;
import app.storage.RecommendConfig;
import app.storage.analytics.AdEventTracker;
import app.storage.analytics.EventTracker;
import app.wallpaper.adapter.TabPagerAdapter;
import common.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class WallpaperFragment extends BaseWallpaperFragment {

    static {
        WallpaperFragment.class.getSimpleName();
    }

    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    /**
     * Built once per instance and kept across views; the order fixes the tab indexes, 0 for 3D, 1
     * for lighting and 2 for 4K.
     */
    public List<Fragment> fragments;
    private FrameLayout gameLayout;
    private ImageView gameIcon;
    private ImageView gameDot;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        boolean isVipUser = false;
        Bundle args = getArguments();
        if (args != null) {
            isVipUser = args.getBoolean("is_vip_user");
        }
        // Runs for each new view: onDestroyView clears the adapter. The child fragments are built
        // once per instance, and a new adapter finds them again in the child fragment manager.
        if (pagerAdapter == null || pagerAdapter.getCount() <= 0) {
            String[] tabTitles = getResources().getStringArray(R.array.tab_wallpaper_titles);
            if (fragments == null) {
                fragments = new ArrayList<>();
                Fragment threeDFragment = new ThreeDFragment();
                Bundle threeDArgs = new Bundle();
                threeDArgs.putBoolean("is_vip_user", isVipUser);
                threeDFragment.setArguments(threeDArgs);
                fragments.add(threeDFragment);
                Fragment lightingFragment = new LightingFragment2();
                Bundle lightingArgs = new Bundle();
                lightingArgs.putBoolean("is_vip_user", isVipUser);
                lightingFragment.setArguments(lightingArgs);
                fragments.add(lightingFragment);
                Fragment fourKFragment = new FourKFragment();
                Bundle fourKArgs = new Bundle();
                fourKArgs.putBoolean("is_vip_user", isVipUser);
                fourKFragment.setArguments(fourKArgs);
                fragments.add(fourKFragment);
            }
            gameLayout = findView(R.id.fl_wallpaper_game);
            gameIcon = findView(R.id.iv_wallpaper_game);
            gameDot = findView(R.id.wallpaper_game_dot);
            // A remote icon is loaded by Glide with the built-in drawable as placeholder; without
            // one the drawable is used directly.
            if (RecommendConfig.getInstance().getWallpaperGameIcon() != null) {
                Glide.with(this)
                        .load(RecommendConfig.getInstance().getWallpaperGameIcon())
                        .placeholder(R.drawable.ic_wallpaper_game)
                        .into(gameIcon);
            } else {
                gameIcon.setImageResource(R.drawable.ic_wallpaper_game);
            }
            TabLayout tabLayout = findView(R.id.tabLayout);
            viewPager = findView(R.id.viewpager);
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragments, tabTitles);
            viewPager.setAdapter(pagerAdapter);
            // The limit equals the tab count, 3, so every child page is created and kept, and
            // ThreeDFragment starts loading even when tab 1 is shown.
            viewPager.setOffscreenPageLimit(fragments.size());
            tabLayout.setupWithViewPager(viewPager);
            // Opens on tab 1 unless AppHelper.hasMotionSensor() is true.
            if (!AppHelper.hasMotionSensor()) {
                viewPager.setCurrentItem(1);
            }
            TabLayout.Tab tab = tabLayout.getTabAt(0);
            if (tab != null) {
                View customContainer = LayoutInflater.from(getContext()).inflate(R.layout.item_tab_wallpaper, null);
                tab.setCustomView(customContainer);
            }
            // A click logs to both trackers, opens the game with request code 8, hides the dot and
            // stores false so the dot stays hidden on later views and in onResume.
            gameLayout.setOnClickListener(v -> {
                AdEventTracker.getInstance().logEvent("wallpaper_game_click");
                EventTracker.getInstance().logEvent("wallpaper_game_click");
                GameActivity.start(this, 8,
                        new GameListBean(RecommendConfig.getInstance().getWallpaperGameLink(), "", "", 0), true);
                gameDot.setVisibility(View.GONE);
                PrefsManager.getInstance().putBoolean(ConfigKeys.wallpaperGameKey, false);
            });
            // The show event is logged once per setup, only when the remote flag makes the button
            // visible.
            gameLayout.setVisibility(GrayStatus.wallpaper_game ? View.VISIBLE : View.GONE);
            if (gameLayout.getVisibility() == View.VISIBLE) {
                AdEventTracker.getInstance().logEvent("wallpaper_game_show");
                EventTracker.getInstance().logEvent("wallpaper_game_show");
            }
            // Example: with the remote flag on and the preference never written, the default true
            // keeps the dot visible; after a click the stored false hides it.
            gameDot.setVisibility(GrayStatus.wallpaper_game_red_icon ? View.VISIBLE : View.GONE);
            if (!PrefsManager.getInstance().getBoolean(ConfigKeys.wallpaperGameKey, true)) {
                gameDot.setVisibility(View.GONE);
            }
        }

        // Runs after every onActivityCreated, including when the block above is skipped because an
        // adapter is still present.
        WallpaperApp.instance.onDataLoaded(this);
    }

    @Override
    public void onDestroyView() {
        WallpaperApp.instance.onAppReady();
        // Clearing the adapter makes the next onActivityCreated rebuild the pager and look up the
        // views of the new layout.
        pagerAdapter = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_wallpaper, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // gameDot is null until the first setup; this check only hides the dot, for example after
        // returning from GameActivity with the preference cleared.
        if (gameDot != null && !PrefsManager.getInstance().getBoolean(ConfigKeys.wallpaperGameKey, true)) {
            gameDot.setVisibility(View.GONE);
        }
    }
}
