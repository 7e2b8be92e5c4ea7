/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the view of a liveness-only page: what the liveness engine hands back (verify data, failure, retry, error,
 * read ID data).
 */
package yp;

public interface AuthView {
    void onFailure(int code, String msg);

    void onRetry();

    void onVerify(byte[] head, byte[] body, String mode);

    void onError(int errorStage, int errorCode, String errorMsg);

    void onDataReady(byte[] data, String fullName, String idNumber, String address);
}
