/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the SDK's link to its auth server and its result reporter. No auth server is reached here: every request
 * fails (ApiError, no server), nothing is uploaded, and a reported error goes back to ZalleRoService as the
 * result broadcast (action cn.obdavio.sdk.android.ZALLERO, extra authResultContent). No check is ever passed.
 */
package core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.RequestCallback;
import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.entities.AuthResultContent;
import cn.obdavio.sdk.zallero.net.bean.resquest.SdkPrivacyInfoRequestBean;
import network.ApiError;

public final class AuthReporter {
    public static final String RESULT_ACTION = "cn.obdavio.sdk.android.ZALLERO";
    private static Context context;

    private AuthReporter() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void requestPrivacyInfo(Object owner, SdkPrivacyInfoRequestBean bean, RequestCallback callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onFailure(new ApiError(-1, "no auth server"), new java.io.IOException("no auth server")));
    }

    public static boolean isModeSupported(int mode) {
        return false;
    }

    public static void reportErrorCode(String certToken, int code) {
        reportError(certToken, code, code == 10004 ? "获取隐私政策失败" : "认证失败");
    }

    public static void reportError(String certToken, int code) {
        reportErrorCode(certToken, code);
    }

    public static void reportFailure(String certToken, int code) {
    }

    public static void reportError(String certToken, int code, String message) {
        if (context == null) {
            return;
        }
        AuthResultContent result = new AuthResultContent();
        result.setCertToken(certToken);
        result.setRetCode(code);
        result.setRetMessage(message);
        Bundle extras = new Bundle();
        extras.putParcelable("authResultContent", result);
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(RESULT_ACTION).putExtras(extras));
    }

    public static void uploadError(String certToken, int code, String message) {
    }

    public static void uploadErrorCode(String certToken, int code) {
    }

    public static void checkSafety(Object activity) {
    }

    public static void clear() {
    }

    /** An entry page with an auth request checks a face; one without checks liveness only. */
    public static boolean isFaceAuth(AuthRequestContent request) {
        return request != null;
    }

    public static boolean isVideoAuth(AuthRequestContent request) {
        return request == null;
    }

    public static void reportCameraError(String certToken, int code, String message) {
        reportError(certToken, code, message);
    }

    public static void reportLvdtError(String certToken, int code, String message) {
        reportError(certToken, code, message);
    }

    public static void reportAuthError(String certToken, int code, String message) {
        reportError(certToken, code, message);
    }

    public static void report(String certToken, int code, String message) {
        reportError(certToken, code, message);
    }

    public static void end(Object activity) {
    }

    public static void notifyResult(int code, String message, String certToken) {
        reportError(certToken, code, message);
    }
}
