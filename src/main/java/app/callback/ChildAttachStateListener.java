package app.callback;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belnenor.videos.amazing.wallpapers.video.PagerSnapLayoutManager;

/**
 * Reports the first page once it is attached, since onPageSelected otherwise waits for a scroll to
 * settle, and reports each page that leaves the screen.
 */
public class ChildAttachStateListener implements RecyclerView.OnChildAttachStateChangeListener {

    public PagerSnapLayoutManager manager;

    public ChildAttachStateListener(PagerSnapLayoutManager manager) {
        this.manager = manager;
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        if (manager.pageListener != null && manager.snapPosition == -1 && manager.getChildCount() == 1) {
            manager.snapPosition = manager.getPosition(view);
            manager.pageListener.onPageSelected(view, manager.snapPosition, true);
        }
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        if (manager.pageListener != null) {
            manager.pageListener.onPageUnselected(view, manager.getPosition(view), PagerSnapLayoutManager.getScrollDelta(manager) >= 0);
        }
    }
}
