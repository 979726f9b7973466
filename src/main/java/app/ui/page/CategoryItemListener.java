/*
 * Binds a CategoryListActivity to the LightingFragment.ItemClickListener interface; apart from
 * storing the activity, the class defines no behaviour of its own.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;

import app.fragment.LightingFragment;

public final class CategoryItemListener implements LightingFragment.ItemClickListener {
    private final CategoryListActivity activity;

    public CategoryItemListener(CategoryListActivity activity) {
        this.activity = activity;
    }
}
