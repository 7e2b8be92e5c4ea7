/*
 * Draws twelve round-capped spokes in a circle, with opacity rising around the ring, and turns the
 * ring in 30-degree steps so it reads as a spinner. A repeating integer ValueAnimator writes a
 * step index into animatedValue through updateListener, and each update invalidates. onDraw then
 * rotates by that step before drawSpokes paints the ring. The animator starts when the view is
 * attached or becomes visible, and is cancelled and nulled when it is detached or hidden, so the
 * next start builds a new one.
 */
package com.bratetia.library.uikit.loading;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class CircleLoadingView extends View {
    private static final int SEGMENT_COUNT = 12;
    /**
     * Thirty degrees, the gap between spokes, so rotating by any multiple moves every spoke onto a
     * neighbour's slot.
     */
    private static final int DEGREES_PER_STEP = (360 / SEGMENT_COUNT);

    private int color = Color.WHITE;
    private int size;
    private int animatedValue = 0;
    /**
     * Kept in a field so stopAnimation can remove this same listener instance.
     */
    private final ValueAnimator.AnimatorUpdateListener updateListener = animation -> updateAnimatedValue(animation);
    private Paint paint;
    private ValueAnimator animator;

    public CircleLoadingView(Context context,int size,int color) {
        super(context);
        this.size = size;
        this.color = color;
        initPaint();
    }
    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default size is 26dp converted to pixels, for example 78px at density 3; attrs are
        // only handed to the superclass.
        size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                26, getResources().getDisplayMetrics());
        color = Color.WHITE;
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private void updateAnimatedValue(ValueAnimator animation) {
        animatedValue = (int) animation.getAnimatedValue();
        invalidate();
    }

    private void drawSpokes(Canvas canvas, int rotate) {
        // Stroke width is a twelfth of size and spoke length a sixth: size 78 gives a width of 6
        // and a length of 13.
        int y1 = size / SEGMENT_COUNT;
        int y2 = size / 6;
        paint.setStrokeWidth(y1);
        canvas.rotate(rotate, size / 2f, size / 2f);
        canvas.translate(size / 2f, size / 2f);
        for (int i = 0; i < SEGMENT_COUNT; i++) {
            canvas.rotate(DEGREES_PER_STEP);
            // Alpha climbs from 21 for the first spoke to 255 for the twelfth, so one spoke is
            // opaque and the others fade behind it.
            paint.setAlpha((int) ((i + 1) * 255f / SEGMENT_COUNT));
            // Moves to the outer edge minus half the stroke so the round cap stays inside the
            // square. The matching translate after drawing returns to the centre, so only the
            // 30-degree rotations accumulate.
            canvas.translate(0, -size / 2f + y1 / 2f);
            canvas.drawLine(0, 0, 0, y2, paint);
            canvas.translate(0, size / 2f - y1 / 2f);
        }
    }

    public void startAnimation() {
        if (animator == null) {
            // Values run from 0 to 11 over 600ms, linear and restarting forever, so the ring
            // advances about one spoke every 55ms.
            animator = ValueAnimator.ofInt(0, SEGMENT_COUNT - 1);
            animator.addUpdateListener(updateListener);
            animator.setDuration(SEGMENT_COUNT * 50);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setInterpolator(new LinearInterpolator());
        } else {
            // Returns early when the animator is already running, so repeated calls from attach
            // and visibility changes do not restart the cycle.
            if (animator.isStarted()) {
                return;
            }
        }
        animator.start();
    }

    public void stopAnimation() {
        if (animator != null) {
            animator.removeUpdateListener(updateListener);
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The saved layer lets restoreToCount undo the rotations and translations made by
        // drawSpokes.
        int count = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);
        drawSpokes(canvas, animatedValue * DEGREES_PER_STEP);
        canvas.restoreToCount(count);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always size by size pixels, whatever measure specs the parent passes.
        setMeasuredDimension(size, size);
    }

    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }
}
