/*
 * Draws a round button as a square custom View: a filled circle with a border, its text centred
 * inside, and rings spaced gapSize apart that move outward from the circle's edge toward the
 * view's edge, fading as they go. onMeasure fixes size, radius, gapSize and the starting
 * waveOffset, and onDraw then advances waveOffset by 3 pixels per draw. startWave runs a
 * WaveButtonTimerTask on a Timer every period ms, and the attach and detach callbacks cancel and
 * restart that Timer. A touch counts as a click only when both press and release fall inside the
 * circle.
 */
package com.belnenor.videos.amazing.wallpapers.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.belnenor.videos.amazing.wallpapers.R;

import app.gray.callback.view.WaveButtonTimerTask;

import java.util.Timer;

public class WaveButton extends View {

    public Paint circlePaint;
    public Paint textPaint;
    /**
     * Side of the square view in pixels; it stays 400 dp until onMeasure receives an exact width
     * or height.
     */
    public int size;
    public int strokeWidth;

    public int fillColor;
    public int strokeColor;

    public int lineColor;

    public View.OnClickListener clickListener;

    public float touchX, touchY;
    public int radius;
    public int waveCount;
    /**
     * Radius in pixels of the leading ring; onDraw wraps it below size / 2 and lifts values under
     * radius to radius + gapSize.
     */
    public int waveOffset;
    /**
     * True until waveOffset first wraps past size / 2; while it is true, onDraw hides rings that
     * lie beyond the leading one.
     */
    public boolean wrapped = true;
    public int gapSize;

    /**
     * Timer interval in milliseconds used by startWave.
     */
    public int period = 60;

    public String text;
    public int textColor;
    public int textSize;
    public Context context;
    public Timer timer;

    public WaveButton(Context context) {
        this(context, null);
    }

