package com.bratetia.library.media.watermark;

import android.graphics.Bitmap;

public final class WatermarkUtils {
    private WatermarkUtils() {
    }

    /**
     * The bitmap scaled by the factor; the same bitmap when the factor is 1 or the result would be empty.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, float scale) {
        int width = Math.round(bitmap.getWidth() * scale);
        int height = Math.round(bitmap.getHeight() * scale);
        if (scale == 1f || width <= 0 || height <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
