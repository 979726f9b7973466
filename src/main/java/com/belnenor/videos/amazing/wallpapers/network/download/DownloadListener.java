/*
 * Callbacks for one download: percent progress, the saved file, or a failure message.
 */
package com.belnenor.videos.amazing.wallpapers.network.download;

import java.io.File;

public interface DownloadListener {

    void onProgress(int progress);

    void onSuccess(File file);

    void onFailure(String msg);

}
