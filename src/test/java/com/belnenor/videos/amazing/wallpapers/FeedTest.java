/*
 * Checks the home feeds built from the content server's catalogue, and the way from a feed to a
 * category. The 3D and lighting feeds are lists of DiversionBean rows: a head row of categories,
 * one row per wallpaper, then a footer row of categories; assertFeed checks the size and the
 * category ids at both ends. The 4K grid loads the server's list page by page as it is scrolled to
 * its end. Two tests change the static server's wallpapers or catalogue inside try/finally, so
 * later tests see the full catalogue again.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.content.Intent;

import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.DiversionBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.adapter.DiversionAdapter;

import app.fragment.FourKFragment;
import app.fragment.LightingFragment2;
import app.fragment.ThreeDFragment;
import app.fragment.WallpaperFragment;
import app.storage.PrefsManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The home feeds: 3D, lighting and 4K, and the way from the feed to a category. */
public class FeedTest extends AppTestBase {

    /** The head, each wallpaper, the footer: as the server's catalogue has them. */
    static void assertFeed(List<DiversionBean> items, int wallpapers, int head1, int head2, int foot1, int foot2) {
        // The two extra items are the head and footer rows; for example, 24 3D wallpapers make 26
        // items.
        assertEquals(wallpapers + 2, items.size());
        List<CategoryBean> head = items.get(0).getHeadItemBeans().getCategoryBeans();
        assertEquals(head1, head.get(0).getCate_id());
        assertEquals(head2, head.get(1).getCate_id());
        // The footer's categories come from the last item, while the head's categories sit one
        // level deeper, in row 0's head bean.
        List<CategoryBean> footer = items.get(items.size() - 1).getCategoryBeans();
        assertEquals(foot1, footer.get(0).getCate_id());
        assertEquals(foot2, footer.get(1).getCate_id());
    }

    @Test
    public void threeDFeedShowsTheServersWallpapersBetweenItsCategories() {
        // The wallpaper tab's pages are ordered 3D, lighting, 4K, at indices 0, 1 and 2.
        ThreeDFragment threeD = (ThreeDFragment) wallpapers(main()).fragments.get(0);
        await(() -> threeD.adapter.items != null && threeD.adapter.items.size() > 20);
        assertFeed(threeD.adapter.items, 24, 11, 7, 8, 9);
        // The same 24 wallpapers are also kept in preferences, not just in the adapter.
        assertEquals(24, PrefsManager.getInstance().getThreeDWallpapers().size());
    }

    @Test
    public void lightingFeedShowsTheServersWallpapersBetweenItsCategories() {
        LightingFragment2 lighting = (LightingFragment2) wallpapers(main()).fragments.get(1);
        await(() -> lighting.adapter.items != null && lighting.adapter.items.size() > 20);
        assertFeed(lighting.adapter.items, 78, 12, 1, 15, 4);
    }

    @Test
    public void fourKGridLoadsTheNextPageAtItsEnd() {
        FourKFragment fourK = (FourKFragment) wallpapers(main()).fragments.get(2);
        // Page 1 counts as reached once the first server page has been loaded.
        await(() -> fourK.page == 1);
        // The bundled three, replaced in place by the first page of the server's 110.
        assertEquals(102, PrefsManager.getInstance().getFourKLocalData().size());
        // Scrolling far past the end reaches the grid's last item, which asks for the next page
        // and brings the stored list from 102 to 110.
        fourK.recyclerView.scrollBy(0, 1_000_000);
        await(() -> fourK.page == 2);
        assertEquals(110, PrefsManager.getInstance().getFourKLocalData().size());
    }

