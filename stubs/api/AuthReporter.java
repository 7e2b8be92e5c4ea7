package api;

/**
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the permission page's result reporter; a result goes back through core.AuthReporter's result broadcast.
 */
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
}
