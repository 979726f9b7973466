/*
 * Base frame for showing one native ad. bindViews inflates a layout and picks out its title,
 * description, icon, tag, call-to-action, choice and content views. bindAd then hands those views
 * and the inflated root to a NativeAdWrapper built for the ad info. bindViews has to run before
 * bindAd, since bindAd passes on whatever the view fields hold at that moment. Touch handling goes
 * through the TouchListener and TouchInterceptor methods, which subclasses supply: every event
 * seen by onInterceptTouchEvent is reported to the listener, and the interceptor decides whether
 * to take the gesture.
 */
package app.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.storage.AppUtils;

import com.dolphin.ads.bean.NativeResponseInfo;

import ads.listener.MediaSizeAdapter;
import ads.listener.TouchInterceptor;
import ads.listener.TouchListener;
import app.ads.core.wrapper.NativeAdWrapper;

public abstract class BaseNativeAdView extends FrameLayout implements TouchListener, TouchInterceptor {

	public ViewGroup rootView;
	public NativeResponseInfo info;
	public NativeAdWrapper nativeAdWrapper;
	public MediaSizeAdapter mediaSizeAdapter;

	public FrameLayout choiceContainer;
	public FrameLayout contentContainer;
	public TextView ctaView;
	public TextView desView;
	public FrameLayout iconContainer;
	public ImageView tagView;
	public TextView titleView;

	public BaseNativeAdView(Context context) {
		super(context);
	}


	public BaseNativeAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseNativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The id holder must be a NativeViewIds, or the cast throws. An id that is not in the layout
	 * leaves its field null. The layout is inflated with no parent, so rootView is not attached to
	 * anything here.
	 */
	public void bindViews(int layout, ViewIdHolder viewIdHolder) {
		rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layout, null);
		NativeViewIds idHolder = ((NativeViewIds) viewIdHolder);
		titleView = rootView.findViewById(idHolder.titleId);
		desView = rootView.findViewById(idHolder.desId);
		iconContainer = rootView.findViewById(idHolder.iconContainerId);
		tagView = rootView.findViewById(idHolder.tagId);
		ctaView = rootView.findViewById(idHolder.ctaId);
		choiceContainer = rootView.findViewById(idHolder.choiceContainerId);
		contentContainer = rootView.findViewById(idHolder.contentContainerId);
	}

	public ViewGroup getChoiceContainer() {
		return choiceContainer;
	}

	public ViewGroup getContentContainer() {
		return contentContainer;
	}

	public TextView getCtaView() {
		return ctaView;
	}

	public TextView getDesView() {
		return desView;
	}

	public ViewGroup getIconContainer() {
		return iconContainer;
	}

	public NativeResponseInfo getInfo() {
		return info;
	}

	public ImageView getTagView() {
		return tagView;
	}

	public TextView getTitleView() {
		return titleView;
	}

	// Children cannot turn off this view's touch interception.
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

	}
	/**
	 * Every event passing through goes to handleTouchEvent first. The check below lets the
	 * interceptor take over a gesture only after its down event has reached the children;
	 * otherwise the FrameLayout default decides.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		handleTouchEvent(ev);

		// A down event is only reported to the interceptor, never intercepted.
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			onInterceptTouch(ev);
		} else if (onInterceptTouch(ev)) {
			return true;
		}

		return super.onInterceptTouchEvent(ev);
	}

	public void setMediaSizeAdapter(MediaSizeAdapter mediaSizeAdapter) {
		this.mediaSizeAdapter = mediaSizeAdapter;
	}

	/**
	 * Reuses the adapter already stored by setMediaSizeAdapter, and a null info is ignored by
	 * bindAd.
	 */
	public void setNativeResponseInfo(NativeResponseInfo info) {
		bindAd(info, mediaSizeAdapter);
	}

	/**
	 * A null info returns before any state changes, so the current ad and its wrapper stay in
	 * place.
	 */
	public void bindAd(NativeResponseInfo info, MediaSizeAdapter mediaSizeAdapter) {
		if (info == null) {
			Log.d("AbsNativeDisplayView", "not valid ad info");
			return;
		}
		setMediaSizeAdapter(mediaSizeAdapter);
		this.info = info;
		Log.d("AbsNativeDisplayView", "ad type " + info.type);
		// A new wrapper is made on every call, and the previous one is destroyed first.
		if (nativeAdWrapper != null) {
			nativeAdWrapper.destroy();
		}
		nativeAdWrapper = AppUtils.createNativeAdWrapper(info, mediaSizeAdapter);
		nativeAdWrapper
				.setChoiceContainer(choiceContainer)
				.setTitleView(titleView)
				.setDesView(desView)
				.setIconContainer(iconContainer)
				.setCtaView(ctaView)
				.setContentContainer(contentContainer)
				.bindView(rootView, this);
	}

	public interface ViewIdHolder {

	}
}
