/*
 * Pen kinds; the gesture listener and DoodlePath single out TEXT and ERASER.
 */
package com.bratetia.library.media.doodle;

import com.bratetia.library.media.doodle.core.IDoodlePen;

public enum DoodlePen implements IDoodlePen {
    BRUSH, TEXT, ERASER, BITMAP, COPY, MOSAIC
}
