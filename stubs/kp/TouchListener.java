/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: a touch outside the page's keyboard hides it.
 */
package kp;

import android.view.MotionEvent;
import android.view.View;

public class TouchListener implements View.OnTouchListener {
    private final KeyboardController controller;

    public TouchListener(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        controller.hide();
        return false;
    }
}
