package ads.manager;

import android.util.Log;

import com.facebook.ads.AudienceNetworkAds;

public class FacebookInitListener implements AudienceNetworkAds.InitListener {

    public final AdSdk owner;

    public FacebookInitListener(AdSdk owner) {
        this.owner = owner;
    }

    @Override
    public void onInitialized(AudienceNetworkAds.InitResult initResult) {
        Log.d(BaseAdLoader.TAG, "facebook init sucess");
        // The SDK is marked ready only when Audience Network reports a success. init() sets the
        // flag directly when it is already initialized.
        AdSdk.setInitialized(owner, initResult.isSuccess());
    }
}
