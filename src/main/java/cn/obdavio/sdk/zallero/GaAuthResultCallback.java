/*
 * Handles the privacy-info reply for the GA auth flow. On code 0, isPermissionRequired weighs the
 * server's privacy version and whether the owner's mode is supported. A true result opens the
 * permission page with token, mode and reply. Otherwise the GA entry page opens with the token
 * alone. Other codes and failed requests are reported and uploaded.
 */
package cn.obdavio.sdk.zallero;

import callback.RequestCallback;

import cn.obdavio.sdk.zallero.activities.AuthPermissionActivity;
import cn.obdavio.sdk.zallero.activities.ga_auth.AuthEntryGaAuthActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.SdkPrivacyInfoResp;

import core.AuthReporter;

public class GaAuthResultCallback extends RequestCallback {

    public final GaAuthCallback owner;

    public GaAuthResultCallback(GaAuthCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data, String msg, int errorCode) {
        SdkPrivacyInfoResp result = (SdkPrivacyInfoResp) data;
        if (errorCode == 0) {
            if (ZalleRoService.ZalleRoBinder.isPermissionRequired(owner.binder, AuthReporter.isModeSupported(owner.mode), result.getVersion())) {
                AuthPermissionActivity.launchGaAuth(owner.binder.service, owner.certToken, owner.mode, result);
            } else {
                AuthEntryGaAuthActivity.launch(owner.binder.service, owner.certToken);
            }
        } else {
            AuthReporter.reportError(owner.certToken, errorCode, result.getRetMessage());
            AuthReporter.uploadError(owner.certToken, errorCode, result.getRetMessage());
        }
    }

    @Override
    public void onFailure(network.ApiError error, Exception exception) {
        // Neither the ApiError nor the exception is read. Every failure is sent as the fixed code
        // 10004.
        AuthReporter.reportErrorCode(owner.certToken, 10004);  // 获取隐私政策失败
        AuthReporter.uploadErrorCode(owner.certToken, 10004);
    }
}
