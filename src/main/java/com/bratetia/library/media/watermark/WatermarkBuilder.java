/*
 * Collects watermark images and a canvas size, then getWatermark renders them all at once into a
 * Watermark. Width and height start at the display's pixel size and count only when no background
 * was given; with a background, the background's own size is used.
 */
package com.bratetia.library.media.watermark;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws watermark images on a picture, or, without one, on a transparent canvas of the given size
 * (the screen's by default) to lay over a camera preview or a video.
 */
public class WatermarkBuilder {
    private final Bitmap background;
    private int width;
    private int height;
    private final List<WatermarkImage> images = new ArrayList<>();

    private WatermarkBuilder(Context context, Bitmap background) {
        this.background = background;
        width = context.getResources().getDisplayMetrics().widthPixels;
        height = context.getResources().getDisplayMetrics().heightPixels;
    }

    public static WatermarkBuilder create(Context context) {
        return new WatermarkBuilder(context, null);
    }

    public static WatermarkBuilder create(Context context, Bitmap background) {
        return new WatermarkBuilder(context, background);
    }

    public WatermarkBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public WatermarkBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public WatermarkBuilder loadWatermarkImages(List<WatermarkImage> watermarkImages) {
        // Appends, so repeated calls add up; images added after getWatermark leave an existing
        // Watermark unchanged, since it draws in its constructor.
        images.addAll(watermarkImages);
        return this;
    }

    public Watermark getWatermark() {
        // Sizes are held to at least 1, as createBitmap rejects zero or negative sizes; e.g.
        // setWidth(0) gives a 1-pixel-wide canvas.
        Bitmap base = background != null ? background
                : Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        return new Watermark(base, images);
    }
}
