package com.bratetia.library.oauth.alinumber.bean;

import no.BridgeAnnotation;
import no.Nullable;

/**
 * Holds one custom view entry. background and layoutBlock may be null, so check them before use.
 * The string fields are fixed at their empty initial values.
 */
public final class CustomViews {
    @BridgeAnnotation
    private final String type = "";
    @Nullable
    private ImageBackground[] background;
    @Nullable
    private FrameBlock layoutBlock;
    @BridgeAnnotation
    private final String text = "";
    @BridgeAnnotation
    private final String id = "";
    @BridgeAnnotation
    private final String textColor = "";
    /**
     * Fixed at -1F, and no setter exists in this class.
     */
    private final float textFont = -1F;

    @Nullable
    public final ImageBackground[] getBackground() {
        return background;
    }

    @BridgeAnnotation
    public final String getId() {
        return id;
    }

    @Nullable
    public final FrameBlock getLayoutBlock() {
        return layoutBlock;
    }

    @BridgeAnnotation
    public final String getText() {
        return text;
    }

    @BridgeAnnotation
    public final String getTextColor() {
        return textColor;
    }

    public final float getTextFont() {
        return textFont;
    }

    @BridgeAnnotation
    public final String getType() {
        return type;
    }
}
