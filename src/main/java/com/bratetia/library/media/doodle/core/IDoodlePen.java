package com.bratetia.library.media.doodle.core;

/**
 * What a doodle item is drawn with (brush, text, eraser, ...).
 */
public interface IDoodlePen {
}
