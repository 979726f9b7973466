/*
 * When the video pager's animation ends, hides the animation layout and saves Video_Anim as true
 * in preferences; start and repeat events are ignored.
 */
package app.ui.page;

import android.view.View;
import android.view.animation.Animation;

import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;

import app.storage.PrefsManager;

public class VideoAnimationListener implements Animation.AnimationListener {
    public final VideoPagerActivity activity;

    public VideoAnimationListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        VideoPagerActivity.getAnimLayout(activity).setVisibility(View.GONE);
        // The flag is written only here, after the animation has reached its end event.
        PrefsManager.getInstance().prefs.edit().putBoolean("Video_Anim", true).apply();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
