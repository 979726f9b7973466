/*
 * Cuts the corners of a FrameLayout into rounded arcs, each corner with its own radius. The
 * constructor reads a shared radius and four optional per-corner radii from XML attributes.
 * dispatchDraw draws the children into an offscreen layer and then fills each corner's outer
 * region with a DST_OUT paint, which erases those pixels. Restoring the canvas then composites the
 * layer back. A corner whose radius is zero or less keeps its square edge.
 */
package com.belnenor.videos.amazing.wallpapers.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.belnenor.videos.amazing.wallpapers.R;

/**
 * override frameLayout for round corner
 */
public class RoundFrameLayout extends FrameLayout {

    /**
     * Radii are in pixels as returned by getDimension, and stay 0 when the view is built without
     * attributes.
     */
    public float topLeftRadius;
    public float topRightRadius;
    public float bottomLeftRadius;
    public float bottomRightRadius;

    /**
     * With DST_OUT, the opaque white fill removes the destination pixels it covers; only its alpha
     * matters, not its color.
     */
    public Paint cornerPaint;
    /**
     * Having no xfermode, this paint composites the layer back normally when it is restored.
     */
    public Paint maskPaint;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Without attrs, as when built in code, all four radii stay 0 and no corner is cut.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundFrameLayout);
            // The shared radius, default 0; each corner's own radius overrides it.
            float radius = a.getDimension(R.styleable.RoundFrameLayout_rfl_radius, 0);
            // E.g. rfl_radius of 8dp with rfl_top_left_radius of 0 gives a square top-left corner
            // and 8dp arcs at the other three.
            topLeftRadius = a.getDimension(R.styleable.RoundFrameLayout_rfl_top_left_radius, radius);
            topRightRadius = a.getDimension(R.styleable.RoundFrameLayout_rfl_top_right_radius, radius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundFrameLayout_rfl_bottom_left_radius, radius);
            bottomRightRadius = a.getDimension(R.styleable.RoundFrameLayout_rfl_bottom_right_radius, radius);
            a.recycle();
        }
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.WHITE);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        maskPaint = new Paint();
        maskPaint.setXfermode(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The offscreen layer keeps DST_OUT limited to what the children draw here, so content
        // beneath this view is not erased.
        canvas.saveLayer(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), maskPaint, Canvas.ALL_SAVE_FLAG);
        super.dispatchDraw(canvas);
        // left top arc
        if (topLeftRadius > 0) {
            Path leftTopPath = new Path();
            // For r = 20 the path runs (0,20) to the corner (0,0) to (20,0), then arcs on the oval
            // in the 40-square from its top point, angle -90, sweeping -90 to its left point
            // (0,20).
            leftTopPath.moveTo(0, topLeftRadius);
            leftTopPath.lineTo(0, 0);
            leftTopPath.lineTo(topLeftRadius, 0);
            leftTopPath.arcTo(new RectF(0, 0, topLeftRadius * 2, topLeftRadius * 2), -90, -90);
            leftTopPath.close();
            canvas.drawPath(leftTopPath, cornerPaint);
        }

        // right top arc
        if (topRightRadius > 0) {
            // The arc starts at angle 0, the right point (width, r) of the oval in the top-right
            // 2r square, and sweeps -90 to its top point (width - r, 0).
            int width = getWidth();
            Path rightTopPath = new Path();
            rightTopPath.moveTo(width - topRightRadius, 0);
            rightTopPath.lineTo(width, 0);
            rightTopPath.lineTo(width, topRightRadius);
            rightTopPath.arcTo(new RectF(width - topRightRadius * 2, 0, width, topRightRadius * 2), 0, -90);
            rightTopPath.close();
            canvas.drawPath(rightTopPath, cornerPaint);
        }

        // left bottom arc
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path leftBottomPath = new Path();
            leftBottomPath.moveTo(0, height - bottomLeftRadius);
            leftBottomPath.lineTo(0, height);
            leftBottomPath.lineTo(bottomLeftRadius, height);
            // The arc starts at angle 90, the bottom point (r, height), and sweeps 90 to the left
            // point (0, height - r), closing the region outside the curve.
            leftBottomPath.arcTo(new RectF(0, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90, 90);
            leftBottomPath.close();
            canvas.drawPath(leftBottomPath, cornerPaint);
        }

        // right bottom arc
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path rightBottomPath = new Path();
            rightBottomPath.moveTo(width - bottomRightRadius, height);
            rightBottomPath.lineTo(width, height);
            rightBottomPath.lineTo(width, height - bottomRightRadius);
            // The arc starts at angle 0, the right point (width, height - r), and sweeps 90 to the
            // bottom point (width - r, height).
            rightBottomPath.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height), 0, 90);
            rightBottomPath.close();
            canvas.drawPath(rightBottomPath, cornerPaint);
        }
        // Pops the layer and composites it, with the corners now transparent, onto the view's
        // canvas.
        canvas.restore();
    }

}
