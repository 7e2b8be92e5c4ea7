package com.bratetia.library.media.doodle.core;

import android.graphics.Canvas;

/**
 * One thing drawn on the picture, in the picture's own pixel coordinates.
 */
public interface IDoodleItem {
    IDoodle getDoodle();

    IDoodlePen getPen();

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    float getSize();

    void setSize(float size);

    void draw(Canvas canvas);

    /** Whether the item may be picked up again (the editor allows it for texts). */
    void setDoodleEditable(boolean editable);

    boolean isDoodleEditable();
}
