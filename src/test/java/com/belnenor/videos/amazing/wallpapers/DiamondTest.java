/*
 * Exercises the diamond center dialog opened from the 3D feed's head row: earning a diamond
 * through a rewarded ad, and spending diamonds to unlock all wallpapers or to remove ads. Each
 * test seeds the balance under ConfigKeys.diamondNumber before main(), so the dialog reads it when
 * it opens. The balance is then read back through QuotaManager.getCount. Each exchange is
 * confirmed in a second dialog, which the tests find as the latest dialog shown.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Intent;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.belnenor.videos.amazing.wallpapers.activity.ThreeDPreViewActivity;
import com.belnenor.videos.amazing.wallpapers.network.entity.WallpaperBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.config.ConfigKeys;
import app.fragment.ThreeDFragment;
import app.storage.PrefsManager;
import app.storage.QuotaManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Diamonds: earning them in the diamond center and spending them on unlock-all and ad-free. */
public class DiamondTest extends AppTestBase {

    /**
     * Opens the diamond center from the diamond of the 3D feed's head. Its button pulses without
     * end, so from here on animations take their time and frames stand still.
     */
    static Dialog diamondCenter(MainActivity main) {
        // The 3D feed is page 0 of the wallpaper tab; its head row, at adapter position 0, carries
        // the diamond button.
        ThreeDFragment threeD = (ThreeDFragment) wallpapers(main).fragments.get(0);
        // More than 20 items means the server's feed has arrived, so position 0 is the head row
        // with the diamond and not a placeholder.
        await(() -> threeD.adapter.items != null && threeD.adapter.items.size() > 20);
        ValueAnimator.setDurationScale(1f);
        ShadowChoreographer.setPaused(true);
        threeD.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_diamond).performClick();
        idle();
        // The click itself stores the dialog on the activity, so the same object is returned for
        // the tests to press buttons on.
        return main.diamondDialog;
    }

    @Test
    public void watchingARewardedAdEarnsADiamond() {
        fill();
        MainActivity main = main();
        Dialog center = diamondCenter(main);
        // The earn button is pressed only after the reward ad has loaded; the balance then goes
        // from 0 to 1.
        await(() -> main.diamondDialog.rewardAd.isLoaded());
        center.findViewById(R.id.tv_get_diamond).performClick();
        await(() -> QuotaManager.getCount() == 1);
        assertTrue(main.errorDialog.isShowing());
    }

    @Test
    public void withNoAdNoDiamondIsEarned() {
        MainActivity main = main();
        Dialog center = diamondCenter(main);
        center.findViewById(R.id.tv_get_diamond).performClick();
        // With no fill, the earn button's label turns to the reload text; waiting on that label,
        // not on a delay, marks the end of the failed load.
        await(() -> main.getString(R.string.reload).contentEquals(((android.widget.TextView) center.findViewById(R.id.tv_get_diamond)).getText()));
        assertEquals(0, QuotaManager.getCount());
    }

    @Test
    public void diamondsBuyUnlockingAllWallpapers() {
        // Worked numbers: 30 diamonds, and unlock-all leaves 5, so unlocking all cost 25.
        PrefsManager.getInstance().putInt(ConfigKeys.diamondNumber, 30);
        MainActivity main = main();
        diamondCenter(main).findViewById(R.id.tv_unlock_exchange).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false));
        assertEquals(5, QuotaManager.getCount());
    }

    @Test
    public void tooFewDiamondsBuyNothing() {
        // 49 is one short of the ad-free price: the next test's 50 ends at 0. Here the press gives
        // the toast, sets no flag and leaves the balance unchanged.
        PrefsManager.getInstance().putInt(ConfigKeys.diamondNumber, 49);
        MainActivity main = main();
        diamondCenter(main).findViewById(R.id.tv_remove_exchange).performClick();
        assertEquals(main.getString(R.string.enough_diamonds), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false));
        assertEquals(49, QuotaManager.getCount());
    }

    @Test
    public void diamondsBuyAnAdFreeApp() {
        // 50 diamonds are spent in full, and removing ads also sets unlock-all, as the two flags
        // checked below show.
        PrefsManager.getInstance().putInt(ConfigKeys.diamondNumber, 50);
        MainActivity main = main();
        diamondCenter(main).findViewById(R.id.tv_remove_exchange).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false));
        assertTrue(PrefsManager.getInstance().getBoolean(ConfigKeys.unlockAllWallpaper, false));
        assertEquals(0, QuotaManager.getCount());
    }

    @Test
    public void onceAllAreUnlockedAnAdFreeAppCostsThePriceShown() {
        // Unlocked with no remove-ads price stored: the center shows hardLimit minus softLimit.
        PrefsManager.getInstance().putBoolean(ConfigKeys.unlockAllWallpaper, true);
        // With unlock-all already set, 25 diamonds match the price label asserted below, and the
        // exchange leaves 0.
        PrefsManager.getInstance().putInt(ConfigKeys.diamondNumber, 25);
        MainActivity main = main();
        Dialog center = diamondCenter(main);
        assertEquals("25", ((android.widget.TextView) center.findViewById(R.id.tv_remove_ads)).getText().toString());
        center.findViewById(R.id.tv_remove_exchange).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertTrue(PrefsManager.getInstance().getBoolean(ConfigKeys.removeAllAds, false));
        assertEquals(0, QuotaManager.getCount());
    }

    @Test
    public void unlockShortcutOpensTheFirstLockedThreeDWallpaper() {
        MainActivity main = main();
        // The unlock shortcut starts the 3D preview itself; the bean it passes is checked only for
        // a has-video-ad value of 0.
        diamondCenter(main).findViewById(R.id.tv_unlock).performClick();
        Intent preview = started(main);
        assertEquals(ThreeDPreViewActivity.class.getName(), preview.getComponent().getClassName());
        WallpaperBean bean = preview.getParcelableExtra("bean");
        assertEquals(0, bean.getHasVideoAd());
    }
}
