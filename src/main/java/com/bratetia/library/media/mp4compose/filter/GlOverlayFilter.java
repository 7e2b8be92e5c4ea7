package com.bratetia.library.media.mp4compose.filter;

import android.graphics.Canvas;

/**
 * A picture laid over every frame of the composed video: {@link #drawCanvas(Canvas)} draws it on a
 * transparent canvas of the output size.
 */
public abstract class GlOverlayFilter {
    public abstract void drawCanvas(Canvas canvas);
}
