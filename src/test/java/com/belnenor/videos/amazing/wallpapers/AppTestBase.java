package com.belnenor.videos.amazing.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host of the job tests: before each test's application starts, the content-server replacement
 * runs, the storage is mounted and the app's singletons are fresh (AppTestRunner). Ads report no
 * fill unless a test switches them to fill.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    @After
    public void noFill() {
        MobileAds.setTestFill(false);
        AudienceNetworkAds.setTestFill(false);
    }

    public static void fill() {
        MobileAds.setTestFill(true);
        AudienceNetworkAds.setTestFill(true);
    }

    public static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The Wallpaper tab of the main screen: 3D, lighting and 4K. */
    public static app.fragment.WallpaperFragment wallpapers(MainActivity main) {
        return (app.fragment.WallpaperFragment) main.fragments.get(0);
    }

    public static void await(BooleanSupplier condition) {
        ServerRule.await(condition);
    }

    /** Lets the main looper run for a moment; bounded, since animations may repeat forever. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        idle();
    }

    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
