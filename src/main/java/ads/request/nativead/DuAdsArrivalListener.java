/*
 * Listener passed to the DU ads manager; its constructor takes the owning request but keeps no
 * reference.
 */
package ads.request.nativead;

import com.duapps.ad.list.AdListArrivalListener;

public class DuAdsArrivalListener implements AdListArrivalListener {
    public DuAdsArrivalListener(DuNativeRequest owner) {
    }
}
