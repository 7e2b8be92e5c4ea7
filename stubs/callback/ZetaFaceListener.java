/*
 * Stand-in for a liveness engine of the ZalleRo identity SDK (closed, not served by Maven Central; the repo's copy lacks
 * it): the answer of the Zeta face liveness check.
 */
package callback;

public interface ZetaFaceListener {
    void onSuccess(String authToken);

    void onError(int errorCode, String msg);
}
