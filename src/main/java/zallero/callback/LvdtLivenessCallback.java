/*
 * Takes the reply to the liveness request from LvdtActivity2. Success dismisses the loading
 * dialog, stores the status via setResultCode and the server message in cancelMessage, and reports
 * 10000 for status 0 or the activity's defaultErrorCode otherwise. Failure reports
 * getFailureCode's value with the current cancelMessage. Both paths finish the activity.
 */
package zallero.callback;

import cn.obdavio.sdk.zallero.activities.LvdtActivity2;
import cn.obdavio.sdk.zallero.net.bean.resp.LivenessResp;
import dialog.LoadingDialog;
import http.HttpRequest;
import report.AuthReporter;
import request.RequestCallback;

public class LvdtLivenessCallback extends RequestCallback {

    private final LvdtActivity2 activity;

    public LvdtLivenessCallback(LvdtActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object bodyObj, String getCode, int status) {
        LivenessResp body = (LivenessResp) bodyObj;
        LoadingDialog.dismiss();
        LvdtActivity2.setResultCode(activity, status);
        activity.cancelMessage = body != null ? body.getRetMessage() : null;
        if (status == 0) {
            AuthReporter.reportLiveness(activity.pendingMessage, 10000, AuthReporter.messageFor(10000));
            activity.finish();
        } else {
            // The reported code is defaultErrorCode, not the returned status, which reaches the
            // activity only through setResultCode.
            AuthReporter.reportLiveness(activity.pendingMessage, activity.defaultErrorCode, activity.cancelMessage);
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpRequest call, Exception e) {
        LoadingDialog.dismiss();
        AuthReporter.reportLiveness(activity.pendingMessage, LvdtActivity2.getFailureCode(activity), activity.cancelMessage);
        activity.finish();
    }
}
