/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the listener that gets a page's result.
 */
package listener;

public interface ResultListener<T> {
    void onResult(T result);
}
