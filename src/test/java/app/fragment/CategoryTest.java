/*
 * Drives MainActivity and CategoryListActivity under Robolectric against the local content server
 * in ServerRule, whose catalogue JSON a test can edit. neonScreen looks up category 12 in that
 * catalogue and opens its list screen with the category as an extra. The tests share several
 * stores: the catalogue, PrefsManager, QuotaManager and ConfigKeys.clickCount. A test that grows
 * the catalogue trims it back to its 8 stock categories in a finally block, so later tests see the
 * stock catalogue.
 */
package app.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.AppTestBase;
import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.ServerRule;
import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.google.gson.Gson;

import org.junit.Test;

import contentserver.ContentServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.config.ConfigKeys;
import app.storage.PrefsManager;
import app.storage.QuotaManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Categories: the Category tab, one category's hot and new lists, and unlocking a category. */
public class CategoryTest extends AppTestBase {

    @Test
    public void categoryTabListsTheServersCategories() {
        MainActivity main = main();
        click(main, R.id.tv_tab_category);
        CategoryFragment categories = (CategoryFragment) main.fragments.get(1);
        // The wait ends once the page counter reads 2, after the first page has arrived.
        await(() -> categories.getPage() == 2);
        // The stock catalogue holds 8 categories, and this shows they were saved into the cache.
        assertEquals(8, PrefsManager.getInstance().getCategories().size());
        assertEquals("Space", PrefsManager.getInstance().getCategories().get(0).getCate_name());
    }

    @Test
    public void categoryTabRetriesAFailedPageTwoAndLoadsItPastItsEmptyAdRow() throws Exception {
        // Appends 100 more categories, ids 100 to 199, so that the list needs more than one page.
        com.google.gson.JsonArray categories = ServerRule.server.catalogue.getAsJsonArray("categories");
        for (int id = 100; id < 200; id++) {
            com.google.gson.JsonObject c = new Gson().fromJson("{\"w_type\":\"3d\",\"cate_name\":\"More\",\"cate_desc\":\"\"}", com.google.gson.JsonObject.class);
            c.addProperty("cate_id", id);
            categories.add(c);
        }
        try {
            MainActivity main = main();
            click(main, R.id.tv_tab_category);
            CategoryFragment tab = (CategoryFragment) main.fragments.get(1);
            await(() -> tab.getPage() == 2);
            // The port is kept so the restarted server answers at the same address the app already
            // uses.
            int port = ServerRule.server.port();
            ServerRule.server.stop();
            try {
                // Scrolls far past the end to reach the last rows. With the server down, that page
                // load fails and sets loadError.
                tab.getRecyclerView().scrollBy(0, 1_000_000);
                await(() -> tab.getRecyclerView().loadError);
            } finally {
                // A fresh server starts with a fresh catalogue, so the extended categories array
                // is put back into it.
                ServerRule.server = ContentServer.start(port);
                ServerRule.server.catalogue.add("categories", categories);
            }
            // Nothing is appended and the page stays.
            assertEquals(102, tab.getAdapter().items.size());
            assertEquals(2, tab.getPage());
            // A small scroll up and then back to the end produces new scroll events. Because
            // loadError is set, reaching the end again retries the failed page.
            tab.getRecyclerView().scrollBy(0, -1);
            tab.getRecyclerView().scrollBy(0, 1_000_000);
            await(() -> tab.getPage() == 3);
            assertEquals(108, tab.getAdapter().items.size());
        } finally {
            while (categories.size() > 8) categories.remove(8);
        }
    }

    /** Opens category 12 (60 lighting wallpapers) as the Category tab's "more" does. */
    public static CategoryListActivity neon() {
        // Returns the activity after setup, with its lock dialog still showing.
        return neonScreen().get();
    }

    static ActivityController<CategoryListActivity> neonScreen() {
        CategoryBean neon = null;
        // If no category has id 12, neon stays null and the screen opens without a category.
        for (com.google.gson.JsonElement c : ServerRule.server.catalogue.getAsJsonArray("categories")) {
            if (c.getAsJsonObject().get("cate_id").getAsInt() == 12) neon = new Gson().fromJson(c, CategoryBean.class);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryListActivity.class).putExtra("category", neon);
        // setup() carries the activity through create, start and resume.
        return Robolectric.buildActivity(CategoryListActivity.class, intent).setup();
    }

