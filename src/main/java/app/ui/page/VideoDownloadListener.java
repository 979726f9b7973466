/*
 * Reports the video wallpaper download to the pager screen. Progress goes to the progress bar.
 * Success applies the live wallpaper, shows a toast and, if loading is visible, hides it and
 * resets the bar to zero. Failure swaps a visible loading layout for the load-fail layout.
 */
package app.ui.page;

import android.view.View;
import android.widget.Toast;

import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;
import com.belnenor.videos.amazing.wallpapers.network.download.DownloadListener;

import java.io.File;

public class VideoDownloadListener implements DownloadListener {
    public final VideoPagerActivity activity;

    public VideoDownloadListener(VideoPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        VideoPagerActivity.callApplyLiveWallpaper(activity);
        Toast.makeText(VideoPagerActivity.getActivityContext(activity), "download successful", Toast.LENGTH_SHORT).show();

        // Only a visible loading layout is touched, so a success that arrives after loading was
        // hidden leaves the bar's value as it is.
        if (VideoPagerActivity.getLoadingLayout(activity).getVisibility() == View.VISIBLE) {
            VideoPagerActivity.getLoadingLayout(activity).setVisibility(View.GONE);
            VideoPagerActivity.getProgressBar(activity).setProgress(0);
        }
    }

    @Override
    public void onProgress(int progress) {
        VideoPagerActivity.getProgressBar(activity).setProgress(progress);
    }

    @Override
    public void onFailure(String err) {
        // If loading was already hidden, the load-fail layout is not shown either.
        if (VideoPagerActivity.getLoadingLayout(activity).getVisibility() == View.VISIBLE) {
            VideoPagerActivity.getLoadingLayout(activity).setVisibility(View.GONE);
            VideoPagerActivity.getLoadFailLayout(activity).setVisibility(View.VISIBLE);
        }
    }
}
