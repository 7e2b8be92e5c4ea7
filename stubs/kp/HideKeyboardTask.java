/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: hides the page's keyboard.
 */
package kp;

public class HideKeyboardTask implements Runnable {
    private final KeyboardController controller;

    public HideKeyboardTask(KeyboardController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.hide();
    }
}
