package com.bratetia.library.media.watermark;

/**
 * Where a watermark image sits: an offset in design units from the corner or centre its gravity names
 * (gravity values as in DGWatermarkFilter.Position).
 */
public class WatermarkPosition {
    private double positionX;
    private double positionY;
    private int gravity;

    public double getPositionX() {
        return positionX;
    }

    public double getPositionY() {
        return positionY;
    }

    public int getGravity() {
        return gravity;
    }

    WatermarkPosition setPositionX(double positionX) {
        this.positionX = positionX;
        return this;
    }

    WatermarkPosition setPositionY(double positionY) {
        this.positionY = positionY;
        return this;
    }

    WatermarkPosition setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
