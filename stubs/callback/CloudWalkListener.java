/*
 * Stand-in for a liveness engine of the ZalleRo identity SDK (closed, not served by Maven Central; the repo's copy lacks
 * it): the answer of the CloudWalk liveness check.
 */
package callback;

public interface CloudWalkListener {
    void onSuccess(byte[] imageByte, String s);

    void onError(int code, String msg);
}
