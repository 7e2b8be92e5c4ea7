package com.bratetia.library.media.doodle.core;

import android.graphics.Paint;

/**
 * The colour of a doodle item.
 */
public interface IDoodleColor {
    /** Sets the paint up to draw with this colour. */
    void config(IDoodleItem item, Paint paint);

    IDoodleColor copy();
}
