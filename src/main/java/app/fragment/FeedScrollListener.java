/*
 * Logs an analytics event on each RecyclerView scroll state change, so one fling going from
 * dragging through settling to idle logs three events.
 */
package app.fragment;

import androidx.recyclerview.widget.RecyclerView;

import app.storage.analytics.AdEventTracker;

class FeedScrollListener extends RecyclerView.OnScrollListener {

    FeedScrollListener(BaseFragment fragment) {
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        AdEventTracker.getInstance().logEvent("feed_page_slide");
    }
}
