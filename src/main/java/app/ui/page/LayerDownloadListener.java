/*
 * Records one 3D preview layer's download on the shared ThreeDPreViewActivity; the layer index is
 * fixed at construction, one listener per layer. Success and failure each set the layer's bit in
 * downloadedMask or failedMask and then call onLayerDownloadFinished. Progress is stored per layer
 * in layerProgress, and the bar shows the sum of the stored values divided by three.
 */
package app.ui.page;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.download.DownloadListener;

import java.io.File;

import app.common.AdLogger;

public class LayerDownloadListener implements DownloadListener {
    public final ThreeDPreViewActivity activity;
    public final int layerIndex;

    public LayerDownloadListener(ThreeDPreViewActivity activity, int layerIndex) {
        this.activity = activity;
        this.layerIndex = layerIndex;
    }

    @Override
    public void onSuccess(File file) {
        Log.d("ThreeDPreViewActivity", AdLogger.newBuilder("download layer").append(layerIndex).append(" success").toString());
        // 1 << layerIndex sets this layer's bit, e.g. layer 2 sets 0b100. Success and failure both
        // call onLayerDownloadFinished, which sees both masks.
        activity.downloadedMask |= 1 << layerIndex;
        activity.onLayerDownloadFinished();
    }

    @Override
    public void onProgress(int progress) {
        // Each layer reports under its own index, so the loop below sums the latest value stored
        // for every layer that has reported.
        activity.layerProgress.append(layerIndex, progress);
        // E.g. layers at 90, 60 and 30 sum to 180 and show 60; 100, 100 and 50 give 250 / 3 = 83
        // after integer division. A layer with no report adds nothing.
        int progressSum = 0;
        for (int index = 0; index < activity.layerProgress.size(); index++) {
            progressSum += activity.layerProgress.valueAt(index);
        }
        // average over the three layers
        activity.progressBar.setProgress(progressSum / 3);
    }

    @Override
    public void onFailure(String err) {
        Log.d("ThreeDPreViewActivity", AdLogger.newBuilder("download layer").append(layerIndex).append(" fail").toString());
        activity.failedMask |= 1 << layerIndex;
        activity.onLayerDownloadFinished();
    }
}
