/*
 * Gives each grid position its column span: the head, the final row and each ad row fill the whole
 * row, and wallpaper cells take one column.
 */
package app.wallpaper.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

public class AdSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    public final BaseFeedAdapter adapter;
    public final GridLayoutManager layoutManager;

    public AdSpanSizeLookup(BaseFeedAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int i) {
        int adInterval = adapter.getAdInterval();
        // Repeats the checks of getItemViewType in the same order, so spans match view types; with
        // interval 9, position 10 is type 4.
        int type = i == 0 ? 1 : (adapter.adFree || i % (adInterval + 1) != 0) ? i == adapter.getItemCount() - 1 ? 3 : 2 : 4;
        // head, last row and ad rows take the full width
        switch (type) {
            case 1:
            case 3:
            case 4:
                return layoutManager.getSpanCount();
        }
        return 1;
    }
}
