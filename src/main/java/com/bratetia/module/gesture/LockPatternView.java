/*
 * Collects a pattern from touch: ACTION_DOWN resets the grid, DOWN, MOVE and UP add the cell under
 * the finger, and UP passes a copy of the cells to the listener. mPattern keeps drawing order
 * while mSelected marks the same cells by row and column, and only setPattern(DEFAULT) clears
 * both. The caller answers a finished pattern through setPattern; ERROR keeps the cells in red
 * until a delayed runnable, cancelled by the next touch, resets them.
 */
package com.bratetia.module.gesture;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势图案视图：3x3 的点阵，按下后依次连过的点组成图案，抬起时交给 OnPatternListener。
 */
public class LockPatternView extends View {

    /**
     * Milliseconds an ERROR pattern stays on screen before the clear runnable resets it.
     */
    private static final long CLEAR_DELAY = 1000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Cell> mPattern = new ArrayList<>();
    private final boolean[][] mSelected = new boolean[3][3];
    private DisplayMode mDisplayMode = DisplayMode.DEFAULT;
    private OnPatternListener mOnPatternListener;
    /**
     * Last finger position for the trailing line from the newest cell; -1 in mMoveX means no
     * trailing line is drawn.
     */
    private float mMoveX = -1;
    private float mMoveY = -1;

    private final Runnable mClearPatternRunnable = new Runnable() {
        @Override
        public void run() {
            setPattern(DisplayMode.DEFAULT);
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(8);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        mOnPatternListener = listener;
    }

    /**
     * DEFAULT clears the drawn pattern; ERROR shows it in red and clears it a moment later.
     */
    public void setPattern(DisplayMode mode) {
        // mDisplayMode persists across calls and is read by onDraw for the colour of selected
        // cells and lines.
        mDisplayMode = mode;
        if (mode == DisplayMode.DEFAULT) {
            mPattern.clear();
            for (boolean[] row : mSelected) {
                java.util.Arrays.fill(row, false);
            }
        } else {
            // postClearPatternRunnable removes any earlier post first, so repeated ERROR calls
            // restart the one-second wait instead of queuing several clears.
            postClearPatternRunnable();
        }
        invalidate();
    }

    public void removePostClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
    }

    private void postClearPatternRunnable() {
        removeCallbacks(mClearPatternRunnable);
        postDelayed(mClearPatternRunnable, CLEAR_DELAY);
    }

    private float centerX(int column) {
        return (column + 0.5f) * getWidth() / 3f;
    }

    private float centerY(int row) {
        return (row + 0.5f) * getHeight() / 3f;
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 8f;
    }

    private Cell hitCell(float x, float y) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                // A cell is hit within radius times the square root of 1.5, about 1.22 radii; in a
                // 300x300 view the radius is 37.5, centres are 100 apart and the hit radius about
                // 45.9, and at any size hit areas do not overlap, so at most one cell matches.
                if (dx * dx + dy * dy <= radius() * radius() * 1.5f) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Misses (null) and cells already taken are ignored, so each cell appears at most once and
        // a pattern holds at most nine cells.
        if (cell != null && !mSelected[cell.getRow()][cell.getColumn()]) {
            mSelected[cell.getRow()][cell.getColumn()] = true;
            mPattern.add(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // Returning false when disabled leaves the event to others; otherwise returning true
            // keeps the gesture so the later MOVE and UP events arrive here.
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pending clear is cancelled before resetting, so a delayed ERROR clear cannot
                // fire mid-drawing and wipe the new pattern.
                removePostClearPatternRunnable();
                setPattern(DisplayMode.DEFAULT);
                if (mOnPatternListener != null) {
                    mOnPatternListener.onPatternStart();
                }
                addCell(hitCell(event.getX(), event.getY()));
                break;
            case MotionEvent.ACTION_MOVE:
                addCell(hitCell(event.getX(), event.getY()));
                mMoveX = event.getX();
                mMoveY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                addCell(hitCell(event.getX(), event.getY()));
                // Only mMoveX is reset because onDraw tests mMoveX alone before drawing the
                // trailing line.
                mMoveX = -1;
                if (!mPattern.isEmpty() && mOnPatternListener != null) {
                    // A copy is passed, so the listener's list survives the later clear of
                    // mPattern; a touch that hit no cell reports nothing.
                    mOnPatternListener.onPatternComplete(new ArrayList<>(mPattern));
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Selected cells and all lines share one colour: red in ERROR, blue otherwise; unselected
        // cells are grey outlines.
        int selectedColor = mDisplayMode == DisplayMode.ERROR ? Color.parseColor("#EB381C") : Color.parseColor("#3A7BF7");
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                mPaint.setStyle(mSelected[row][column] ? Paint.Style.FILL : Paint.Style.STROKE);
                mPaint.setColor(mSelected[row][column] ? selectedColor : Color.LTGRAY);
                canvas.drawCircle(centerX(column), centerY(row), radius(), mPaint);
            }
        }
        mPaint.setColor(selectedColor);
        // Segments join consecutive cells in drawing order, starting at index 1 so each has a
        // previous cell.
        for (int i = 1; i < mPattern.size(); i++) {
            Cell a = mPattern.get(i - 1);
            Cell b = mPattern.get(i);
            canvas.drawLine(centerX(a.getColumn()), centerY(a.getRow()), centerX(b.getColumn()), centerY(b.getRow()), mPaint);
        }
        // The trailing line follows the finger only between a MOVE and the next UP, and only once
        // a cell is taken.
        if (mMoveX >= 0 && !mPattern.isEmpty()) {
            Cell last = mPattern.get(mPattern.size() - 1);
            canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), mMoveX, mMoveY, mPaint);
        }
    }

    public enum DisplayMode {
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternComplete(List<Cell> cells);
    }

    /**
     * 点阵中的一个点（行、列均为 0..2）
     */
    public static final class Cell {
        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Builds a new Cell on each call with no range check; equals compares row and column,
            // so separate Cells for one point are equal.
            return new Cell(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        /** 0..8, row by row */
        public int getIndex() {
            // Row-major index, e.g. row 1 column 2 gives 5; used as the hash code, which agrees
            // with equals because distinct in-range cells have distinct indices.
            return row * 3 + column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Cell && ((Cell) o).row == row && ((Cell) o).column == column;
        }

        @Override
        public int hashCode() {
            return getIndex();
        }
    }
}
