/*
 * Backs a RecyclerView adapter with a public item list: the row count is its size, and getItem
 * indexes it directly, throwing on a bad position.
 */
package app.wallpaper.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public List<T> items = new ArrayList<>();

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
