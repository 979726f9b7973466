/*
 * Confirming the dialog sets result code 10121 on the video pager and finishes it; the category id
 * passed in is ignored.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.activity.VideoPagerActivity;

import app.dialog.DiamondConfirmDialog;

public final class VideoResultListener implements DiamondConfirmDialog.ConfirmListener {
    private final VideoPagerActivity activity;

    @Override
    public final void onConfirm(String categoryId) {
        activity.setResult(10121);
        activity.finish();
    }

    public VideoResultListener(VideoPagerActivity activity) {
        this.activity = activity;
    }
}
