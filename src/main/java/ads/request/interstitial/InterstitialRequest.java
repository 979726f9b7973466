/*
 * Base for interstitial requests, which succeed with no payload and add show().
 */
package ads.request.interstitial;

import ads.listener.Cancellable;
import ads.listener.InterstitialListener;
import ads.request.BaseAdRequest;

public abstract class InterstitialRequest
    extends BaseAdRequest<Object, InterstitialListener> implements Cancellable {

    public abstract void show();
}
