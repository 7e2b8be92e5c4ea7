/*
 * Draws a read-only 3x3 preview of a pattern: setIndicator marks the cells it is given,
 * setDefaultIndicator clears them, and both redraw through invalidate.
 */
package com.bratetia.module.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 手势图案的小预览：3x3 的点，已画过的点填充显示。
 */
public class LockPatternIndicator extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One flag per cell, indexed 0..8 row by row as Cell.getIndex returns it, so the centre cell
     * is index 4.
     */
    private final boolean[] mSelected = new boolean[9];

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(2);
    }

    public void setDefaultIndicator() {
        java.util.Arrays.fill(mSelected, false);
        invalidate();
    }

    public void setIndicator(List<LockPatternView.Cell> cells) {
        java.util.Arrays.fill(mSelected, false);
        for (LockPatternView.Cell cell : cells) {
            // Each index must lie in 0..8 or the array write throws; earlier marks are cleared
            // first, so only the given cells show.
            mSelected[cell.getIndex()] = true;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A tenth of the shorter side, e.g. a 90x90 view gives radius 9 with centres at 15, 45 and
        // 75.
        float radius = Math.min(getWidth(), getHeight()) / 10f;
        for (int i = 0; i < 9; i++) {
            mPaint.setStyle(mSelected[i] ? Paint.Style.FILL : Paint.Style.STROKE);
            mPaint.setColor(mSelected[i] ? Color.parseColor("#3A7BF7") : Color.LTGRAY);
            canvas.drawCircle((i % 3 + 0.5f) * getWidth() / 3f, (i / 3 + 0.5f) * getHeight() / 3f, radius, mPaint);
        }
    }
}
