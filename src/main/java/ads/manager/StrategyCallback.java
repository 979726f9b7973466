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
            // Saved before parsing so a later failed request can fall back to this copy.
            AdStrategyStore.getPrefs(store).edit().putString(AdStrategyStore.KEY_STRATEGY_LOCAL, data).apply();
            AdStrategyStore.applyStrategy(store, data);
        } catch (Throwable e) {
            // A null or malformed body falls back to the cached strategy, the same as a failed
            // request.
            AdStrategyStore.applyStrategy(store, AdStrategyStore.getPrefs(store).getString(AdStrategyStore.KEY_STRATEGY_LOCAL, ""));
        }
    }
}
