/*
 * Logs load failures for a dialog's interstitial loader and, after each shown ad, starts whichever
 * loader the dialog holds at that moment, so another ad is loading.
 */
package app.dialog;

import ads.listener.InterstitialListener;
import app.common.AdLogger;

public class InterstitialDialogListener implements InterstitialListener {
    public final BaseDialog dialog;

    public InterstitialDialogListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message, int errorCode) {
        AdLogger.log("InterstitialAd error code ", errorCode, "BaseDialog");
    }

    @Override
    public void onSuccess(Object ad) {

    }

    @Override
    public void onAdShown() {
        BaseDialog.getInterstitialAd(dialog).start();
    }

    @Override
    public void onAdClicked() {

    }
}
