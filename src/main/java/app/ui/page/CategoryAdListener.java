/*
 * Handles rewarded-ad callbacks for a locked category screen and unlocks the category once a
 * reward is earned. When an ad finishes loading it plays only if the lock dialog is still open. A
 * reward sets the activity's adsShown flag, and the later onAdShown callback acts only while that
 * flag is set. In that case it counts one quota use, clears the flag, stores the category as
 * unlocked, hides the lock icon, shows the result dialog and rebuilds the tabs. So onAdRewarded
 * must run before onAdShown for anything to unlock. Load success and load failure both put the
 * dialog back to its stateGet state.
 */
package app.ui.page;

import android.util.Log;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.R;
import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;

import ads.listener.RewardListener;
import app.common.AdLogger;
import app.dialog.CategoryAdDialog;
import app.storage.PrefsManager;
import app.storage.QuotaManager;
import app.storage.analytics.AdEventTracker;

public class CategoryAdListener implements RewardListener {
    public final CategoryListActivity categoryActivity;

    public CategoryAdListener(CategoryListActivity categoryActivity) {
        this.categoryActivity = categoryActivity;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdShown() {
        Log.d(CategoryListActivity.TAG, "onClosed: ");
        // The flag is cleared straight after the check, so a second onAdShown for the same reward
        // does not count the quota or rebuild the tabs again.
        if (categoryActivity.adsShown) {
            QuotaManager.increment();
            categoryActivity.adsShown = false;
            // The dialog is dismissed only if it is showing, so an already closed dialog is left
            // alone.
            if (CategoryListActivity.getLockDialog(categoryActivity).isShowing()) {
                CategoryListActivity.getLockDialog(categoryActivity).dismiss();
            }
            // The key joins the "ad_category_" prefix with the category id, so category 12 gives
            // "ad_category_12". Storing false there marks that category as no longer locked.
            String categoryKey = AdLogger.newBuilder("ad_category_").append(CategoryListActivity.getCategory(categoryActivity).getCate_id()).toString();
            PrefsManager.getInstance().putBoolean(categoryKey, false);
            CategoryListActivity.getLockIcon(categoryActivity).setVisibility(View.GONE);
            CategoryListActivity.showResultDialog(categoryActivity);
            CategoryListActivity.initTabFragments(categoryActivity);
        }

    }

    @Override
    public void onAdRewarded() {
        Log.d(CategoryListActivity.TAG, "onEarnReward: ");
        categoryActivity.adsShown = true;
        AdEventTracker.getInstance().trackDescription(categoryActivity.getString(R.string.fb_unlock_event_decription));
    }

    @Override
    public void onFailure(String adError, int code) {
        AdLogger.log("onRewardedAdFailedToLoad: ", code, CategoryListActivity.TAG);
        CategoryListActivity.getLockDialog(categoryActivity).setState(CategoryAdDialog.stateGet);
    }

    @Override
    public void onSuccess(Object ad) {
        Log.d(CategoryListActivity.TAG, "onRewardedAdLoaded");
        // The ad plays only when it exists, is loaded and the lock dialog is still open, so a user
        // who closed the dialog during loading is not shown an ad.
        if (CategoryListActivity.getRewardedAd(categoryActivity) != null && CategoryListActivity.getRewardedAd(categoryActivity).isLoaded() && CategoryListActivity.getLockDialog(categoryActivity).isShowing()) {
            CategoryListActivity.getRewardedAd(categoryActivity).showAd();
        }
        CategoryListActivity.getLockDialog(categoryActivity).setState(CategoryAdDialog.stateGet);
    }

}
