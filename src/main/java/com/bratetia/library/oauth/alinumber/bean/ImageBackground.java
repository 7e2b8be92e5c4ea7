package com.bratetia.library.oauth.alinumber.bean;

import org.jetbrains.annotations.Nullable;

/**
 * One state of a button background: corner radius in dp, fill colour and an optional outline.
 */
public final class ImageBackground {
    private float corner;
    private String solid = "";
    @Nullable
    private Stroke stroke;

    public final float getCorner() {
        return corner;
    }

    public final String getSolid() {
        return solid;
    }

    @Nullable
    public final Stroke getStroke() {
        return stroke;
    }
}
