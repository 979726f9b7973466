/*
 * Handles the server reply for Mobo native ads. It keeps only items whose package is not installed
 * on the device and reports them as a success; a network failure or a processing error is reported
 * instead.
 */
package ads.request.nativead;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dolphin.ads.bean.MoboAdItem;
import com.dolphin.ads.bean.NativeResponseInfo;
import com.dolphin.ads.network.CommonCallback;
import com.dolphin.ads.network.entity.MoboAdInfo;

import java.util.ArrayList;
import java.util.List;

import ads.request.AdErrorNotifier;
import ads.request.AdErrorReporter;

public class MoboAdsCallback extends CommonCallback {
    public final MoboNativeRequest owner;

    public MoboAdsCallback(MoboNativeRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onFailure(Throwable t, boolean isFailure) {
        // The failure detail is not passed on; a fixed message with code -1 is sent.
        owner.activity.runOnUiThread(new AdErrorReporter(owner, "ad return not valid", -1));
    }

    @Override
    public void onResponse(Object body) {
        MoboAdInfo info = ((MoboAdInfo) body);
        try {
            List<MoboAdItem> items = info.getData();
            ArrayList<NativeResponseInfo> result = new ArrayList<>();
            // Each item's package is looked up; with three items of which one is installed, two
            // are reported.
            for (MoboAdItem item : items) {
                boolean isInstalled = false;
                Context context = owner.activity.getApplication();
                String packageName = item.getPackagename();
                final PackageManager packageManager = context.getPackageManager();
                // A package that cannot be looked up is not installed
                try {
                    // A successful lookup means installed; any exception leaves isInstalled false.
                    packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                    isInstalled = true;
                } catch (Exception e) {
                }
                // Only offer apps the user doesn't have yet
                if (!isInstalled) {
                    result.add(new NativeResponseInfo(item, "moboapps", owner.adId));
                }
            }
            // Delivered even when empty, for example when every app is already installed.
            owner.onSuccess(result);
        } catch (Throwable error) {
            // Any throwable while reading or filtering items becomes a failure with code -1.
            owner.activity.runOnUiThread(new AdErrorNotifier(owner, error));
        }
    }
}
