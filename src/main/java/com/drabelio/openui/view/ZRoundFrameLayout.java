/*
 * Clips every child to a rounded rectangle inside the padding, with a corner radius of half the
 * padded width, so a square layout shows its children as a circle. Each constructor creates the
 * path, onSizeChanged rebuilds it, and drawChild applies it before each child is drawn.
 */
package com.drabelio.openui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ZRoundFrameLayout extends FrameLayout {
    public Path clipPath;

    public ZRoundFrameLayout(Context context) {
        super(context);
        initPath();
    }

    public ZRoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPath();
    }

    public ZRoundFrameLayout(Context context,
                             AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPath();
    }

    public final void initPath() {
        clipPath = new Path();
    }

    @Override
    public boolean drawChild(Canvas canvas,
                             View child,
                             long drawingTime) {
        // The clip is set per child, so each one is cut to the current path.
        canvas.clipPath(clipPath);
        return super.drawChild(canvas, child, drawingTime);
    }

    /**
     * 这里我们调用 addRoundRect 方法在 path 中添加了一个圆角半径为宽度一半的 Rect
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF rectF = new RectF();
        rectF.left = getPaddingLeft();
        rectF.top = getPaddingTop();
        rectF.right = w - getPaddingRight();
        rectF.bottom = h - getPaddingBottom();
        // For example, with w 300 and padding 10, the inner width is 280 and the radius 140. If
        // the height is 300 too the shape is a circle; in a taller layout the ends become
        // semicircles.
        float rx = (rectF.right - rectF.left) / 2;
        float ry = rx;
        // The path is reset first, so a resize replaces the old shape instead of adding to it.
        clipPath.reset();
        clipPath.addRoundRect(rectF, rx, ry, Path.Direction.CW);
    }
}
