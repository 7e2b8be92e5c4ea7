/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the answer of a request to the auth server.
 */
package callback;

import network.ApiError;

public abstract class RequestCallback {
    public abstract void onResult(Object data, String message, int errorCode);

    public abstract void onFailure(ApiError error, Exception exception);
}
