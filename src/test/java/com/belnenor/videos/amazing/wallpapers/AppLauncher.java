/*
 * Opens SplashActivity, lets the main looper run for three seconds, then builds MainActivity from
 * the intent the splash started. It clicks each bottom tab in turn, waits, and prints the visible
 * texts and list sizes of that tab's fragment. It follows the camera button to CameraMainActivity
 * and prints that screen too. Finally it returns to the wallpaper tab, draws the main window into
 * a bitmap, writes it as a PNG and stops the server.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.SplashActivity;
import com.belnenor.videos.amazing.wallpapers.activity.camera.CameraMainActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.CategoryBean;
import com.belnenor.videos.amazing.wallpapers.network.entity.DiversionBean;

import app.wallpaper.adapter.DiversionAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, as a user would open it: the content-server replacement, then
 * WallpaperApp and SplashActivity from the manifest, on to MainActivity. Prints what each tab of
 * the main screen and the camera page show and saves the screen as target/main-screen.png. Not a
 * test of a job; run it with the command in the README.
 */
@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Running three seconds of queued main-looper work lets the splash's delayed navigation
        // fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        int[] tabs = {R.id.tv_tab_wallpaper, R.id.tv_tab_category, R.id.tv_tab_game, R.id.tv_tab_setting};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // The condition is never true, so the call simply lets the full timeout pass while the
            // tab loads.
            ServerRule.await(() -> false, 2000);
            // The position of a tab in the tabs array is the index of its fragment in
            // main.fragments.
            View page = main.fragments.get(indexOf(tabs, tab)).getView();
            System.out.println("== " + ((TextView) main.findViewById(tab)).getText());
            print(page, "  ");
        }
        main.findViewById(R.id.fb_camera_enter).performClick();
        Intent camera = shadowOf(main).getNextStartedActivity();
        // Other activities may have been started before the camera, so started intents are skipped
        // until the camera's appears.
        while (!camera.getComponent().getClassName().equals(CameraMainActivity.class.getName())) {
            camera = shadowOf(main).getNextStartedActivity();
        }
        System.out.println("== Camera");
        print(Robolectric.buildActivity(CameraMainActivity.class, camera).setup().get().getWindow().getDecorView(), "  ");
        main.findViewById(R.id.tv_tab_wallpaper).performClick();
        ServerRule.await(() -> false, 500);
        View root = main.getWindow().getDecorView();
        // The bitmap matches the decor view's laid-out size, so the PNG shows the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist for FileOutputStream to open the file.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/main-screen.png");
        ServerRule.server.stop();
    }

    /**
     * Returns the first index holding the value, or -1 when the value is absent.
     */
    static int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) return i;
        }
        return -1;
    }

    /** The texts a user sees, and how many entries each list holds. */
    static void print(View view, String indent) {
        // A hidden or gone view is skipped together with all of its children.
        if (view == null || view.getVisibility() != View.VISIBLE) return;
        // TextViews with empty text print nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            RecyclerView.Adapter adapter = ((RecyclerView) view).getAdapter();
            System.out.println(indent + "[list of " + adapter.getItemCount() + " entries]");
            if (adapter instanceof DiversionAdapter) {
                // The home feed: its categories and wallpapers, by name.
                for (DiversionBean item : ((DiversionAdapter) adapter).items) {
                    // A head item keeps its categories inside getHeadItemBeans, and other items
                    // hold them directly. Either source may be null.
                    List<CategoryBean> categories = item.getHeadItemBeans() != null ? item.getHeadItemBeans().getCategoryBeans() : item.getCategoryBeans();
                    if (item.getWallpaperBeans() != null) {
                        System.out.println(indent + "  wallpaper: " + item.getWallpaperBeans().getTitle());
                    }
                    for (int i = 0; categories != null && i < categories.size(); i++) {
                        System.out.println(indent + "  category: " + categories.get(i).getCate_name());
                    }
                }
            }
        }
        // Children are visited depth-first in child order, at the same indent as their parent.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
