package com.bratetia.library.media.doodle.core;

/**
 * An item that can be selected and moved (a text).
 */
public interface IDoodleSelectableItem extends IDoodleItem {
    boolean contains(float x, float y);

    boolean isSelected();

    void setSelected(boolean selected);

    float getLocationX();

    float getLocationY();

    void setLocation(float x, float y);
}
