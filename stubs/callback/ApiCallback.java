/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the answer of a request to the auth server (object, update info, state; or the error).
 */
package callback;

import network.ApiError;

public abstract class ApiCallback {
    public abstract void onSuccess(Object object, String updateInfo, int cacheState);

    public abstract void onFailure(ApiError apiError, Exception e);
}
