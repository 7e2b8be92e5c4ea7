/*
 * Task callback for the liveness-detection flow. onExecute requests the privacy info with the
 * prepared bean and routes the reply to a LivenessResultCallback that keeps this object as its
 * owner. onError reports and uploads the error under the content's cert token.
 */
package cn.obdavio.sdk.zallero;

import cn.obdavio.sdk.zallero.entities.LvdtRequestContent;
import cn.obdavio.sdk.zallero.net.bean.resquest.SdkPrivacyInfoRequestBean;

import core.AuthReporter;

import task.AuthTask;

public class LivenessCallback implements AuthTask.Callback {
    public final ZalleRoService.ZalleRoBinder binder;
    public final SdkPrivacyInfoRequestBean bean;
    public final LvdtRequestContent content;

    public LivenessCallback(ZalleRoService.ZalleRoBinder binder, SdkPrivacyInfoRequestBean bean, LvdtRequestContent content) {
        this.binder = binder;
        this.bean = bean;
        this.content = content;
    }

    @Override
    public void onExecute() {
        AuthReporter.requestPrivacyInfo(this, bean, new LivenessResultCallback(this));
    }

    @Override
    public void onError(int errorCode, String msg) {
        AuthReporter.reportError(content.getCertToken(), errorCode, msg);
        AuthReporter.uploadError(content.getCertToken(), errorCode, msg);
    }
}
