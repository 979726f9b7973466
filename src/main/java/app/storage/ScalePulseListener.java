/*
 * Makes a view pulse between scale 1 and a target scale by chaining animations. Each time one
 * animation ends, this listener starts the opposite one and attaches itself again, so the loop
 * continues until the view is disabled. A caller starts the loop by running a first animation with
 * this listener.
 */
package app.storage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * 通用缩放动画，在原始大小与目标缩放之间循环
 */
public final class ScalePulseListener extends AnimatorListenerAdapter {

    public final Interpolator interpolator;
    public final View view;
    public final float targetScaleX;
    public final float targetScaleY;

    public ScalePulseListener(View view, float targetScaleX, float targetScaleY, Interpolator interpolator) {
        this.view = view;
        this.targetScaleX = targetScaleX;
        this.targetScaleY = targetScaleY;
        this.interpolator = interpolator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Disabling the view stops the loop at whatever scale it reached; enabling it again does
        // not restart the loop.
        if (!view.isEnabled()) {
            return;
        }
        // Only scaleX is checked, and it must equal 1 exactly: a view at 1.1 animates back to 1,
        // and a view at exactly 1 animates to the target.
        boolean isOriginalScale = view.getScaleX() == 1f;
        if (isOriginalScale) {
            view.animate().scaleX(targetScaleX).scaleY(targetScaleY).setInterpolator(interpolator).setListener(this).start();
        } else {
            view.animate().scaleX(1f).scaleY(1f).setInterpolator(interpolator).setListener(this).start();
        }
    }

}
