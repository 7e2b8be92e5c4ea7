/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the pages' result reporter and their link to the auth server; a result goes back through core.AuthReporter's result
 * broadcast. No auth server is reached here: every request fails (ApiError, no server) and no device info is collected.
 */
package api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import callback.ApiCallback;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthApplResp;
import network.ApiError;

public final class AuthReporter {
    private AuthReporter() {
    }

    public static boolean requiresCamera(int mode) {
        return true;
    }

    public static void deliverResult(String certToken, int code) {
        core.AuthReporter.reportErrorCode(certToken, code);
    }

    public static void deliverError(String certToken, int code, String message) {
        core.AuthReporter.reportError(certToken, code, message);
    }

    public static void logResult(String certToken, int code) {
    }

    public static void logError(String certToken, int code, String message) {
    }

    public static String getCollectionInfo() {
        return null;
    }

    public static void post(Activity activity, boolean encrypt, String url, String body, Class<?> respType, ApiCallback callback) {
        fail(callback);
    }

    public static void submitNiaAuthData(Activity activity, NiaAuthApplResp authInfo, String photo, String frontImageId,
                                         String backImageId, String activityCode, ApiCallback callback) {
        fail(callback);
    }

    private static void fail(ApiCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new ApiError(-1, "no auth server"), new java.io.IOException("no auth server")));
    }
}
