package com.belnenor.videos.amazing.wallpapers.video;

import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b.s.a.M;
import b.s.a.z;

import app.ui.page.VideoPageSelectedListener;
import app.callback.PageChangeListener;
import app.callback.ChildAttachStateListener;

/**
 * Linear layout manager that pages with a snap helper and reports the settled page once scrolling
 * stops.
 */
public class PagerSnapLayoutManager extends LinearLayoutManager {


    public PageChangeListener pageListener;
    public z snapHelper;
    /**
     * -1 means no page has been reported yet, so the first settled snap always reports.
     */
    public int snapPosition = -1;
    /**
     * Holds the delta of the last scroll request on either axis. Its sign sets the direction flag
     * passed to the page listener.
     */
    public int scrollDelta;

    public PagerSnapLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new z();
    }

    /**
     * Returns the last scroll distance of the given manager.
     */
    public static int getScrollDelta(PagerSnapLayoutManager manager) {
        return manager.scrollDelta;
    }

    public void setPageListener(PageChangeListener  pageListener) {
        this.pageListener = pageListener;
    }


    @Override
    public void b(RecyclerView view) {
        // attach the snap helper to the view
        M helper = snapHelper;
        RecyclerView attached = helper.a;
        // Moves the helper's scroll and fling listeners off the old view before attaching to the
        // new one. Throws if the new view already has a fling listener.
        if (attached != view) {
            if (attached != null) {
                attached.removeOnScrollListener(helper.b);
                helper.a.setOnFlingListener(null);
            }
            helper.a = view;
            RecyclerView current = helper.a;
            if (current != null) {
                if (current.getOnFlingListener() != null) {
                    throw new IllegalStateException("An instance of OnFlingListener already set.");
                }
                helper.a.addOnScrollListener(helper.b);
                helper.a.setOnFlingListener(helper);
                new Scroller(helper.a.getContext(), new DecelerateInterpolator());
                helper.a();
            }
        }
        view.addOnChildAttachStateChangeListener(new ChildAttachStateListener(this));
    }


    /**
     * Reports the snapped page once scrolling has stopped.
     */
    @Override
    public void g(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = snapHelper.a(this);
                // When no snap view is found, nothing is reported.
                if (view == null) {
                    return;
                }
                int position = l(view);
                // The listener must be a VideoPageSelectedListener, or the cast below throws. A
                // page is reported only when it differs from the last one reported, so settling on
                // the same page twice fires once.
                if (pageListener != null) {
                    if (snapPosition != position) {
                        ((VideoPageSelectedListener) pageListener).onPageSelected(view, position, scrollDelta >= 0);
                        snapPosition = position;
                    }
                }
                break;
        }
    }


    @Override
    public int a(int dx, RecyclerView.p recycler, RecyclerView.u state) {
        // The delta is stored before the orientation check, so it changes even when this axis is
        // refused with 0.
        scrollDelta = dx;
        return s == LinearLayoutManager.VERTICAL ? 0 : c(dx, recycler, state);
    }

    @Override
    public int b(int dy, RecyclerView.p recycler, RecyclerView.u state) {
        scrollDelta = dy;
        return s == LinearLayoutManager.HORIZONTAL ? 0 : c(dy, recycler, state);
    }
}
