/*
 * Receives AdMob native load failures and reports them to the owner's loader on the UI thread.
 */
package ads.request.nativead;

import com.google.android.gms.ads.AdListener;

import ads.request.AdErrorReporter;

public class AdMobNativeListener extends AdListener {

    public final AdMobNativeRequest owner;

    public AdMobNativeListener(AdMobNativeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Only a code is available, so a fixed message accompanies it.
        owner.activity.runOnUiThread(
            new AdErrorReporter(owner, "ad callback no failed message", errorCode));
    }
}
