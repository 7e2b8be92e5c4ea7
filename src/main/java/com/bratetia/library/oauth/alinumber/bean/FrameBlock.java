package com.bratetia.library.oauth.alinumber.bean;

import org.jetbrains.annotations.Nullable;

/**
 * Size and place of a view of the sign-in page, in dp. -2 (or 0) is wrap content, -1 match parent; a null y leaves
 * the page's own offset.
 */
public final class FrameBlock {
    private int width = -2;
    private int height = -2;
    private float marginLeftAndRight;
    @Nullable
    private Integer y;

    public final int getWidth() {
        return width;
    }

    public final int getHeight() {
        return height;
    }

    public final float getMarginLeftAndRight() {
        return marginLeftAndRight;
    }

    @Nullable
    public final Integer getY() {
        return y;
    }
}
