/*
 * Stroke shapes; DoodlePath draws each, hand writing as a smoothed curve.
 */
package com.bratetia.library.media.doodle;

import com.bratetia.library.media.doodle.core.IDoodleShape;

public enum DoodleShape implements IDoodleShape {
    HAND_WRITE, ARROW, HOLLOW_RECT, HOLLOW_CIRCLE
}
