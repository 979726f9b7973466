package com.belnenor.videos.amazing.wallpapers.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list that asks its listener for the next page when it is scrolled to its end. Loading waits
 * for the first page (setAutoLoadMoreEnable) and stops once everything is loaded; after a failed
 * page, reaching the end again retries it, through onLoadMore unless the listener has its own.
 */
public class LoadMoreRecyclerView extends RecyclerView {

    public LoadMoreListener listener;
    public boolean autoLoadMoreEnable;
    public boolean hasLoadAll;
    public boolean loading;
    public boolean loadError;

    public LoadMoreRecyclerView(Context context) {
        super(context);
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        autoLoadMoreEnable = enable;
    }

    public void setHasLoadAll(boolean hasLoadAll) {
        this.hasLoadAll = hasLoadAll;
    }

    public void onLoadFinished(int count, int pageSize) {
        loading = false;
    }

    public void finishLoadMore(int count) {
        loading = false;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
        loading = false;
    }

    public void reset() {
        loading = false;
        loadError = false;
    }

    public void notifyDataChanged() {
        getAdapter().notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        getAdapter().notifyItemChanged(position);
    }

    /** The last row may be an ad row, empty when no ad fills, so the row before it is the end. */
    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager manager = getLayoutManager();
        if (listener == null || !autoLoadMoreEnable || loading || !(manager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) manager).findLastVisibleItemPosition() < manager.getItemCount() - 2) {
            return;
        }
        if (hasLoadAll) {
            listener.onLoadMoreEnd();
        } else if (loadError) {
            loadError = false;
            loading = true;
            listener.onLoadRetry();
        } else {
            loading = true;
            listener.onLoadMore();
        }
    }

    public interface LoadMoreListener {

        void onLoadMore();

        default void onLoadRetry() {
            onLoadMore();
        }

        default void onLoadMoreEnd() {
        }
    }
}
