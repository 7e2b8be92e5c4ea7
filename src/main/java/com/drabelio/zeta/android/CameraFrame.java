/*
 * Holds one camera preview frame: a ByteBuffer of pixel data, its width and height, and an
 * availability flag that starts as true. Each field is public and also has a plain getter and
 * setter, so callers may use either path. Nothing here checks that the buffer size matches the
 * dimensions.
 */
package com.drabelio.zeta.android;

import java.nio.ByteBuffer;

public class CameraFrame {

    public ByteBuffer data;
    public int width;
    public int height;
    public boolean available= true;

    public CameraFrame(ByteBuffer data, int previewWidth, int previewHeight) {
        this.data = data;
        this.width = previewWidth;
        this.height = previewHeight;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setData(ByteBuffer data) {
        this.data = data;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public int getHeight() {
        return height;
    }

    public ByteBuffer getData() {
        return data;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAvailable() {
        return available;
    }

    /**
     * The text reports only the two dimensions, not the buffer contents or the availability flag.
     */
    @Override public String toString() {
        return "CameraData{"
            + ", mPreviewWidth="
            + width
            + ", mPreviewHeight="
            + height
            + "}";
    }
}
