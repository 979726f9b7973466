/*
 * Tests the lighting (video) wallpapers from the feed to the live wallpaper. openFromFeed() loads
 * the lighting feed from the content server, taps a cell and builds VideoPagerActivity from the
 * intent that tap started; page() and setWallpaper() then act on one page of the pager. Tests that
 * grow the server's wallpaper list restore it in finally, because the same server object serves
 * every test. The service test drives MPWallpaperService through WallpaperHost, which sets up the
 * engine binding by hand.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;
import com.belnenor.videos.amazing.wallpapers.video.MyJzvdStd;
import com.belnenor.videos.amazing.wallpapers.wallpaper.mpwallpaper.MPWallpaperService;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;
import com.belnenor.videos.amazing.wallpapers.activity.GameActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.GameListBean;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import app.config.ConfigKeys;
import app.fragment.CategoryTest;
import app.fragment.LightingFragment2;
import app.gray.callback.wallpaper.media.ApplyReporter;
import app.storage.PrefsManager;
import app.storage.QuotaManager;

import java.util.ArrayList;
import java.util.List;

import cn.jzvd.Jzvd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lighting (video) wallpapers: the pager, likes, sharing, unlocking, setting, the service. */
public class VideoTest extends AppTestBase {

    @Before
    public void media() {
        // Robolectric's media player plays any source as a one-second video.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /** Taps wallpaper n of the lighting feed and opens the pager the app starts for it. */
    static VideoPagerActivity openFromFeed(int n) {
        MainActivity main = main();
        LightingFragment2 lighting = (LightingFragment2) wallpapers(main).fragments.get(1);
        // The feed loads asynchronously; more than 20 items is taken as the sign that the server's
        // list has arrived.
        await(() -> lighting.adapter.items != null && lighting.adapter.items.size() > 20);
        // There is no scroll first, so cell n must already be laid out, or the view holder is
        // null.
        lighting.recyclerView.findViewHolderForAdapterPosition(n).itemView.performClick();
        Intent intent = started(main);
        VideoPagerActivity pager = Robolectric.buildActivity(VideoPagerActivity.class, intent).setup().get();
        // Idles so the pager lays out and binds its first page before the test reads it.
        idle();
        return pager;
    }

    static View page(VideoPagerActivity pager, int position) {
        // Only positions that are currently laid out have a holder; any other position gives null.
        return VideoPagerActivity.getRecyclerView(pager).findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void waveButtonTakesTapsInItsCircleAndStopsWithItsPage() {
        VideoPagerActivity pager = openFromFeed(1);
        com.belnenor.videos.amazing.wallpapers.view.WaveButton wave = page(pager, 0).findViewById(R.id.wave_button);
        assertTrue(wave.getLeft() > 0 && wave.getTop() > 0);
        List<View> clicked = new ArrayList<>();
        wave.setOnClickListener(clicked::add);
        // Half the width serves as both coordinates, which is the centre only if the button is
        // square. A down and up there must produce exactly one click.
        float centre = wave.getWidth() / 2f;
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            wave.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, centre, centre, 0));
        }
        assertEquals(1, clicked.size());
        // The timer is captured before startWave; the check afterwards requires startWave to have
        // cancelled that earlier timer.
        java.util.Timer timer = wave.timer;
        wave.startWave();
        assertCancelled(timer);
        // Closing the page takes its window away, as destroying the activity does.
        pager.getWindowManager().removeViewImmediate(pager.getWindow().getDecorView());
        // After the decor view is removed, the button's current timer must be cancelled as well.
        assertCancelled(wave.timer);
    }

    static void assertCancelled(java.util.Timer timer) {
        // java.util.Timer.schedule throws IllegalStateException once the timer is cancelled. A
        // live timer accepts the empty task, and the test then fails with the error below.
        try {
            timer.schedule(new java.util.TimerTask() {
                public void run() {
                }
            }, 0);
            throw new AssertionError("the timer still runs");
        } catch (IllegalStateException cancelled) {
        }
    }

    @Test
    public void tappedVideoPlaysFullScreen() {
        VideoPagerActivity pager = openFromFeed(1);
        WallpaperBean first = VideoPagerActivity.getAdapter(pager).getItem(0);
        MyJzvdStd player = page(pager, 0).findViewById(R.id.js_video);
        // The player's source must be the first wallpaper's preview URL, played through
        // JZMediaSystem.
        assertEquals(first.getPreview(), player.jzDataSource.getCurrentUrl().toString());
        assertTrue(player.mediaInterface instanceof cn.jzvd.JZMediaSystem);
        assertEquals(78, VideoPagerActivity.getAdapter(pager).getItemCount());
    }

    @Test
    public void openedVideoKeepsPlayingWhenTheNextPageArrives() {
        List<JsonObject> all = new ArrayList<>(ServerRule.server.wallpapers);
        // For n from 7 to 40, copies the last wallpaper 34 times with the new ids 4007 to 4040, so
        // the server has enough items for the pager to fetch a further page.
        for (int n = 7; n <= 40; n++) {
            JsonObject w = all.get(all.size() - 1).deepCopy();
            w.addProperty("id", 4000 + n);
            ServerRule.server.wallpapers.add(w);
        }
        try {
            VideoPagerActivity pager = openFromFeed(2);
            MyJzvdStd player = page(pager, 1).findViewById(R.id.js_video);
            // Waits until the pager has appended a further page and holds more than 102 items; the
            // player on page 1 must still be in its started state afterwards.
            await(() -> VideoPagerActivity.getAdapter(pager).getItemCount() > 102);
            idle();
            // Started, and preparing still: Robolectric gives the player no surface to show frames.
            assertEquals(Jzvd.STATE_PREPARING, player.state);
        } finally {
            // Restored in finally so that later tests see the original list even when an assertion
            // fails.
            ServerRule.server.wallpapers.clear();
            ServerRule.server.wallpapers.addAll(all);
        }
    }

    @Test
    public void aLikeCountsAndFollowsItsWallpaper() {
        VideoPagerActivity pager = openFromFeed(1);
        WallpaperBean liked = VideoPagerActivity.getAdapter(pager).getItem(0);
        int likes = liked.getCnt_like();
        TextView like = page(pager, 0).findViewById(R.id.tv_like);
        // A like adds 1 to the wallpaper's count and marks the button selected; a second click at
        // the end must return the count to its original value.
        like.performClick();
        assertEquals(likes + 1, liked.getCnt_like());
        assertTrue(like.isSelected());
        // The newest of a category: another wallpaper in the first place.
        CategoryListActivity neon = CategoryTest.neon();
        // Dismisses the latest dialog before the category page is used; tab 1 is expected to hold
        // the newest wallpapers.
        ShadowDialog.getLatestDialog().dismiss();
        RecyclerView newest = ((Fragment) neon.tabFragments.get(1)).getView().findViewById(R.id.rv_lighting);
        await(() -> newest.getAdapter().getItemCount() > 1);
        newest.findViewHolderForAdapterPosition(1).itemView.performClick();
        VideoPagerActivity other = Robolectric.buildActivity(VideoPagerActivity.class, started(neon)).setup().get();
        idle();
        // Another wallpaper must not show as liked, so the like state belongs to each wallpaper,
        // not to the button.
        assertFalse(page(other, 0).findViewById(R.id.tv_like).isSelected());
        like.performClick();
        assertEquals(likes, liked.getCnt_like());
    }

    @Test
    public void recommendOpensTheRecommendLink() {
        VideoPagerActivity pager = openFromFeed(1);
        page(pager, 0).findViewById(R.id.tv_recommend).performClick();
        Intent game = started(pager);
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        // The recommend button opens GameActivity with a GameListBean whose link is
        // ConfigKeys.websiteUrl.
        assertEquals(ConfigKeys.websiteUrl, ((GameListBean) game.getParcelableExtra("GAME_KEY")).getLink());
    }

    @Test
    public void shareSendsTheAppsShareText() {
        VideoPagerActivity pager = openFromFeed(1);
        page(pager, 0).findViewById(R.id.tv_share).performClick();
        Intent share = started(pager);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(pager.getString(R.string.share_content), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** Opens the set dialog of the page at position and taps its button. */
    static void setWallpaper(VideoPagerActivity pager, int position) {
        // Each step is followed by idle: the scroll so the page gets a holder, the tap so the
        // dialog appears, and the dialog button so its work is posted.
        VideoPagerActivity.getRecyclerView(pager).scrollToPosition(position);
        idle();
        page(pager, position).findViewById(R.id.tv_wallpaper).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_setting).performClick();
        idle();
    }

    @Test
    public void rewardedAdUnlocksALockedVideo() {
        fill();
        VideoPagerActivity pager = openFromFeed(1);
        int locked = firstLocked(pager);
        setWallpaper(pager, locked);
        int id = VideoPagerActivity.getAdapter(pager).getItem(locked).getId();
        // The reward must both add the id to the unlocked lighting ids and raise the quota count
        // to 1.
        await(() -> PrefsManager.getInstance().getLightingNoVideoIds().contains(id));
        await(() -> QuotaManager.getCount() == 1);
        // Swiped away and back, it is still unlocked.
        for (int away = 3; away >= 0; away--) {
            // Scrolls to locked + 12, + 8 and + 4, then back to locked, idling after each; the
            // final tap must then show the dialog without its ad image.
            VideoPagerActivity.getRecyclerView(pager).scrollToPosition(locked + away * 4);
            idle();
        }
        page(pager, locked).findViewById(R.id.tv_wallpaper).performClick();
        assertEquals(View.GONE, VideoPagerActivity.getVideoAdDialog(pager).adImage.getVisibility());
    }

    @Test
    public void withNoAdTheSetButtonOffersARetry() {
        VideoPagerActivity pager = openFromFeed(1);
        int locked = firstLocked(pager);
        setWallpaper(pager, locked);
        TextView label = ShadowDialog.getLatestDialog().findViewById(R.id.tv_setting);
        // Without fill() no ad arrives; the dialog's label must turn to wallpaper_set_retry and
        // the id must stay locked.
        await(() -> pager.getString(R.string.wallpaper_set_retry).contentEquals(label.getText()));
        assertFalse(PrefsManager.getInstance().getLightingNoVideoIds().contains(VideoPagerActivity.getAdapter(pager).getItem(locked).getId()));
    }

    static int firstLocked(VideoPagerActivity pager) {
        int i = 0;
        while (VideoPagerActivity.getAdapter(pager).getItem(i).getIs_free() != 0) i++;
        return i;
    }

    @Test
    public void setDownloadsTheVideoAndStartsTheVideoWallpaper() {
        PrefsManager.getInstance().putBoolean(ConfigKeys.unlockAllWallpaper, true);
        VideoPagerActivity pager = openFromFeed(1);
        setWallpaper(pager, 0);
        // Uses peek so that waiting does not take the intent away. It waits until the next started
        // intent is the live wallpaper change, which comes once the video has downloaded.
        await(() -> shadowOf(pager).peekNextStartedActivity() != null
                && WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER.equals(shadowOf(pager).peekNextStartedActivity().getAction()));
        Intent picker = started(pager);
        assertEquals(new ComponentName(pager, MPWallpaperService.class), picker.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // The downloaded video's path is stored under "wallpaper_media_path_applied", and the file
        // there must not be empty.
        String path = PrefsManager.getInstance().prefs.getString("wallpaper_media_path_applied", null);
        assertTrue(new java.io.File(path).length() > 0);
        assertEquals(101, shadowOf(pager).getResultCode());
    }

    @Test
    public void videoWallpaperServicePlaysTheAppliedVideo() throws Exception {
        // The path need not exist on disk, since the media info provider set in media() accepts
        // any source as a one-second video.
        PrefsManager.getInstance().prefs.edit().putString("wallpaper_media_path_applied", "/videos/applied.mp4").apply();
        MPWallpaperService service = Robolectric.buildService(MPWallpaperService.class).create().get();
        // Built as a non-preview engine.
        WallpaperService.Engine engine = WallpaperHost.engine(service, false);
        ApplyReporter player = ReflectionHelpers.getField(engine, "player");
        assertEquals(DataSource.toDataSource("/videos/applied.mp4"), shadowOf(player.mediaPlayer).getDataSource());
        // The idle lets the asynchronous prepare complete, so the player is prepared and playing;
        // hiding the engine must then pause it.
        idle();
        assertTrue(player.prepared);
        assertTrue(player.mediaPlayer.isPlaying());
        engine.onVisibilityChanged(false);
        assertFalse(player.mediaPlayer.isPlaying());
        engine.onDestroy();
    }
}
