/*
 * Task callback for the standard auth flow. onExecute requests the privacy info with the prepared
 * bean and hands the reply to an AuthResultCallback that keeps a reference back to this object.
 * onError reports and uploads the error under the request's cert token.
 */
package cn.obdavio.sdk.zallero;

import cn.obdavio.sdk.zallero.entities.AuthRequestContent;
import cn.obdavio.sdk.zallero.net.bean.resquest.SdkPrivacyInfoRequestBean;

import core.AuthReporter;

import task.AuthTask;

public class AuthCallback implements AuthTask.Callback {
    public final ZalleRoService.ZalleRoBinder binder;
    public final SdkPrivacyInfoRequestBean bean;
    public final AuthRequestContent request;

    public AuthCallback(ZalleRoService.ZalleRoBinder binder, SdkPrivacyInfoRequestBean bean, AuthRequestContent request) {
        this.binder = binder;
        this.bean = bean;
        this.request = request;
    }

    @Override
    public void onExecute() {
        AuthReporter.requestPrivacyInfo(this, bean, new AuthResultCallback(this));
    }

    @Override
    public void onError(int errorCode, String msg) {
        AuthReporter.reportError(request.getCertToken(), errorCode, msg);
        AuthReporter.uploadError(request.getCertToken(), errorCode, msg);
    }
}
