/*
 * Touch-forwarding ad view: the touch hooks of BaseNativeAdView are passed on to a settable
 * TouchListener and TouchInterceptor, and either of them may be null.
 */
package app.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ads.listener.TouchInterceptor;
import ads.listener.TouchListener;

public class InterceptingAdView extends BaseNativeAdView {

	public TouchInterceptor interceptor;
	public TouchListener handler;

	public InterceptingAdView(Context context) {
		super(context);
	}

	@Override
	public void handleTouchEvent(MotionEvent event) {
		if (handler != null) {
			handler.handleTouchEvent(event);
		}
	}

	@Override
	public boolean onInterceptTouch(MotionEvent event) {
		if (interceptor != null) {
			return interceptor.onInterceptTouch(event);
		}
		return false;
	}

	public void setHandler(TouchListener handler) {
		this.handler = handler;
	}

	public void setInterceptor(TouchInterceptor interceptor) {
		this.interceptor = interceptor;
	}

	public InterceptingAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public InterceptingAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
