package com.bratetia.module.global.window.bean;

/**
 * The float window's close button: its text, colour ("#RRGGBB"), size (sp) and visibility (0 shown, -1 gone,
 * anything else invisible).
 */
public class ExitButton {

    private String text;

    private String textColor;

    private Float textSize;

    private Integer visible;

    public String getText() {
        return text;
    }

    public String getTextColor() {
        return textColor;
    }

    public Float getTextSize() {
        return textSize;
    }

    public Integer getVisible() {
        return visible;
    }
}
