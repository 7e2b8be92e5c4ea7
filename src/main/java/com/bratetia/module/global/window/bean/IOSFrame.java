package com.bratetia.module.global.window.bean;

/**
 * Position (x, y in dp) and size of the float window; a width or height of -1 fills the parent, -2 wraps the
 * content, any other value is in dp.
 */
public class IOSFrame {

    private float x;

    private float y;

    private int width;

    private int height;

    public IOSFrame() {
    }

    public IOSFrame(float x, float y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
