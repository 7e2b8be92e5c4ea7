/*
 * mLastX and mLastY carry the previous view point from event to event: onDown seeds it, and each
 * onScroll works from the delta since it, then stores the new point. A stroke lives in
 * mCurrentPath from its first drag until onUpOrCancel, which DoodleTouchDetector calls on up or
 * cancel. onUpOrCancel moves the stroke from the board's drawing slot into its item list. The
 * selected item is kept here, and setSelectedItem mirrors it onto the items and the selection
 * listener.
 */
package com.bratetia.library.media.doodle;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratetia.library.media.doodle.core.IDoodle;
import com.bratetia.library.media.doodle.core.IDoodleSelectableItem;
import com.bratetia.library.media.doodle.util.ScaleGestureDetectorApi27;

/**
 * The board's gestures: a drag draws a stroke with the current pen and shape (or, in edit mode, moves the
 * selected item), a tap with the text pen asks for a new text, a pinch zooms the board (or resizes the
 * selected item).
 */
public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener
        implements ScaleGestureDetectorApi27.OnScaleGestureListener {

    public interface ISelectionListener {
        void onSelectedItem(IDoodle doodle, IDoodleSelectableItem selectableItem, boolean selected);

        void onCreateSelectableItem(IDoodle doodle, float x, float y);
    }

    private final DoodleView mDoodle;
    private final ISelectionListener mSelectionListener;
    private IDoodleSelectableItem mSelectedItem;
    private DoodlePath mCurrentPath;
    /**
     * When off, a pinch zooms the board even with an item selected.
     */
    private boolean mSupportScaleItem = true;
    private float mLastX;
    private float mLastY;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener listener) {
        mDoodle = doodle;
        mSelectionListener = listener;
    }

    public IDoodleSelectableItem getSelectedItem() {
        return mSelectedItem;
    }

    public void setSelectedItem(IDoodleSelectableItem item) {
        IDoodleSelectableItem old = mSelectedItem;
        mSelectedItem = item;
        // Picking the same item again skips the deselect but repeats setSelected(true) and the
        // listener call.
        if (old != null && old != item) {
            old.setSelected(false);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, old, false);
            }
        }
        if (item != null) {
            item.setSelected(true);
            if (mSelectionListener != null) {
                mSelectionListener.onSelectedItem(mDoodle, item, true);
            }
        }
    }

    public void setSupportScaleItem(boolean supportScaleItem) {
        mSupportScaleItem = supportScaleItem;
    }

    /** Puts the board back to its fitted size and place. */
    public void center() {
        mDoodle.setDoodleScale(1f);
        mDoodle.setDoodleTranslation(0, 0);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Seeds the point that the first onScroll measures its delta from.
        mLastX = e.getX();
        mLastY = e.getY();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        float x = mDoodle.toX(e2.getX());
        float y = mDoodle.toY(e2.getY());
        if (mDoodle.isEditMode()) {
            if (mSelectedItem != null) {
                // View pixels divided by the total scale give picture units: at a total scale of
                // 0.5, a 30 px drag moves the item 60.
                float dx = (e2.getX() - mLastX) / mDoodle.getAllScale();
                float dy = (e2.getY() - mLastY) / mDoodle.getAllScale();
                mSelectedItem.setLocation(mSelectedItem.getLocationX() + dx, mSelectedItem.getLocationY() + dy);
            } else {
                // The pan stays in view pixels, since onDraw translates before scaling.
                mDoodle.setDoodleTranslation(mDoodle.getDoodleTranslationX() + e2.getX() - mLastX,
                        mDoodle.getDoodleTranslationY() + e2.getY() - mLastY);
            }
        } else if (mDoodle.getPen() != DoodlePen.TEXT) {
            if (mCurrentPath == null) {
                // Starts at the previous point so the first segment from finger-down is kept. The
                // colour is copied so the stroke keeps it whatever the board's colour later
                // becomes.
                mCurrentPath = new DoodlePath(mDoodle, mDoodle.getPen(), mDoodle.getShape(), mDoodle.getColor().copy(),
                        mDoodle.getSize(), mDoodle.toX(mLastX), mDoodle.toY(mLastY));
                mDoodle.setDrawingItem(mCurrentPath);
            }
            mCurrentPath.lineTo(x, y);
            mDoodle.refresh();
        }
        // Stored in every branch, even with the TEXT pen where nothing moves.
        mLastX = e2.getX();
        mLastY = e2.getY();
        return true;
    }

    /** The end of a gesture: a stroke being drawn becomes an item. */
    public void onUpOrCancel(MotionEvent e) {
        if (mCurrentPath != null) {
            // Cleared first so the stroke is not drawn both as the drawing item and as an item;
            // addItem also empties the redo list.
            mDoodle.setDrawingItem(null);
            mDoodle.addItem(mCurrentPath);
            mCurrentPath = null;
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mDoodle.getPen() == DoodlePen.TEXT && mSelectionListener != null) {
            mSelectionListener.onCreateSelectableItem(mDoodle, mDoodle.toX(e.getX()), mDoodle.toY(e.getY()));
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetectorApi27 detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetectorApi27 detector) {
        if (mSelectedItem != null && mSupportScaleItem) {
            // The item size is not clamped here, unlike board zoom in setDoodleScale; factors 1.1
            // then 1.1 take a size of 10 to 12.1.
            mSelectedItem.setSize(mSelectedItem.getSize() * detector.getScaleFactor());
        } else {
            mDoodle.setDoodleScale(mDoodle.getDoodleScale() * detector.getScaleFactor());
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetectorApi27 detector) {
    }
}
