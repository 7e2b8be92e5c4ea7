/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the page helper that measures a view and puts the focus on a field (which shows the page's keyboard).
 */
package zo;

import android.view.View;

import kp.ViewBounds;

public final class AuthReporter {
    private AuthReporter() {
    }

    public static ViewBounds measure(View view) {
        ViewBounds bounds = new ViewBounds();
        bounds.width = view.getWidth();
        bounds.height = view.getHeight();
        return bounds;
    }

    public static void showKeyboard(View view) {
        view.requestFocus();
    }
}
