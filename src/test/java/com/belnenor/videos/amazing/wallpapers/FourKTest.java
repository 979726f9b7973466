/*
 * Covers the 4K preview screen: downloading an image from the content server, setting it as the
 * home-screen wallpaper through WallpaperManagerShadow, and the fail layout and reload when the
 * download cannot finish. Two tests enter the preview from the 4K grid's first tile. The other
 * builds the preview directly, with a wallpaper whose preview URL points to a file the server does
 * not have.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.content.Intent;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.activity.FourKPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import app.fragment.FourKFragment;
import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 4K wallpapers: download one and make it the home-screen wallpaper. */
@Config(shadows = WallpaperManagerShadow.class)
public class FourKTest extends AppTestBase {

    @Test
    public void downloadedFourKBecomesTheHomeScreenWallpaper() {
        MainActivity main = main();
        FourKFragment fourK = (FourKFragment) wallpapers(main).fragments.get(2);
        await(() -> fourK.page == 1);
        // Clicking the first tile starts the preview with that wallpaper in its intent, and the
        // preview is then built from that intent.
        fourK.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        FourKPreViewActivity preview = Robolectric.buildActivity(FourKPreViewActivity.class, started(main)).setup().get();
        View set = preview.findViewById(R.id.tv_set_wallpaper);
        // The set button becomes visible only after the download completes, so pressing it earlier
        // would test nothing.
        await(() -> set.getVisibility() == View.VISIBLE);
        set.performClick();
        assertEquals("Desktop wallpaper is set successfully", ShadowToast.getTextOfLatestToast());
        // The shadow keeps the bitmap it was given, so its width shows that the downloaded image,
        // and not some other bitmap, was set.
        assertEquals(180, WallpaperManagerShadow.wallpaper.getWidth());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void aFailedDownloadShowsTheFailLayout() {
        // Only the id and preview URL are filled in; the other fields keep Gson's defaults.
        FourKWallpaperItem.DataBeanX.DataBean missing = new Gson().fromJson(
                "{\"id\":999,\"preview\":\"http://api.wallpaper-service.example/media/missing.png\"}",
                FourKWallpaperItem.DataBeanX.DataBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FourKPreViewActivity.class).putExtra("wallpaper", missing);
        FourKPreViewActivity preview = Robolectric.buildActivity(FourKPreViewActivity.class, intent).setup().get();
        await(() -> preview.findViewById(R.id.ll_fail).getVisibility() == View.VISIBLE);
        // On failure the set button stays hidden, so no wallpaper can be set from a missing file.
        assertEquals(View.GONE, preview.findViewById(R.id.tv_set_wallpaper).getVisibility());
    }

    @Test
    public void reloadAfterAFailedDownloadDownloadsAgain() throws Exception {
        MainActivity main = main();
        FourKFragment fourK = (FourKFragment) wallpapers(main).fragments.get(2);
        await(() -> fourK.page == 1);
        // The port is saved so the restarted server listens at the same address the app is already
        // using.
        int port = ServerRule.server.port();
        // With the server stopped, the preview's download fails and the fail layout appears.
        ServerRule.server.stop();
        FourKPreViewActivity preview;
        try {
            fourK.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
            preview = Robolectric.buildActivity(FourKPreViewActivity.class, started(main)).setup().get();
            await(() -> preview.findViewById(R.id.ll_fail).getVisibility() == View.VISIBLE);
        } finally {
            // The restart runs in finally and replaces the static server, so the reload below and
            // any later test reach a live server even if the wait fails.
            ServerRule.server = ContentServer.start(port);
        }
        click(preview, R.id.tv_reload);
        await(() -> preview.findViewById(R.id.tv_set_wallpaper).getVisibility() == View.VISIBLE);
        // The first file path must point at a non-empty file, which shows that the reload actually
        // wrote the image to disk.
        assertTrue(new java.io.File(preview.filePaths.get(0)).length() > 0);
    }
}
