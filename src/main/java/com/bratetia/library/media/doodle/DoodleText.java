/*
 * The stored point is the top of the text's measured bounds, not its baseline. measure recomputes
 * the baseline and the board-space bounds from the current size whenever contains or draw runs.
 * Changing the text, place or selection calls the board's refresh. Hit tests reach half the size
 * beyond the bounds, while the drawn frame reaches only a quarter.
 */
package com.bratetia.library.media.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bratetia.library.media.doodle.core.IDoodle;
import com.bratetia.library.media.doodle.core.IDoodleColor;
import com.bratetia.library.media.doodle.core.IDoodleSelectableItem;

/**
 * A text placed at a point (its top left), selectable and movable; a selected text is framed.
 */
public class DoodleText extends DoodleItemBase implements IDoodleSelectableItem {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mBounds = new Rect();
    private String mText;
    private float mX;
    private float mY;
    private boolean mSelected;
    private float mBaseline;

    public DoodleText(IDoodle doodle, String text, float size, IDoodleColor color, float x, float y) {
        super(doodle, DoodlePen.TEXT, color, size);
        mText = text;
        mX = x;
        mY = y;
    }

    public String getText() {
        return mText;
    }

    public void setText(String text) {
        mText = text;
        getDoodle().refresh();
    }

    private void measure() {
        mPaint.setTextSize(getSize());
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.getTextBounds(mText, 0, mText.length(), mBounds);
        // getTextBounds gives top relative to the baseline, usually negative: mY 100 and top -30
        // give baseline 130, which puts the glyph tops at mY.
        mBaseline = mY - mBounds.top;
        // The int cast can shift the bounds by under a pixel from the float position.
        mBounds.offset((int) mX, (int) mBaseline);
    }

    @Override
    public boolean contains(float x, float y) {
        measure();
        float pad = getSize() / 2;
        return x >= mBounds.left - pad && x <= mBounds.right + pad && y >= mBounds.top - pad && y <= mBounds.bottom + pad;
    }

    @Override
    public void draw(Canvas canvas) {
        measure();
        getColor().config(this, mPaint);
        canvas.drawText(mText, mX, mBaseline, mPaint);
        if (mSelected) {
            // A copy, so the stroke style does not stay on the text paint.
            Paint frame = new Paint(mPaint);
            frame.setStyle(Paint.Style.STROKE);
            // Never below 2: size 12 would give 1.
            frame.setStrokeWidth(Math.max(getSize() / 12, 2));
            float pad = getSize() / 4;
            canvas.drawRect(mBounds.left - pad, mBounds.top - pad, mBounds.right + pad, mBounds.bottom + pad, frame);
        }
    }

    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        mSelected = selected;
        getDoodle().refresh();
    }

    @Override
    public float getLocationX() {
        return mX;
    }

    @Override
    public float getLocationY() {
        return mY;
    }

    @Override
    public void setLocation(float x, float y) {
        mX = x;
        mY = y;
        getDoodle().refresh();
    }
}
