/*
 * Shows or hides the preview activity's left and right arrows as a three-page ViewPager scrolls.
 * Page 0 hides the left arrow, page 1 shows both and page 2 hides the right arrow. Other positions
 * and the selection and scroll-state callbacks do nothing.
 */
package app.wallpaper.camera;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.belnenor.videos.amazing.wallpapers.activity.camera.CameraPreviewActivity;

public class CameraPageChangeListener implements ViewPager.OnPageChangeListener {
    public final CameraPreviewActivity cameraActivity;

    public CameraPageChangeListener(CameraPreviewActivity cameraActivity) {
        this.cameraActivity = cameraActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ViewPager reports the first visible page here, so during a swipe from page 1 back to
        // page 0 the left arrow is hidden as soon as the swipe starts. No branch shows the right
        // arrow on page 0 or the left arrow on page 2, so those arrows depend on passing through
        // page 1.
        if (position == 0) {
            CameraPreviewActivity.getLeftArrow(cameraActivity).setVisibility(View.GONE);
        } else if (position == 1) {
            CameraPreviewActivity.getLeftArrow(cameraActivity).setVisibility(View.VISIBLE);
            CameraPreviewActivity.getRightArrow(cameraActivity).setVisibility(View.VISIBLE);
        } else if (position == 2) {
            CameraPreviewActivity.getRightArrow(cameraActivity).setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {

    }
}
