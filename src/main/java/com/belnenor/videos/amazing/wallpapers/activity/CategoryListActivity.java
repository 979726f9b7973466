/*
 * Shows one category's wallpapers in two tabs, "hot" and "new", with a lock dialog that offers a
 * rewarded ad. onCreate reads the CategoryBean and the isCategory flag from the intent, logs page
 * events and builds the lock dialog. The dialog's listener creates and starts a RewardAdLoader.
 * onCreate also sets lock icon visibility from preferences, wires the ViewPager and TabLayout with
 * custom tab views, and registers VIP and unlock receivers. Static accessors return fields for a
 * given activity. Back presses may show an interstitial depending on GrayStatus flags and a shared
 * counter, and result code 10121 is passed up the activity chain.
 */
package com.belnenor.videos.amazing.wallpapers.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.GrayStatus;

import app.common.AdLogger;
import ads.listener.RewardListener;
import ads.manager.RewardAdLoader;
import app.ui.page.CategoryItemListener;
import app.ui.page.CategoryPickListener;
import app.ui.page.CategoryResultListener;
import app.ui.page.CategoryAdListener;
import app.wallpaper.adapter.TabPagerAdapter;
import app.config.ConfigKeys;
import app.dialog.CategoryAdDialog;
import app.dialog.DiamondConfirmDialog;
import app.fragment.LightingFragment;
import app.storage.analytics.EventTracker;
import app.storage.PrefsManager;
import common.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryListActivity extends BaseAdsActivity {

    public static final String TAG = CategoryListActivity.class.getSimpleName();

    public RewardAdLoader rewardedAd;

    public CategoryBean category;
    /**
     * Read from a per-category preference that defaults to true, so a category counts as locked
     * until false is stored for it.
     */
    public boolean adEnabled;

    public ImageView lockIcon;
    public CategoryAdDialog lockDialog;
    public DiamondConfirmDialog resultDialog;
    public List<Fragment> tabFragments;
    /**
     * When true, the activity opens on the second tab ("new").
     */
    public boolean isFromCategory;
    public boolean adsShown = false;
    /**
     * Null until initTabFragments runs; VipStatusReceiver ignores broadcasts until then.
     */
    public LightingFragment hotFragment;
    public LightingFragment newFragment;
    public TabPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public RewardListener rewardListener = new CategoryAdListener(this);

    public static RewardAdLoader getRewardedAd(CategoryListActivity activity) {
        return activity.rewardedAd;
    }

    public static LightingFragment getHotFragment(CategoryListActivity activity) {
        return activity.hotFragment;
    }

    public static LightingFragment getNewFragment(CategoryListActivity activity) {
        return activity.newFragment;
    }

    public static ImageView getLockIcon(CategoryListActivity activity) {
        return activity.lockIcon;
    }

    public static CategoryAdDialog getLockDialog(CategoryListActivity activity) {
        return activity.lockDialog;
    }

    public static CategoryBean getCategory(CategoryListActivity activity) {
        return activity.category;
    }

    /**
     * Shows the dialog only if it exists and is not already showing, so repeated calls never stack
     * it.
     */
    public static void showResultDialog(CategoryListActivity activity) {
        Dialog dialog = activity.resultDialog;
        if (dialog != null && !dialog.isShowing()) {
            activity.resultDialog.show();
        }
    }

    /**
     * Without the flag, isFromCategory reads false and the activity opens on the "hot" tab.
     */
    public static void startCategoryList(Fragment f, int requestCode, CategoryBean category) {
        Intent intent = new Intent(f.getContext(), CategoryListActivity.class);
        intent.putExtra("category", category);
        f.startActivityForResult(intent, requestCode);
    }

    public static void startCategoryListWithFlag(Fragment f, int requestCode, CategoryBean category, boolean isCategory) {
        Intent intent = new Intent(f.getContext(), CategoryListActivity.class);
        intent.putExtra("category", category);
        intent.putExtra("isCategory", isCategory);
        f.startActivityForResult(intent, requestCode);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);
        TextView title = findViewById(R.id.iv_title);
        TextView content = findViewById(R.id.tv_content);
        lockIcon = findViewById(R.id.iv_lock);
        lockIcon.setOnClickListener(this::onClick);
        findViewById(R.id.iv_back).setOnClickListener(this::onClick);

        // Created before the category check, so showResultDialog works even when the intent
        // carries no category.
        resultDialog = new DiamondConfirmDialog(this, ConfigKeys.typeWatch);
        resultDialog.listener = new CategoryResultListener(this);
        // Interstitial for back presses, loaded under key "1008".
        loadInterstitialAd("1008", R.string.gms_insert_category, R.string.fb_insert_category);

        category = getIntent().getParcelableExtra("category");
        isFromCategory = getIntent().getBooleanExtra("isCategory", false);
        if (category != null) {
            String cateName = category.getCate_name();
            // A name containing "#" is replaced by its third "#"-separated piece for tracking,
            // e.g. "a#b#c" becomes "c"; the title still shows the full name.
            if (!TextUtils.isEmpty(cateName) && cateName.contains("#")) {
                cateName = cateName.split("#")[2];
            }
            // Example: w_type "3d" and name "c" give "3D_c", logged as
            // "cate_detail_page_show_3D_c".
            String trackingName = category.getW_type().toUpperCase().concat("_").concat(cateName);
            EventTracker.getInstance().logEvent("cate_detail_page_show_".concat(trackingName));
            title.setText(category.getCate_name());
            content.setText(category.getCate_desc());
            String s = "";
            // Takes the piece after the first underscore, e.g. "3D_c" gives "c" for the dialog; a
            // name that itself contains "_", such as "3D_a_b", gives only "a".
            if (!TextUtils.isEmpty(trackingName) && trackingName.contains("_")) {
                s = trackingName.split("_")[1];
            } else {
                s = trackingName;
            }
            lockDialog = new CategoryAdDialog(this,s);
            // On each click the dialog switches to loading and any previous rewarded loader is
            // cancelled before a new one is built under key "1018", so only one load runs at a
            // time.
            this.lockDialog.listener = (dialog, type, source) -> {
                if (category.getW_type().equals("3d")) {
                    EventTracker.getInstance().logEvent("cate_3d_ads_page_click");
                } else if (category.getW_type().equals("lighting")) {
                    EventTracker.getInstance().logEvent("cate_lighting_ads_page_click");
                }
                this.lockDialog.setState(CategoryAdDialog.stateLoading);
                if (rewardedAd != null) {
                    rewardedAd.cancel();
                }
                this.rewardedAd = new RewardAdLoader(this, AppHelper.buildAdKey("1018", AppHelper.getAdInfos(getString(R.string.gms_rewarded_category), getString(R.string.fb_rewarded_category), "", "", false)), this.rewardListener);
                this.rewardedAd.start();
            };
            // The preference key is "ad_category_" followed by the category id.
            adEnabled = PrefsManager.getInstance().getBoolean(AdLogger.newBuilder("ad_category_").append(category.getCate_id()).toString(), true);
            lockIcon.setVisibility(adEnabled ? View.VISIBLE : View.GONE);
            // removeAllAds or unlockAllWallpaper hides the icon whatever adEnabled says;
            // showLockDialog applies the same two checks.
            if ((PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)||PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false))) {
                lockIcon.setVisibility(View.GONE);
            }
            CategoryBean currentCategoryBean = category;
            String[] tabTitles = getResources().getStringArray(R.array.tab_category_sort_titles);
            this.tabFragments = new ArrayList<>();
            // Tab order matters: index 0 is "hot" and index 1 is "new", matching the titles array,
            // setCurrentItem(1) and initTabFragments.
            this.tabFragments.add(LightingFragment.newInstance(currentCategoryBean.getW_type(), currentCategoryBean.getCate_id(), "hot", PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)));
            this.tabFragments.add(LightingFragment.newInstance(currentCategoryBean.getW_type(), currentCategoryBean.getCate_id(), "new", PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false)));
            TabLayout tabLayout = findViewById(R.id.tabLayout);
            viewPager = findViewById(R.id.viewPager);
            pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), tabFragments, tabTitles);
            viewPager.setAdapter(pagerAdapter);
            // The offscreen limit equals the tab count (2), so neither page is torn down when the
            // user switches tabs.
            viewPager.setOffscreenPageLimit(tabFragments.size());
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabFragments.size(); i++) {
                TabLayout.Tab t = tabLayout.getTabAt(i);
                if (t != null) {
                    // The custom view replaces the default tab label; its text comes from
                    // pagerAdapter.titles at the same index, or is empty when titles is null.
                    View tabView = LayoutInflater.from(this).inflate(R.layout.item_tab_category_sort, null);
                    TextView tvTab = tabView.findViewById(R.id.tv_tab);
                    String[] arr = pagerAdapter.titles;
                    tvTab.setText(arr == null ? "" : arr[i]);
                    t.setCustomView(tabView);
                }
            }
            if (isFromCategory) {
                viewPager.setCurrentItem(1);
            }
            ((LightingFragment) tabFragments.get(0)).setItemClickListener(new CategoryItemListener(this));
            ((LightingFragment) tabFragments.get(1)).setItemClickListener(new CategoryPickListener(this));
            // A locked category logs a show event for its type and opens the lock dialog at once;
            // showLockDialog may still skip it because of the preference checks.
            if (adEnabled) {
                if (category.getW_type().equals("3d")) {
                    EventTracker.getInstance().logEvent("cate_3d_ads_page_show");
                } else if (category.getW_type().equals("lighting")) {
                    EventTracker.getInstance().logEvent("cate_lighting_ads_page_show");
                }


                showLockDialog();
            }
        }

        // Receivers are registered even when there is no category; BaseActivity unregisters them
        // in onDestroy.
        registerVipReceiver(new VipStatusReceiver());
        registerUnlockReceiver(new LockHideReceiver());
    }


    /**
     * Caches both tab fragments into fields and pushes the current removeAllAds state to them;
     * until this runs, VIP broadcasts are ignored.
     */
    public static void initTabFragments(CategoryListActivity activity) {
        activity.hotFragment = (LightingFragment) activity.tabFragments.get(0);
        activity.newFragment = (LightingFragment) activity.tabFragments.get(1);
        activity.hotFragment.onVipChanged(PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false));
        activity.newFragment.onVipChanged(PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false));
    }

    /**
     * Returns early when no dialog was built or when ads are removed or all wallpapers are
     * unlocked; otherwise it shows the dialog in its get state.
     */
    public final void showLockDialog() {
        if (lockDialog == null || PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false) || PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false)) {
            return;
        }
        lockDialog.show();
        lockDialog.setState(CategoryAdDialog.stateGet);
    }

    /**
     * The uid argument is not used; code 10121 is also checked in onActivityResult, so a child
     * that returns it closes this activity as well.
     */
    public final void finishWithResult(String uid) {
        setResult(10121);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 10121) {
            finishWithResult("");
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        if (rewardedAd != null) {
            rewardedAd.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // With the flag set, the control variant tries an ad when clickCount is even and the other
        // variant when it is a multiple of 3. The counter rises on every back press either way;
        // e.g. control with count 0 tries an ad and leaves count 1, so the next press shows none.
        if (GrayStatus.cate_detail_page_return_ads) {
            if (GrayStatus.cate_detail_page_return_ads_control) {
                if (ConfigKeys.clickCount % 2 == 0) {
                    handled = showInterstitialAd(true);
                }
            } else {
                if (ConfigKeys.clickCount % 3 == 0) {
                    handled = showInterstitialAd(true);
                }
            }
            ConfigKeys.clickCount++;
        }

        // showInterstitialAd(true) already finishes the activity, so the default back handling
        // runs only when no ad was shown.
        if (!handled) {
            super.onBackPressed();
        }
    }

    /**
     * The back and lock views share this handler and are told apart by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_lock:
                showLockDialog();
                break;
            default:
                break;
        }
    }

    private class VipStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both fragments must be cached by initTabFragments before an update can be applied.
            if (null == hotFragment) {
                return;
            }
            if (null == newFragment) {
                return;
            }
            boolean adsremoved = PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false);
            hotFragment.onVipChanged(adsremoved);
            newFragment.onVipChanged(adsremoved);
        }
    }

    private class LockHideReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Hides only the icon; adEnabled and the lock dialog stay as they are.
            lockIcon.setVisibility(View.GONE);
        }
    }
}
