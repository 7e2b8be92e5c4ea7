/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the page slide-out animation, which calls its callback at the end.
 */
package qp;

import android.view.animation.TranslateAnimation;

import rp.AnimationEndCallback;

public class SlideAnimation extends TranslateAnimation {
    public AnimationEndCallback callback;

    public SlideAnimation() {
        super(RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 0f, RELATIVE_TO_SELF, 1f);
        setDuration(400);
        setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(android.view.animation.Animation animation) {
            }

            @Override
            public void onAnimationEnd(android.view.animation.Animation animation) {
                if (callback != null) {
                    callback.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(android.view.animation.Animation animation) {
            }
        });
    }
}
