package com.bratetia.library.oauth.alinumber.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one custom view entry. background and layoutBlock may be null, so check them before use.
 * The string fields are empty when the page leaves them out.
 */
public final class CustomViews {
    @NotNull
    private String type = "";
    @Nullable
    private ImageBackground[] background;
    @Nullable
    private FrameBlock layoutBlock;
    @NotNull
    private String text = "";
    @NotNull
    private String id = "";
    @NotNull
    private String textColor = "";
    /**
     * -1F (no text size) when the page leaves it out.
     */
    private float textFont = -1F;

    @Nullable
    public final ImageBackground[] getBackground() {
        return background;
    }

    @NotNull
    public final String getId() {
        return id;
    }

    @Nullable
    public final FrameBlock getLayoutBlock() {
        return layoutBlock;
    }

    @NotNull
    public final String getText() {
        return text;
    }

    @NotNull
    public final String getTextColor() {
        return textColor;
    }

    public final float getTextFont() {
        return textFont;
    }

    @NotNull
    public final String getType() {
        return type;
    }
}
