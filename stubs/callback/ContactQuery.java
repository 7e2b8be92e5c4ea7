/*
 * Stand-in for a liveness engine of the ZalleRo identity SDK (closed, not served by Maven Central; the repo's copy lacks
 * it): the answer of either liveness check, as FaceDetectController hands it on.
 */
package callback;

import android.util.Pair;

public interface ContactQuery {
    void onSuccess(Pair<byte[], String> cloudWalk, Pair<String, String> zetaFace);

    void onFailure(String engine, int code, String msg);
}
