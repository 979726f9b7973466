/*
 * Tests the ad layer the features rely on: the interstitial loader falling through its sources,
 * keeping the last good ad strategy when a reply cannot be parsed, and the native ad slot on the
 * settings tab. AdMob and Facebook fill follow the static test flags that AppTestBase resets after
 * each test, so each test chooses which sources fail and which fill. Strategy replies are fed
 * straight to StrategyCallback, with no network call involved.
 */
package com.belnenor.videos.amazing.wallpapers;

import android.app.Activity;

import com.belnenor.videos.amazing.wallpapers.activity.MainActivity;
import com.facebook.ads.AudienceNetworkAds;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import ads.listener.InterstitialListener;
import app.ads.nativead.NativeAdContainer;
import ads.manager.AdStrategyStore;
import ads.manager.InterstitialLoader;
import ads.manager.StrategyCallback;
import common.util.AppHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: the ad sources' fallback, native ad slots. */
public class RulesTest extends AppTestBase {

    /** Records what an interstitial loader reports. */
    static class Outcome implements InterstitialListener {
        /**
         * Events are kept in arrival order, and the tests read them by index.
         */
        final List<String> events = new ArrayList<>();

        public void onSuccess(Object ad) {
            events.add("loaded");
        }

        public void onFailure(String reason, int code) {
            events.add("failed " + code);
        }

        public void onAdShown() {
            events.add("shown");
        }

        /**
         * Clicks are not recorded, because no test clicks an ad.
         */
        public void onAdClicked() {
        }
    }

    static Outcome load() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Outcome outcome = new Outcome();
        InterstitialLoader loader = new InterstitialLoader(activity, AppHelper.buildAdKey("1003", AppHelper.getAdInfos("gms-id", "fb-id", "", "", false)), outcome);
        loader.start();
        // The first report ends the wait, and the idle lets any later report arrive before the
        // list is read.
        await(() -> !outcome.events.isEmpty());
        idle();
        // Only a loaded ad is shown, so "shown" can only follow "loaded".
        if (loader.isLoaded()) {
            loader.showAd();
            await(() -> outcome.events.contains("shown"));
        }
        return outcome;
    }

    @Test
    public void loaderFallsBackToTheNextSource() {
        // AdMob has no fill; Facebook, the next source, fills.
        AudienceNetworkAds.setTestFill(true);
        List<String> events = load().events;
        assertEquals("loaded", events.get(0));
        assertEquals("shown", events.get(1));
    }

    @Test
    public void loaderReportsTheLastFailureOnceEverySourceFailed() {
        List<String> events = load().events;
        // Facebook's no-fill code, after AdMob's, and nothing else.
        assertEquals(1, events.size());
        assertEquals("failed 1001", events.get(0));
    }

    static void reply(String strategy) {
        com.dolphin.ads.network.entity.AdStrategyInfo info = new com.dolphin.ads.network.entity.AdStrategyInfo();
        // The JSON is parsed to a JsonElement and placed in the strategy info, just as a server
        // reply would carry it.
        info.data = new com.google.gson.Gson().fromJson(strategy, com.google.gson.JsonElement.class);
        new StrategyCallback(AdStrategyStore.INSTANCE).onResponse(info);
    }

    @Test
    public void aMalformedStrategyKeepsTheLastGoodOne() {
        main();
        // Key 9999 lists Facebook first, then AdMob.
        String good = "{\"9999\":[\"facebook\",\"admob\"]}";
        try {
            reply(good);
            // A source name that is not a string makes the parse fail.
            reply("{\"9999\":[\"admob\",7]}");
            assertEquals(java.util.Arrays.asList("facebook", "admob"), AdStrategyStore.INSTANCE.sortOrders.get("9999"));
            // The good strategy is also kept in preferences as its raw JSON string under
            // KEY_STRATEGY_LOCAL.
            assertEquals(good, AdStrategyStore.getPrefs(AdStrategyStore.INSTANCE).getString(AdStrategyStore.KEY_STRATEGY_LOCAL, ""));
        } finally {
            // This removes the sort orders the test added to the shared store.
            AdStrategyStore.INSTANCE.sortOrders.clear();
        }
    }

    static NativeAdContainer settingsAdSlot() {
        MainActivity main = main();
        AppTestBase.click(main, R.id.tv_tab_setting);
        // The settings page is main fragment 3, and its native ad slot is looked up inside that
        // page's view.
        return main.fragments.get(3).getView().findViewById(R.id.fl_native_ad_container);
    }

    @Test
    public void nativeAdFillsItsSlot() {
        fill();
        NativeAdContainer slot = settingsAdSlot();
        await(() -> slot.getChildCount() > 0);
        // A filled slot holds the native ad layout, which is found by its title view.
        assertTrue(slot.findViewById(R.id.native_ad_title) != null);
    }

    @Test
    public void withNoFillTheNativeSlotStaysEmpty() {
        NativeAdContainer slot = settingsAdSlot();
        // Every source of the slot is tried, the last failure ends the loader.
        await(() -> slot.loader.state == -1);
        assertEquals(0, slot.getChildCount());
    }
}
