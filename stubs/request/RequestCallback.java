/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the answer of a request to the auth server (body, code, status; or the failed request).
 */
package request;

import http.HttpRequest;

public abstract class RequestCallback {
    public abstract void onSuccess(Object body, String getCode, int status);

    public abstract void onFailure(HttpRequest call, Exception e);
}
