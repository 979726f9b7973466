/*
 * Answers a DiamondConfirmDialog confirmation by setting result code 10121 on the category list
 * activity and then finishing it; the category id passed in is not used.
 */
package app.ui.page;

import com.belnenor.videos.amazing.wallpapers.activity.CategoryListActivity;

import app.dialog.DiamondConfirmDialog;

public final class CategoryResultListener implements DiamondConfirmDialog.ConfirmListener {
    private final CategoryListActivity activity;

    @Override
    public final void onConfirm(String categoryId) {
        activity.setResult(10121);
        activity.finish();
    }

    public CategoryResultListener(CategoryListActivity activity) {
        this.activity = activity;
    }
}
