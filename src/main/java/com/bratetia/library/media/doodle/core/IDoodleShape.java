package com.bratetia.library.media.doodle.core;

/**
 * The shape a brush stroke makes (free hand, arrow, rectangle, circle).
 */
public interface IDoodleShape {
}
