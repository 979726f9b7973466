/*
 * Adds a left gap before every item except the first, spacing the items of a horizontal list.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 横向列表的条目间距：除第一项外，每项左侧留出 space 像素
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With space 16, item 0 gets 0 and every later item gets 16. A view without an adapter
        // position (-1) also gets 16.
        outRect.left = parent.getChildAdapterPosition(view) == 0 ? 0 : space;
    }
}
