package com.bratetia.library.media.watermark;

import android.graphics.Bitmap;

/**
 * One watermark picture with its position and the design size (the width of the layout its
 * position was given in; 0 = no scaling).
 */
public class WatermarkImage {
    private final Bitmap image;
    private final WatermarkPosition position = new WatermarkPosition();
    private float size;

    public WatermarkImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getImage() {
        return image;
    }

    public float getSize() {
        return size;
    }

    public WatermarkPosition getPosition() {
        return position;
    }

    public WatermarkImage setGravity(int gravity) {
        position.setGravity(gravity);
        return this;
    }

    public WatermarkImage setPositionX(double x) {
        position.setPositionX(x);
        return this;
    }

    public WatermarkImage setPositionY(double y) {
        position.setPositionY(y);
        return this;
    }

    public WatermarkImage setSize(float size) {
        this.size = size;
        return this;
    }
}
