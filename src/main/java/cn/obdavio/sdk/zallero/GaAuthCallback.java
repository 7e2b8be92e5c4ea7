/*
 * Task callback for the GA auth flow, which carries only a mode and a cert token instead of a
 * request object. onExecute requests the privacy info with the prepared bean and passes the reply
 * to a GaAuthResultCallback bound to this object. onError reports and uploads under the stored
 * token.
 */
package cn.obdavio.sdk.zallero;

import cn.obdavio.sdk.zallero.net.bean.resquest.SdkPrivacyInfoRequestBean;

import core.AuthReporter;

import task.AuthTask;

public class GaAuthCallback implements AuthTask.Callback {
    public final ZalleRoService.ZalleRoBinder binder;
    public final SdkPrivacyInfoRequestBean bean;
    public final int mode;
    public final String certToken;

    public GaAuthCallback(ZalleRoService.ZalleRoBinder binder, SdkPrivacyInfoRequestBean bean, int mode, String certToken) {
        this.binder = binder;
        this.bean = bean;
        this.mode = mode;
        this.certToken = certToken;
    }

    @Override
    public void onExecute() {
        AuthReporter.requestPrivacyInfo(this, bean, new GaAuthResultCallback(this));
    }

    @Override
    public void onError(int errorCode, String msg) {
        AuthReporter.reportError(certToken, errorCode, msg);
        AuthReporter.uploadError(certToken, errorCode, msg);
    }
}
