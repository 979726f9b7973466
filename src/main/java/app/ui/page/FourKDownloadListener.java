/*
 * Routes download events for the 4K preview to its screen. Progress values go straight to the
 * activity's progress bar, success hands over to loadPreview, and failure hides the loading layout
 * and shows the failure layout.
 */
package app.ui.page;

import android.view.View;

import com.belnenor.videos.amazing.wallpapers.activity.FourKPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.download.DownloadListener;

import java.io.File;

public class FourKDownloadListener implements DownloadListener {
    public final FourKPreViewActivity activity;

    public FourKDownloadListener(FourKPreViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(File file) {
        FourKPreViewActivity.loadPreview(activity);
    }

    @Override
    public void onProgress(int progress) {
        // The value is passed through unchanged, so it must already be on the progress bar's
        // scale.
        FourKPreViewActivity.getProgressBar(activity).setProgress(progress);
    }

    @Override
    public void onFailure(String err) {
        FourKPreViewActivity.getLoadingLayout(activity).setVisibility(View.GONE);
        FourKPreViewActivity.getFailLayout(activity).setVisibility(View.VISIBLE);
    }
}
