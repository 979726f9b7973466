/*
 * When the diamond dialog reports that diamonds are used, this listener shows the main activity's
 * errorDialog, counts one use in QuotaManager and closes the diamond dialog if it is still open; a
 * false flag does nothing.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;

import app.dialog.DiamondDialog;
import app.storage.QuotaManager;

public class MainAdDialogListener implements DiamondDialog.DiamondDialogListener {
    public final MainActivity activity;

    public MainAdDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showAdDialog(boolean useDiamond) {
        if (useDiamond) {
            activity.errorDialog.show();
            QuotaManager.increment();
            if (activity.diamondDialog.isShowing()) {
                activity.diamondDialog.dismiss();
            }
        }
    }
}
