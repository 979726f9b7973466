/*
 * Bridges a loader result to a NativeAdContainer, binding the ad before passing success or failure
 * on to an optional listener.
 */
package app.ads.nativead;

import com.dolphin.ads.bean.NativeResponseInfo;

import ads.listener.AdLoadListener;

import java.util.ArrayList;

public class NativeAdLoadCallback implements AdLoadListener {

	public final NativeAdContainer view;
	public final AdLoadListener callback;

	public NativeAdLoadCallback(NativeAdContainer view, AdLoadListener callback) {
		this.view = view;
		this.callback = callback;
	}

	@Override
	public void onSuccess(Object result) {
		// The result is taken to be a list of ad infos; an empty list makes get(0) throw before
		// the listener is told.
		ArrayList<NativeResponseInfo> infos = (ArrayList<NativeResponseInfo>) result;
		view.bindAd(infos.get(0), view.mediaSizeAdapter);
		if (callback != null) {
			callback.onSuccess(infos);
		}
	}

	@Override
	public void onFailure(String message, int code) {
		if (callback != null) {
			callback.onFailure(message, code);
		}
	}
}
