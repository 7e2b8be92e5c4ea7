/*
 * Lottie animation view that also acts as a Checkable, where changing the checked state restarts
 * the animation from the beginning. Every instance installs a failure listener that prints the
 * error's stack trace.
 */
package com.bratetia.library.uikit.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieListener;

public class DGLottieView extends LottieAnimationView implements Checkable {

    public static final LottieListener<Throwable> DG_LOTTIE_FAILURE_LISTENER = Throwable::printStackTrace;

    /**
     * The shorter constructors chain to the three-argument one, so the failure listener is set
     * whichever constructor is used.
     */
    public DGLottieView(Context context) {
        this(context, null);
    }

    public DGLottieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DGLottieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setFailureListener(DG_LOTTIE_FAILURE_LISTENER);
    }

    private boolean mChecked = false;

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void setChecked(boolean checked) {
        try {
            // Setting the current state again does nothing. mChecked is updated before the
            // animation calls, so it keeps the new value even if one of them throws and the catch
            // prints the trace.
            if (mChecked != checked) {
                mChecked = checked;
                // 发生checked状态改变的时候，播放动画。
                cancelAnimation();
                setProgress(0.f);
                // Unchecking leaves the animation stopped at progress 0 without playing it.
                if (checked) {
                    playAnimation();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
