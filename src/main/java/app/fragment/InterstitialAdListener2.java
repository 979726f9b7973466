/*
 * Listener for the fragment's interstitial loader; only failures and shown ads have any effect.
 */
package app.fragment;

import android.util.Log;

import ads.listener.InterstitialListener;

public class InterstitialAdListener2 implements InterstitialListener {

    private final BaseWallpaperFragment fragment;

    InterstitialAdListener2(BaseWallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object ad) {

    }

    @Override
    public void onFailure(String message, int code) {
        Log.e(BaseWallpaperFragment.logTag, "InterstitialAd error code " + code);
    }

    @Override
    public void onAdShown() {
        // Calls start() on whatever loader the fragment holds at this moment, which is the one
        // from its latest showInterstitial call.
        BaseWallpaperFragment.getInterstitialAd(fragment).start();
    }

    @Override
    public void onAdClicked() {

    }
}
