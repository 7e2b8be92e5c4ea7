/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the liveness controller's and the SDK pages' result reporter; a result goes back through core.AuthReporter's result broadcast.
 */
package report;

public final class AuthReporter {
    private AuthReporter() {
    }

    public static void reportAuthResult(String certToken, int code, String message) {
        core.AuthReporter.reportError(certToken, code, message);
    }

    public static void reportAuthFinish(String certToken, int code, String message) {
    }

    public static void reportLvdtResult(String certToken, int code, String message) {
        core.AuthReporter.reportError(certToken, code, message);
    }

    public static String messageFor(int code) {
        return code == 10000 ? "认证成功" : "认证失败";
    }

    public static void reportLiveness(String certToken, int code, String message) {
        core.AuthReporter.reportError(certToken, code, message);
    }

    public static void reportAuth(String certToken, int code) {
        core.AuthReporter.reportError(certToken, code, messageFor(code));
    }

    public static void reportAuthFailure(String certToken, int code, String message) {
        core.AuthReporter.reportError(certToken, code, message);
    }

    public static void reportDecode(int code, String message, Object decodeResult) {
        core.AuthReporter.reportError(null, code, message);
    }

    public static void notifyAuthResult(String certToken, int code) {
    }
}
