/*
 * Load callback with an untyped result, plus rewarded, shown and clicked events.
 */
package ads.listener;

public interface RewardListener extends AdLoadListener<Object> {

    void onAdRewarded();

    void onAdShown();

    void onAdClicked();
}
