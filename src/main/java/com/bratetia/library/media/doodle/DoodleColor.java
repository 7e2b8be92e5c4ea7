/*
 * A fixed colour value: config writes it to the paint whatever the item is, and copy returns an
 * equal but separate instance.
 */
package com.bratetia.library.media.doodle;

import android.graphics.Paint;

import com.bratetia.library.media.doodle.core.IDoodleColor;
import com.bratetia.library.media.doodle.core.IDoodleItem;

/**
 * A plain colour.
 */
public class DoodleColor implements IDoodleColor {
    private final int mColor;

    public DoodleColor(int color) {
        mColor = color;
    }

    public int getColor() {
        return mColor;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        paint.setColor(mColor);
    }

    @Override
    public IDoodleColor copy() {
        return new DoodleColor(mColor);
    }
}
