/*
 * On confirmation, sets result code 10121, marks backPressed on the 3D preview activity and then
 * finishes it; the category id argument is ignored.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;

import app.dialog.DiamondConfirmDialog;

public final class ThreeDResultListener implements DiamondConfirmDialog.ConfirmListener {
    private final ThreeDPreViewActivity activity;

    @Override
    public final void onConfirm(String categoryId) {
        activity.setResult(10121);
        activity.backPressed = true;
        activity.finish();
    }

    public ThreeDResultListener(ThreeDPreViewActivity activity) {
        this.activity = activity;
    }
}
