/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: a view's measured size.
 */
package kp;

public class ViewBounds {
    public int width;
    public int height;
}
