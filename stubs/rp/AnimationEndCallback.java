/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the end of a page's slide animation.
 */
package rp;

public interface AnimationEndCallback {
    void onEnd();
}