    @Test
    public void threeDFeedOfSixteenEndsInItsFooter() {
        // The list is copied before it is trimmed, so the finally block can restore the server's
        // full set for later tests.
        List<com.google.gson.JsonObject> all = new ArrayList<>(ServerRule.server.wallpapers);
        // Only 3D wallpapers whose id modulo 1000 is 4 or less stay; the feed then holds 18 items,
        // that is 16 wallpapers plus the head and footer rows.
        ServerRule.server.wallpapers.removeIf(w -> "3d".equals(w.get("w_type").getAsString()) && w.get("id").getAsInt() % 1000 > 4);
        try {
            ThreeDFragment threeD = (ThreeDFragment) wallpapers(main()).fragments.get(0);
            await(() -> threeD.adapter.items != null && threeD.adapter.items.size() == 18);
            threeD.getRecyclerView().scrollBy(0, 1_000_000);
            idle();
            int last = threeD.adapter.getItemCount() - 1;
            // After the scroll, the last adapter position must be bound as a category row, so a
            // short feed still ends in its footer.
            assertTrue(threeD.getRecyclerView().findViewHolderForAdapterPosition(last) instanceof DiversionAdapter.CategoryRowHolder);
        } finally {
            ServerRule.server.wallpapers.clear();
            ServerRule.server.wallpapers.addAll(all);
        }
    }

    @Test
    public void fourKRetriesAFailedPageAtItsEnd() {
        FourKFragment fourK = (FourKFragment) wallpapers(main()).fragments.get(2);
        await(() -> fourK.page == 1);
        // The server fails every 4K page until its count is back.
        ServerRule.server.catalogue.addProperty("fourk", "none");
        try {
            fourK.recyclerView.scrollBy(0, 1_000_000);
            // The grid's load-error flag shows that the failed page has been seen before the
            // server is repaired.
            await(() -> fourK.recyclerView.loadError);
        } finally {
            // The 4K count is restored inside finally, both so the retry below can succeed and so
            // a failure here does not leave later tests with a broken server.
            ServerRule.server.catalogue.addProperty("fourk", 110);
        }
        // Scrolling back one pixel and then down again reaches the end anew, which is what makes
        // the grid retry the failed page.
        fourK.recyclerView.scrollBy(0, -1);
        fourK.recyclerView.scrollBy(0, 1_000_000);
        await(() -> fourK.page == 2);
    }

    @Test
    public void aRecreatedWallpaperViewShowsItsTabsAgain() {
        MainActivity main = main();
        WallpaperFragment wallpapers = wallpapers(main);
        ThreeDFragment threeD = (ThreeDFragment) wallpapers.fragments.get(0);
        // Detaching and then attaching destroys and rebuilds the fragment's view while keeping the
        // fragment instance and its child pages.
        main.getSupportFragmentManager().beginTransaction().detach(wallpapers).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(wallpapers).commitNow();
        idle();
        androidx.viewpager.widget.ViewPager pager = wallpapers.getView().findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((com.google.android.material.tabs.TabLayout) wallpapers.getView().findViewById(R.id.tabLayout)).getTabCount());
        // The same 3D page is back in the new pager.
        assertTrue(threeD == wallpapers.fragments.get(0) && threeD.getView().getParent() == pager);
        // It hears an unlock once: the old view's receiver went with that view.
        await(() -> threeD.adapter.items != null && threeD.adapter.items.size() > 20);
        idle();
        // A one-element array lets the anonymous observer increment a counter that the enclosing
        // method can read afterwards.
        int[] redraws = {0};
        threeD.adapter.registerAdapterDataObserver(new androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
            public void onChanged() {
                redraws[0]++;
            }
        });
        main.sendUnlockBroadcast();
        idle();
        assertEquals(1, redraws[0]);
    }

    @Test
    public void headTileOpensItsCategory() {
        MainActivity main = main();
        ThreeDFragment threeD = (ThreeDFragment) wallpapers(main).fragments.get(0);
        await(() -> threeD.adapter.items != null && threeD.adapter.items.size() > 20);
        // The first head tile opens category 11, the same id assertFeed expects first in the 3D
        // head.
        threeD.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item1).performClick();
        Intent intent = started(main);
        assertEquals(CategoryListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, ((CategoryBean) intent.getParcelableExtra("category")).getCate_id());
    }
}
