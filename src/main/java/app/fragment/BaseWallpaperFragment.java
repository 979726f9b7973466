/*
 * Adds interstitial ad handling to BaseFragment: showInterstitial builds a loader, and that
 * loader's listener reaches it again through the static getInterstitialAd.
 */
package app.fragment;

import androidx.annotation.StringRes;

import app.config.ConfigKeys;
import app.storage.PrefsManager;
import ads.manager.InterstitialLoader;
import common.util.AppHelper;

public abstract class BaseWallpaperFragment extends BaseFragment {

    static final String logTag = "j";

    private InterstitialLoader interstitialAd;

    static InterstitialLoader getInterstitialAd(BaseWallpaperFragment fragment) {
        return fragment.interstitialAd;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showInterstitial(String insertAdId, @StringRes int titleId, @StringRes int descriptionId) {
        // Each call replaces the stored loader with a new one.
        interstitialAd = new InterstitialLoader(
                getActivity(),
                AppHelper.buildAdKey(insertAdId, AppHelper.getAdInfos(getString(titleId), getString(descriptionId),"", "", false)),
                new InterstitialAdListener2(this));
        // The loader is stored before this check, so getInterstitialAd returns it even when the
        // removeAllAds preference skips start().
        if (PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false))
            return;
        interstitialAd.start();
    }
}
