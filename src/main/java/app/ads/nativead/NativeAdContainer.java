/*
 * Native ad view that loads its own ad. loadNative starts a NativeAdLoader2 whose
 * NativeAdLoadCallback binds the first returned ad into this view and then forwards the result to
 * the caller's listener. Detaching from the window cancels any pending load and destroys the bound
 * ad wrapper.
 */
package app.ads.nativead;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import com.dolphin.ads.bean.AdNativeInfo;
import com.dolphin.ads.bean.NativeResponseInfo;

import ads.listener.AdLoadListener;
import ads.manager.NativeAdLoader2;

import java.util.ArrayList;

public class NativeAdContainer extends InterceptingAdView {

	public NativeAdLoader2 loader;

	public NativeAdContainer(Context context) {
		super(context);
	}

	public NativeAdContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NativeAdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void loadNative(Activity activity, AdNativeInfo adInfo, AdLoadListener<ArrayList<NativeResponseInfo>> callback) {
		// Forces a single ad, since the callback binds only the first result; the caller's adInfo
		// object itself is changed.
		if (adInfo.num != 1) {
			adInfo.num = 1;
		}
		// A previous load still pending is cancelled, so its ad cannot bind over this one.
		if (loader != null) {
			loader.cancel();
		}
		loader = new NativeAdLoader2(activity, adInfo, new NativeAdLoadCallback(this, callback));
		loader.start();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (loader != null) {
			loader.cancel();
		}
		if (nativeAdWrapper != null) {
			nativeAdWrapper.destroy();
		}
	}
}
