/*
 * Loads native ads for a placement by trying its networks in strategy order until one returns a
 * non-empty list. Five network types get a request, each asking for the placement's num ads.
 * Results go through BaseAdLoader's fallback chain and reach the caller's listener as a list.
 */
package ads.manager;

import android.app.Activity;

import com.dolphin.ads.bean.AdInfo;
import com.dolphin.ads.bean.AdNativeInfo;
import com.dolphin.ads.bean.NativeResponseInfo;

import ads.listener.AdLoadListener;
import ads.request.nativead.AdMobNativeRequest;
import ads.request.nativead.DuNativeRequest;
import ads.request.nativead.FacebookNativeRequest;
import ads.request.nativead.MoboNativeRequest;
import ads.request.nativead.MyTargetNativeRequest;
import ads.request.nativead.NativeRequest;

import java.util.ArrayList;

public class NativeAdLoader2 extends BaseAdLoader<AdNativeInfo, ArrayList<NativeResponseInfo>,AdLoadListener<ArrayList<NativeResponseInfo>>, NativeRequest> {

    public NativeAdLoader2(Activity activity, AdNativeInfo initInfo, AdLoadListener<ArrayList<NativeResponseInfo>> listener) {
        super(activity, initInfo, listener);
    }

    @Override
    public ArrayList<NativeRequest> createAdapters(AdNativeInfo info, AdLoadListener<ArrayList<NativeResponseInfo>> listener) {
        AdStrategyStore store = AdStrategyStore.INSTANCE;
        store.fillAdInfo(info);
        ArrayList<NativeRequest> adapters = new ArrayList<>();
        int size = info.size();
        for (int i = 0; i < size; i++) {
            AdInfo adInfo = info.getInfoAt(i);
            //需要广告数量
            int count = info.num ;
            String type = adInfo.type;
            String adId = info.adId ;
            NativeRequest adRequest = null;
            // Types outside the five cases leave adRequest null and are skipped.
            switch (type) {
                case "admob":
                    adRequest = new AdMobNativeRequest();
                    break;
                case "baidu":
                    adRequest = new DuNativeRequest();
                    break;
                case "facebook":
                    adRequest = new FacebookNativeRequest();
                    break;
                case "mytarget":
                    adRequest = new MyTargetNativeRequest();
                    break;

                case "moboapps":
                    MoboNativeRequest request = new MoboNativeRequest() ;
                    adRequest = request ;
                    // The Mobo request also receives the placement id as its position, while its
                    // adId below is the network-specific id.
                    request.positionId = adId ;
                    break;
            }
            if (adRequest != null) {
                String adId2 = adInfo.id;
                adRequest.activity = activity;
                adRequest.adCount = count;
                adRequest.adId = adId2;
                // listener here is this loader, as passed by BaseAdLoader's constructor.
                adRequest.loader = listener;
                adapters.add(adRequest);
            }
        }
        return adapters;
    }

    @Override
    public boolean isInvalid(ArrayList<NativeResponseInfo> list) {
        return list == null || list.isEmpty();
    }
}
