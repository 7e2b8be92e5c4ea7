package com.bratetia.library.oauth.alinumber.bean;

/**
 * Outline of a button background: width in pixels and colour.
 */
public final class Stroke {
    private int width;
    private String color = "";

    public final int getWidth() {
        return width;
    }

    public final String getColor() {
        return color;
    }
}
