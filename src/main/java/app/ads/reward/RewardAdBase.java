/*
 * Common type for rewarded ads: a cancellable ad request that reports to a RewardListener, with
 * show added.
 */
package app.ads.reward;

import ads.listener.Cancellable;
import ads.listener.RewardListener;
import ads.request.BaseAdRequest;

public abstract class RewardAdBase extends BaseAdRequest<Object, RewardListener> implements Cancellable {
	public abstract void show();
}
