/*
 * Handles the privacy-info reply for the standard auth flow and picks the screen the service
 * opens. On success, isPermissionRequired weighs the reply's version and whether the request mode
 * is supported. It then opens either the permission page or the entry page directly. A nonzero
 * code, or a failed request, is reported and uploaded under the owner's cert token.
 */
package cn.obdavio.sdk.zallero;

import callback.RequestCallback;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.AuthPermissionActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.SdkPrivacyInfoResp;

import core.AuthReporter;

public class AuthResultCallback extends RequestCallback {

    public final AuthCallback owner;

    public AuthResultCallback(AuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data, String msg, int errorCode) {
        SdkPrivacyInfoResp result = (SdkPrivacyInfoResp) data;
        // Only code 0 counts as success. The reply is cast before this check, so on an error code
        // it is still read for its message.
        if (errorCode == 0) {
            boolean isPermissionStatement = ZalleRoService.ZalleRoBinder.isPermissionRequired(owner.binder,
                    AuthReporter.isModeSupported(owner.request.getMode()),
                    result.getVersion());
            if (isPermissionStatement) {
                AuthPermissionActivity.launchAuth(owner.binder.service, owner.request, result);
            } else {
                AuthEntryActivity.launch(owner.binder.service, owner.request);
            }
        } else {
            AuthReporter.reportError(owner.request.getCertToken(), errorCode, result.getRetMessage());
            AuthReporter.uploadError(owner.request.getCertToken(), errorCode, result.getRetMessage());
        }
    }

    @Override
    public void onFailure(network.ApiError error, Exception exception) {
        // Neither the ApiError nor the exception is read. Every transport failure maps to the
        // fixed code 10004.
        AuthReporter.reportErrorCode(owner.request.getCertToken(), 10004);  // 获取隐私政策失败
        AuthReporter.uploadErrorCode(owner.request.getCertToken(), 10004);
    }
}
