package ads.manager;

import com.dolphin.ads.network.CommonCallback;
import com.dolphin.ads.network.entity.AdStrategyInfo;

public class StrategyCallback extends CommonCallback {

    public final AdStrategyStore store;

    public StrategyCallback(AdStrategyStore store) {
        this.store = store;
    }

    @Override
    public void onFailure(Throwable t, boolean isCancel) {
        // On network failure, falls back to the last saved strategy. An empty saved value leaves
        // the current maps as they are.
        AdStrategyStore.applyStrategy(store, AdStrategyStore.getPrefs(store).getString(AdStrategyStore.KEY_STRATEGY_LOCAL, ""));
    }

    @Override
    public void onResponse(Object o) {
        AdStrategyInfo info = (AdStrategyInfo) o;
        try {
            String data = info.getData().toString();
            // Saved only once it parses, so a later failed request falls back to the last good
            // copy. A body that does not parse falls back to that copy now.
            if (AdStrategyStore.applyStrategy(store, data)) {
                AdStrategyStore.getPrefs(store).edit().putString(AdStrategyStore.KEY_STRATEGY_LOCAL, data).apply();
            } else {
                AdStrategyStore.applyStrategy(store, AdStrategyStore.getPrefs(store).getString(AdStrategyStore.KEY_STRATEGY_LOCAL, ""));
            }
        } catch (Throwable e) {
            // A null body falls back to the cached strategy, the same as a failed request.
            AdStrategyStore.applyStrategy(store, AdStrategyStore.getPrefs(store).getString(AdStrategyStore.KEY_STRATEGY_LOCAL, ""));
        }
    }
}
