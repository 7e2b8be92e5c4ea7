/*
 * Handles the privacy-info reply for liveness detection and opens either the permission page or
 * the entry page in liveness mode. Error codes and failed requests are reported and uploaded under
 * the content's cert token.
 */
package cn.obdavio.sdk.zallero;

import callback.RequestCallback;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.AuthPermissionActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.SdkPrivacyInfoResp;

import core.AuthReporter;

public class LivenessResultCallback extends RequestCallback {

    public final LivenessCallback owner;

    public LivenessResultCallback(LivenessCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(Object data, String msg, int errorCode) {
        SdkPrivacyInfoResp result = (SdkPrivacyInfoResp) data;
        if (errorCode == 0) {
            // The mode is always passed as supported. So here the preparing-page setting alone is
            // enough to send the user to the permission page, unlike the auth flows, where the
            // request mode must also qualify.
            if (ZalleRoService.ZalleRoBinder.isPermissionRequired(owner.binder, true, result.getVersion())) {
                AuthPermissionActivity.launchLvdt(owner.binder.service, owner.content, result);
            } else {
                AuthEntryActivity.launchLvdt(owner.binder.service, owner.content);
            }
        } else {
            AuthReporter.reportError(owner.content.getCertToken(), errorCode, result.getRetMessage());
            AuthReporter.uploadError(owner.content.getCertToken(), errorCode, result.getRetMessage());
        }
    }

    @Override
    public void onFailure(network.ApiError error, Exception exception) {
        exception.printStackTrace();
        AuthReporter.reportErrorCode(owner.content.getCertToken(), 10004);  // 获取隐私政策失败
        AuthReporter.uploadErrorCode(owner.content.getCertToken(), 10004);
    }
}
