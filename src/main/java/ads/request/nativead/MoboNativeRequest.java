/*
 * Builds query parameters for a Mobo native ad call and enqueues it; MoboAdsCallback turns the
 * reply into the result.
 */
package ads.request.nativead;

import android.content.Context;
import android.net.wifi.WifiManager;

import app.storage.AppUtils;

import com.dolphin.ads.network.LaunRequest;
import com.dolphin.ads.network.RetrofitNetwork;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MoboNativeRequest extends NativeRequest {
    public String positionId;

    @Override
    public void load() {
        LaunRequest request = RetrofitNetwork.INSTANCE.getRequest();
        Map<String, String> parameters = new HashMap<>();
        // ads_number carries adCount, the number of ads requested.
        parameters.put("ads_number", String.valueOf(adCount));
        parameters.put("version_code", String.valueOf(AppUtils.getVersionCode(activity)));
        parameters.put("pkgname", AppUtils.getPackageName(activity));
        parameters.put("language", Locale.getDefault().getLanguage());
        parameters.put("country", Locale.getDefault().getCountry());
        // String.valueOf gives the text "null" when positionId was never set.
        parameters.put("position_id", String.valueOf(positionId));
        String mac = "null";
        try {
            // Any exception from the Wi-Fi lookup is ignored and the default stays.
            mac = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE))
                                          .getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        // Null or empty results fall back to the same "null" text, so the parameter is always
        // present.
        if (mac == null || "".equals(mac)) {
            mac = "null";
        }
        parameters.put("mac", mac);
        // enqueue returns at once; the result arrives through the callback.
        request.getMoboNativeAd(parameters).enqueue(new MoboAdsCallback(this));
    }

    @Override
    public void cancel() {
    }
}
