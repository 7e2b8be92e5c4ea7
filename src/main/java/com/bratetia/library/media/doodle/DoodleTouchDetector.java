package com.bratetia.library.media.doodle;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.bratetia.library.media.doodle.util.ScaleGestureDetectorApi27;

/**
 * Feeds the board's touches to a {@link DoodleOnTouchGestureListener}: taps and drags through a
 * GestureDetector, pinches through the scale detector, and the end of every gesture.
 */
public class DoodleTouchDetector {
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetectorApi27 mScaleDetector;
    private final DoodleOnTouchGestureListener mListener;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mGestureDetector = new GestureDetector(context, listener);
        mGestureDetector.setIsLongpressEnabled(false);
        mScaleDetector = new ScaleGestureDetectorApi27(context, listener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            mListener.onUpOrCancel(event);
        }
        return true;
    }
}
