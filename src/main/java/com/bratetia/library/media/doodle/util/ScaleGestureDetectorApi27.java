/*
 * Turns two-finger touch input into pinch events, using the platform ScaleGestureDetector with
 * quick scale turned off. The inner listener passes each platform callback on to the given
 * listener, handing over this wrapper instead of the platform detector. The listener then reads
 * the scale factor and focus through the getters here, which pass straight through to the wrapped
 * detector. Touch events must be fed in through onTouchEvent for any callback to fire.
 */
package com.bratetia.library.media.doodle.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * Pinch detection with the behaviour of API 27's ScaleGestureDetector on every version (no quick scale).
 */
public class ScaleGestureDetectorApi27 {

    public interface OnScaleGestureListener {
        boolean onScale(ScaleGestureDetectorApi27 detector);

        boolean onScaleBegin(ScaleGestureDetectorApi27 detector);

        void onScaleEnd(ScaleGestureDetectorApi27 detector);
    }

    private final ScaleGestureDetector mDetector;

    public ScaleGestureDetectorApi27(Context context, final OnScaleGestureListener listener) {
        mDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The listener's return value goes back to the platform detector unchanged, so the
                // listener decides whether this step's factor counts as used.
                return listener.onScale(ScaleGestureDetectorApi27.this);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return listener.onScaleBegin(ScaleGestureDetectorApi27.this);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                listener.onScaleEnd(ScaleGestureDetectorApi27.this);
            }
        });
        // With quick scale (double tap, then drag) off, only a two-finger pinch starts a gesture.
        mDetector.setQuickScaleEnabled(false);
    }

    /**
     * Each touch event of the gesture has to pass through here so the detector can track its
     * pointers; the result is the platform detector's own.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mDetector.onTouchEvent(event);
    }

    public boolean isInProgress() {
        return mDetector.isInProgress();
    }

    public float getScaleFactor() {
        return mDetector.getScaleFactor();
    }

    public float getFocusX() {
        return mDetector.getFocusX();
    }

    public float getFocusY() {
        return mDetector.getFocusY();
    }
}
