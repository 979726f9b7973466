package app.ui.page;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.download.DownloadListener;

import java.io.File;

import common.util.text.logging.AdLogger;

/**
 * Tracks one of three layer downloads. layerIndex picks this layer's bit in the downloaded and
 * failed masks.
 */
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
        // call onDownloadFinished, which sees both masks.
        ThreeDPreViewActivity.setDownloadedMask(activity, ThreeDPreViewActivity.getDownloadedMask(activity) | (1 << layerIndex));
        ThreeDPreViewActivity.onDownloadFinished(activity);
    }

    @Override
    public void onProgress(int progress) {
        ThreeDPreViewActivity.getLayerProgress(activity).append(layerIndex, progress);
        // Only the latest progress per layer index is kept, e.g. 100, 50 and 0 give a bar of 150 /
        // 3 = 50.
        int progressSum = 0;
        for (int index = 0; index < ThreeDPreViewActivity.getLayerProgress(activity).size(); index++) {
            progressSum += ThreeDPreViewActivity.getLayerProgress(activity).valueAt(index);
        }
        // average over the three layers
        ThreeDPreViewActivity.getProgressBar(activity).setProgress(progressSum / 3);
    }

    @Override
    public void onFailure(String err) {
        Log.d("ThreeDPreViewActivity", AdLogger.newBuilder("download layer").append(layerIndex).append(" fail").toString());
        ThreeDPreViewActivity.setFailedMask(activity, ThreeDPreViewActivity.getFailedMask(activity) | (1 << layerIndex));
        ThreeDPreViewActivity.onDownloadFinished(activity);
    }
}
