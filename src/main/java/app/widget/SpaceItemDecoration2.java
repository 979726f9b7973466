/*
 * Gives every grid cell the same inset of half the space on each of its four sides.
 */
package app.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格的条目间距：每个单元格四周各留出 space / 2 像素，整行的条目也一样
 */
public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {

    public int space;

    public SpaceItemDecoration2(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division: space 15 gives 7, so neighbours end 14 apart and the outer edges keep
        // 7.
        int half = space / 2;
        outRect.set(half, half, half, half);
    }
}
