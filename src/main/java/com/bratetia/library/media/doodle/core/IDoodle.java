package com.bratetia.library.media.doodle.core;

import android.graphics.Bitmap;

import java.util.List;

/**
 * The doodle board: a picture, the items drawn on it and the current pen.
 */
public interface IDoodle {
    /** The size that one unit of the paint sizes stands for, in picture pixels. */
    float getUnitSize();

    Bitmap getBitmap();

    IDoodlePen getPen();

    void setPen(IDoodlePen pen);

    IDoodleShape getShape();

    void setShape(IDoodleShape shape);

    IDoodleColor getColor();

    void setColor(IDoodleColor color);

    float getSize();

    void setSize(float size);

    void addItem(IDoodleItem item);

    void removeItem(IDoodleItem item);

    List<IDoodleItem> getAllItem();

    int getItemCount();

    int getRedoItemCount();

    boolean undo();

    boolean redo(int step);

    void clear();

    void refresh();

    void save();
}
