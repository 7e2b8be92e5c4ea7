package com.bratetia.library.oauth.alinumber.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds one custom view entry. background and layoutBlock may be null, so check them before use.
 * The string fields are fixed at their empty initial values.
 */
public final class CustomViews {
    @NotNull
    private final String type = "";
    @Nullable
    private ImageBackground[] background;
    @Nullable
    private FrameBlock layoutBlock;
    @NotNull
    private final String text = "";
    @NotNull
    private final String id = "";
    @NotNull
    private final String textColor = "";
    /**
     * Fixed at -1F, and no setter exists in this class.
     */
    private final float textFont = -1F;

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
