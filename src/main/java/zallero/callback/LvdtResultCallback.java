/*
 * Takes the reply to the liveness request from LvdtActivity. Success runs onLivenessResponse and
 * stores the status and return message as resultCode and resultMessage. It then reports 10000 for
 * status 0, or that code and message otherwise, with cancelMessage as the first argument. Failure
 * runs onLivenessError and reports whatever resultCode and resultMessage hold at that moment.
 * Every path finishes the activity.
 */
package zallero.callback;

import cn.obdavio.sdk.zallero.activities.LvdtActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.LivenessResp;
import http.HttpRequest;
import report.AuthReporter;
import request.RequestCallback;

public class LvdtResultCallback extends RequestCallback {

    private final LvdtActivity activity;

    public LvdtResultCallback(LvdtActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body, String getCode, int status) {
        LivenessResp resp = (LivenessResp) body;
        LvdtActivity.onLivenessResponse(activity);
        activity.resultCode = status;
        activity.resultMessage = resp != null ? resp.getRetMessage() : null;
        if (status == 0) {
            AuthReporter.reportLiveness(activity.cancelMessage, 10000, AuthReporter.messageFor(10000));
            activity.finish();
        } else {
            AuthReporter.reportLiveness(activity.cancelMessage, activity.resultCode, activity.resultMessage);
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpRequest call, Exception e) {
        LvdtActivity.onLivenessError(activity);
        // Runs after onLivenessError, so any fields that hook sets are the ones reported.
        AuthReporter.reportLiveness(activity.cancelMessage, activity.resultCode, activity.resultMessage);
        activity.finish();
    }
}
