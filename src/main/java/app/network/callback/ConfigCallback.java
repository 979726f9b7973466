/*
 * Handles a network config result: a failure is only logged, and a response is cast to ConfigBean
 * and passed to the given ConfigStore when its data code is 100.
 */
package app.network.callback;

import android.util.Log;

import com.belnenor.videos.amazing.wallpapers.network.CommonCallback;
import com.belnenor.videos.amazing.wallpapers.network.entity.ConfigBean;

public class ConfigCallback extends CommonCallback {
    public final ConfigStore store;
    public ConfigCallback(ConfigStore store) {
        this.store = store;
    }

    @Override
    public void onFailure(Throwable throwable) {
        Log.d("onFailure", "onFailure: ");
    }

    @Override
    public void onResponse(Object response) {
        ConfigBean configBean = (ConfigBean) response;
        // Any other code is dropped, so the store keeps whatever config it already had.
        if (configBean.getData().getCode() == 100) {
            store.onConfigLoaded(configBean);
        }
    }
}