    public WaveButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaveButton);
        this.text = a.getString(R.styleable.WaveButton_wb_text);
        // Defaulting to an empty string lets onDraw measure and draw the text without a null
        // check.
        if (this.text == null) {
            this.text = "";
        }
        this.textColor = a.getColor(R.styleable.WaveButton_wb_text_color, Color.BLACK);
        this.textSize = a.getDimensionPixelSize(R.styleable.WaveButton_wb_text_size, 50);

        this.fillColor = a.getColor(R.styleable.WaveButton_wb_bg_color, getResources().getColor(R.color.en));
        this.lineColor = a.getColor(R.styleable.WaveButton_wb_wave_color, Color.BLACK);
        // The border defaults to the fill colour, so it blends into the circle unless
        // wb_border_color is set.
        this.strokeColor = a.getColor(R.styleable.WaveButton_wb_border_color, this.fillColor);
        a.recycle();

        // Must be set before the dpToPx call below, which reads this field rather than the
        // parameter.
        this.context = context;

        size = dpToPx(400);
        strokeWidth = 4;

        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStrokeCap(Paint.Cap.ROUND);
        circlePaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setStyle(Paint.Style.STROKE);

        textPaint.setTextSize(this.textSize);
        textPaint.setColor(this.textColor);

        waveCount = 4;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; at density 2.0, 400 dp gives
     * 800 px.
     */
    public int dpToPx(float dps) {
        final float scale = context.getResources().getDisplayMetrics().density;
        int pixels = (int) (dps * scale + 0.5f);
        return pixels;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getGapSize() {
        return gapSize;
    }

    public int getLineColor() {
        return lineColor;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //将原点移到中心
        canvas.translate(size / 2, size / 2);//画布移动，在中心点画
        circlePaint.setAlpha(255);//透明度
        circlePaint.setColor(fillColor);//画笔颜色
        circlePaint.setStyle(Paint.Style.FILL);// 实心
        canvas.drawCircle(0, 0, radius, circlePaint);

        circlePaint.setStrokeWidth(strokeWidth);//画笔粗细
        circlePaint.setColor(strokeColor);
        circlePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(0, 0, radius, circlePaint);

        Rect bounds = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), bounds);
        int textHeight = bounds.height();
        int textLength = bounds.width();
        // The measured text box centres the text: x starts half its width to the left, and the
        // baseline sits half its height below the centre.
        canvas.drawText(this.text, -textLength / 2, textHeight / 2, textPaint);

        //盖住初始出现时的圆
        waveOffset += 3;
        // With size 800 the range is 0 to 399; from 398 the step gives 401, which wraps to 1, and
        // the next check lifts it to radius + gapSize, 250 when radius is 200 and gapSize 50.
        waveOffset %= size / 2;

        // Reaching this case means the offset has wrapped once, so from here on no ring is
        // skipped.
        if (waveOffset < radius) {
            wrapped = false;
        }

        if (waveOffset < radius) {
            waveOffset = waveOffset + radius + gapSize;
        }

        circlePaint.setColor(lineColor);
        circlePaint.setStyle(Paint.Style.STROKE);

        //此处的i代表的是多个水波
        for (int i = 0; i < waveCount; i++) {
            // Each later ring sits i * gapSize further out, wrapping modulo size / 2; with
            // waveOffset 250 and gapSize 50 the rings fall at 250, 300, 350 and 0.
            int distance = (waveOffset + i * gapSize) % (size / 2);
            // On the first pass a ring outside the leading one is skipped, so in the example above
            // 300 and 350 are not drawn while the wrapped 0 is.
            if (wrapped && distance > waveOffset) {
                continue;
            }
            //waveOffset是用来控制绘制圆起始位置的
            if (distance < radius) {
                // A wrapped ring restarts just outside the circle, so 0 becomes 250 in the
                // example.
                distance = distance + radius + gapSize;
            }
            // Alpha falls linearly with distance, from 255 at radius to 0 at size / 2; with size
            // 800, radius 200 and distance 250 it is 150 / 200 * 255, cast to 191.
            circlePaint.setAlpha((int) ((double) (size / 2 - distance) / (size / 2 - radius) * 255.0));
            canvas.drawCircle(0, 0, distance, circlePaint);
        }
    }


    /**
     * An exact width becomes the side, and an exact height shrinks it if smaller; other modes keep
     * the current size, and the view is measured square.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        if (widthMode == MeasureSpec.EXACTLY) {
            size = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            size = Math.min(size, heightSize);
        }

        // For size 800: radius 200, gapSize (400 - 200) / 4 = 50, and waveOffset starts at 250.
        radius = size / 4;
        gapSize = (size / 2 - radius) / waveCount;
        waveOffset = radius + gapSize;


        setMeasuredDimension(size, size);
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                // Returning false for a press outside the circle declines the gesture, so Android
                // sends no ACTION_UP for it and no click follows.
                return isInsideCircle((int) touchX, (int) touchY);
            case MotionEvent.ACTION_UP:
                // The release must also land inside the circle; every other action is consumed
                // without effect.
                if (isInsideCircle((int) event.getX(), (int) event.getY())) {
                    if (clickListener != null) {
                        clickListener.onClick(this);
                    }
                }
                return true;
        }
        return true;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener is kept in this field only and fired by onTouchEvent, not by View's own
        // click handling.
        clickListener = l;
    }

    /**
     * x and y are in the view's own coordinates, where onDraw centres the circle at size / 2.
     */
    public final boolean isInsideCircle(int x, int y) {
        int centerX = size / 2;
        int centerY = size / 2;

        // The comparison is strict, so a point exactly on the rim counts as outside; with radius
        // 200 and centre 400, (600, 400) is outside.
        return Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2) < Math.pow(radius, 2);
    }

    public void startWave() {
        // Each call replaces the Timer that runs WaveButtonTimerTask every period ms, beginning
        // immediately.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new WaveButtonTimerTask(this), 0, period);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The waves stopped on detaching go on again.
        if (timer != null) {
            startWave();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The Timer is cancelled but kept, so a non-null timer tells onAttachedToWindow to restart
        // the waves.
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Like the other setters below except setText, this does not invalidate, so the new value
     * shows at the next draw.
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setGapSize(int gapSize) {
        // The value lasts only until the next onMeasure, which recomputes gapSize from size and
        // waveCount.
        this.gapSize = gapSize;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        textPaint.setColor(textColor);
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
        textPaint.setTextSize(textSize);
    }

}
