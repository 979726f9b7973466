/*
 * Load callback with an untyped result, plus shown and clicked events for interstitials.
 */
package ads.listener;

public interface InterstitialListener extends AdLoadListener<Object> {

    void onAdShown();

    void onAdClicked();
}
