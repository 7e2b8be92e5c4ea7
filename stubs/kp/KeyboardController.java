package kp;

import android.inputmethodservice.KeyboardView;
import android.view.View;

/**
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the controller of the page's own ID-number keyboard (shows and hides it).
 */
public class KeyboardController {
    public final KeyboardView keyboardView;
    public boolean showing;

    public KeyboardController(KeyboardView keyboardView) {
        this.keyboardView = keyboardView;
    }

    public void hide() {
        keyboardView.setVisibility(View.GONE);
        showing = false;
    }
}
