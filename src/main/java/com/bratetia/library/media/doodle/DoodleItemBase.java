/*
 * Base for board items: the board and pen are fixed at construction, while colour and size can be
 * replaced later. Each replacement calls the board's refresh so the item is redrawn with the new
 * value. The editable flag starts false, and setting it triggers no refresh.
 */
package com.bratetia.library.media.doodle;

import com.bratetia.library.media.doodle.core.IDoodle;
import com.bratetia.library.media.doodle.core.IDoodleColor;
import com.bratetia.library.media.doodle.core.IDoodleItem;
import com.bratetia.library.media.doodle.core.IDoodlePen;

/**
 * What every item keeps: its board, pen, colour, size and whether it may be edited again.
 */
public abstract class DoodleItemBase implements IDoodleItem {
    private final IDoodle mDoodle;
    private final IDoodlePen mPen;
    private IDoodleColor mColor;
    private float mSize;
    private boolean mEditable;

    protected DoodleItemBase(IDoodle doodle, IDoodlePen pen, IDoodleColor color, float size) {
        mDoodle = doodle;
        mPen = pen;
        mColor = color;
        mSize = size;
    }

    @Override
    public IDoodle getDoodle() {
        return mDoodle;
    }

    @Override
    public IDoodlePen getPen() {
        return mPen;
    }

    @Override
    public IDoodleColor getColor() {
        return mColor;
    }

    @Override
    public void setColor(IDoodleColor color) {
        mColor = color;
        mDoodle.refresh();
    }

    @Override
    public float getSize() {
        return mSize;
    }

    @Override
    public void setSize(float size) {
        mSize = size;
        // Size is also the stroke width for DoodlePath and the text size for DoodleText, and both
        // read it at each draw.
        mDoodle.refresh();
    }

    @Override
    public void setDoodleEditable(boolean editable) {
        mEditable = editable;
    }

    @Override
    public boolean isDoodleEditable() {
        return mEditable;
    }
}
