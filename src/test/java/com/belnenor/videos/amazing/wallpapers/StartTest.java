/*
 * Covers the launch path. The splash screen shows the version, and after three seconds of
 * main-looper time it starts MainActivity and finishes. In MainActivity, each tab selects its page
 * of the view pager, and the back button starts the home screen instead of closing the activity.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    @Test
    public void splashShowsVersionThenOpensMain() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        TextView version = splash.get().findViewById(R.id.tv_version);
        assertEquals("Amazing Wallpapers V 1.0", version.getText().toString());
        // idleFor advances the main looper's clock by three seconds and runs what falls due. The
        // splash's delayed start of MainActivity must fall within that span, or there is no
        // started activity to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
    }

    @Test
    public void tabsSwitchPagesAndBackGoesHome() {
        MainActivity main = main();
        // The game tab maps to page 2 and the settings tab to page 3; the tab view itself is also
        // marked selected.
        click(main, R.id.tv_tab_game);
        assertEquals(2, main.viewPager.getCurrentItem());
        assertTrue(main.findViewById(R.id.tv_tab_game).isSelected());
        click(main, R.id.tv_tab_setting);
        assertEquals(3, main.viewPager.getCurrentItem());
        // Back press is expected to launch a CATEGORY_HOME intent and leave the activity running.
        main.onBackPressed();
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(!main.isFinishing());
    }
}
