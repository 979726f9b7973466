/*
 * Makes ad rows (view type 1003) fill every span of a grid while data rows take one span; with
 * three spans, an ad row covers the full width.
 */
package app.wallpaper.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class FullSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final AdWrapperAdapter adapter;
    public final GridLayoutManager layoutManager;

    public FullSpanLookup(AdWrapperAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        if (adapter.getItemViewType(position) == 1003) {
            return layoutManager.getSpanCount();
        } else {
            return 1;
        }
    }
}
