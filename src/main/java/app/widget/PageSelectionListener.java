/*
 * Callbacks for a list that scrolls one full page at a time, fired when a page becomes current and
 * when it leaves.
 */
package app.widget;

import android.view.View;

/**
 * 整页滑动列表的页面选中与离开回调
 */
public interface PageSelectionListener {

    /**
     * ChildAttachStateListener reports the first attached page with isBottomIn set to true.
     */
    void onPageSelected(View view, int position, boolean isBottomIn);

    void onPageUnselected(View view, int position, boolean isBottomOut);
}
