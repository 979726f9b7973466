/*
 * Checks that FourKListCallback treats a reply with code 500 as a failure. The test waits for the
 * 4K tab's first load, sets its page back to 0 and shows the loading layout, then feeds the
 * callback a parsed reply directly. The fail layout must show, and the page must stay at 0.
 */
package app.fragment;

import android.view.View;

import com.belnenor.videos.amazing.wallpapers.AppTestBase;
import com.belnenor.videos.amazing.wallpapers.network.entity.FourKWallpaperItem;
import com.google.gson.Gson;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** A 4K reply counts only with code 100; any other code fails without the cache. */
public class FourKCallbackTest extends AppTestBase {

    @Test
    public void fourKReplyWithAnotherCodeIsAFailure() {
        FourKFragment fourK = (FourKFragment) wallpapers(main()).fragments.get(2);
        await(() -> fourK.page == 1);
        fourK.page = 0;
        fourK.loadingLayout.setVisibility(View.VISIBLE);
        new FourKListCallback(fourK).onResponse(new Gson().fromJson("{\"data\":{\"code\":500,\"data\":[]}}", FourKWallpaperItem.class));
        assertEquals(View.VISIBLE, fourK.failLayout.getVisibility());
        assertEquals(0, fourK.page);
    }
}