    @Test
    public void categoryListPagesAtItsEndAndOpensAVideo() {
        CategoryListActivity activity = neon();
        // Each test that opens category 12 first dismisses the lock dialog shown on arrival.
        ShadowDialog.getLatestDialog().dismiss();
        LightingFragment hot = (LightingFragment) activity.tabFragments.get(0);
        await(() -> hot.getPage() == 2);
        // After the first page, the list is not yet marked as complete.
        assertFalse(hot.getRecyclerView().hasLoadAll);
        hot.getRecyclerView().scrollBy(0, 1_000_000);
        // Page 2 is empty, which ends the list.
        await(() -> hot.getRecyclerView().hasLoadAll);
        hot.getRecyclerView().scrollToPosition(0);
        idle();
        // Clicks the row at adapter position 1, which the assertions below expect to open the
        // video pager.
        hot.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent video = started(activity);
        assertEquals(VideoPagerActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(12, video.getIntExtra("category_id", 0));
    }

    @Test
    public void backFromACategoryShowsItsAdOnItsCadence() {
        fill();
        // Resetting the counter makes the first back press land on an ad step and the second on a
        // non-ad step, as the loop's array expects.
        ConfigKeys.clickCount = 0;
        for (boolean adStep : new boolean[]{true, false}) {
            CategoryListActivity activity = neon();
            ShadowDialog.getLatestDialog().dismiss();
            // Waiting for the interstitial to load leaves the click cadence as the only thing that
            // decides whether the ad shows.
            await(() -> activity.interstitialAd.isLoaded());
            activity.onBackPressed();
            assertEquals(adStep, activity.finishAfterAd);
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void lockDialogCloses() {
        neon();
        android.app.Dialog lock = ShadowDialog.getLatestDialog();
        lock.findViewById(R.id.iv_close).performClick();
        assertFalse(lock.isShowing());
    }

    @Test
    public void rewardedAdUnlocksTheCategoryAndTheClosedScreenHearsNoMore() {
        fill();
        ActivityController<CategoryListActivity> screen = neonScreen();
        CategoryListActivity activity = screen.get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting).performClick();
        // The lock flag defaults to true when it is absent, so the wait ends only once the unlock
        // has stored false.
        await(() -> !PrefsManager.getInstance().getBoolean("ad_category_12", true));
        assertEquals(View.GONE, activity.findViewById(R.id.iv_lock).getVisibility());
        // The unlock uses exactly one unit of quota.
        assertEquals(1, QuotaManager.getCount());
        // Once the screen is closed, the ad-free switch no longer reaches its lists.
        LightingFragment hot = (LightingFragment) activity.tabFragments.get(0);
        // The screen is destroyed before the ad-free switch is set, so its lists must not react to
        // the broadcast that follows.
        screen.pause().stop().destroy();
        PrefsManager.getInstance().putBoolean(ConfigKeys.removeAllAds, true);
        main().sendVipBroadcast();
        idle();
        // noAds stays false on the destroyed screen's adapter.
        assertFalse(hot.adapter.noAds);
    }

    @Test
    public void leavingWhileTheRewardLoadsUnlocksNothing() {
        fill();
        ActivityController<CategoryListActivity> screen = neonScreen();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting).performClick();
        // The screen is destroyed right after the click, while the rewarded ad is still loading.
        screen.pause().stop().destroy();
        idle();
        assertTrue(PrefsManager.getInstance().getBoolean("ad_category_12", true));
        // No unlock was stored and no quota was used.
        assertEquals(0, QuotaManager.getCount());
    }

    @Test
    public void withNoAdTheCategoryStaysLocked() {
        CategoryListActivity activity = neon();
        TextView label = ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting).performClick();
        // This test skips fill(). The button label returning to the category_ad_get text marks the
        // end of the failed attempt.
        await(() -> activity.getString(R.string.category_ad_get).contentEquals(label.getText()));
        assertTrue(PrefsManager.getInstance().getBoolean("ad_category_12", true));
    }
}
