/*
 * Keeps a loaded native ad together with the views of its layout and places that layout in a host
 * container. The setters store one view each and return the wrapper, so a caller can chain them
 * after the constructor. bindView then puts the layout into the container, and destroy empties
 * that same container.
 */
package app.ads.core.wrapper;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dolphin.ads.bean.NativeResponseInfo;

/**
 * Holds the views of a native ad layout and shows the loaded ad in its container.
 */
public class NativeAdWrapper {

    public NativeResponseInfo info;
    public ViewGroup choiceContainer;
    public TextView titleView;
    public TextView desView;
    public ViewGroup iconContainer;
    public TextView ctaView;
    public ViewGroup contentContainer;
    public ViewGroup container;

    public NativeAdWrapper(NativeResponseInfo info) {
        this.info = info;
    }

    public NativeAdWrapper setChoiceContainer(ViewGroup choiceContainer) {
        this.choiceContainer = choiceContainer;
        return this;
    }

    public NativeAdWrapper setTitleView(TextView titleView) {
        this.titleView = titleView;
        return this;
    }

    public NativeAdWrapper setDesView(TextView desView) {
        this.desView = desView;
        return this;
    }

    public NativeAdWrapper setIconContainer(ViewGroup iconContainer) {
        this.iconContainer = iconContainer;
        return this;
    }

    public NativeAdWrapper setCtaView(TextView ctaView) {
        this.ctaView = ctaView;
        return this;
    }

    public NativeAdWrapper setContentContainer(ViewGroup contentContainer) {
        this.contentContainer = contentContainer;
        return this;
    }

    /**
     * The ad layout was inflated without a parent, so it is put into the container here.
     */
    public void bindView(ViewGroup rootView, ViewGroup container) {
        // The container is kept so that destroy can later empty the same one.
        this.container = container;
        // Clearing first leaves the container holding only this ad layout, so binding again
        // replaces the previous ad instead of stacking it.
        container.removeAllViews();
        // A view that already has a parent cannot be added elsewhere; addView would throw
        // IllegalStateException, so the root is detached from any earlier parent first.
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        container.addView(rootView);
    }

    public void destroy() {
        // Before bindView has run, container is null and destroy does nothing.
        if (container != null) {
            container.removeAllViews();
        }
    }
}
