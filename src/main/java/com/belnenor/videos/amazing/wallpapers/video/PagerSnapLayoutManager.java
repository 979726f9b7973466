/*
 * Makes a LinearLayoutManager behave like a pager: a PagerSnapHelper snaps scrolling to a single
 * child, and once scrolling settles the snapped page is reported a single time to a listener. The
 * scroll overrides keep the latest scroll delta so that report can say which way the user moved.
 * The listener is cast to VideoPageSelectedListener before use, so it must be that type. Child
 * attach and detach events go to a ChildAttachStateListener built around this manager.
 */
package com.belnenor.videos.amazing.wallpapers.video;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.PagerSnapHelper;

import app.ui.page.VideoPageSelectedListener;
import app.widget.PageSelectionListener;
import app.callback.ChildAttachStateListener;

public class PagerSnapLayoutManager extends LinearLayoutManager {


    public PageSelectionListener pageListener;
    public PagerSnapHelper snapHelper;
    /**
     * -1 matches no adapter position, so the first settle is always reported, including a settle
     * on page 0.
     */
    public int snapPosition = -1;
    /**
     * Last delta requested by scrollHorizontallyBy or scrollVerticallyBy; its sign gives the
     * direction passed to the listener.
     */
    public int scrollDelta;

    public PagerSnapLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new PagerSnapHelper();
    }

    /**
     * Returns the last scroll distance of the given manager.
     */
    public static int getScrollDelta(PagerSnapLayoutManager manager) {
        return manager.scrollDelta;
    }

    public void setPageListener(PageSelectionListener  pageListener) {
        this.pageListener = pageListener;
    }


    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // The snap helper is bound here because the RecyclerView is only known once the manager is
        // attached.
        snapHelper.attachToRecyclerView(view);
        view.addOnChildAttachStateChangeListener(new ChildAttachStateListener(this));
    }


    /**
     * Reports the snapped page once scrolling has stopped.
     */
    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View view = snapHelper.findSnapView(this);
                // Nothing to snap to, e.g. when the adapter is empty.
                if (view == null) {
                    return;
                }
                int position = getPosition(view);
                // scrollDelta >= 0 is passed as the direction, so a last delta of 0 or more counts
                // as toward higher positions and e.g. -12 reports false; snapPosition only
                // advances while a listener is set, and settling again on the same page is not
                // reported twice.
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
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the requested dx, not the distance super actually consumed.
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }
}
