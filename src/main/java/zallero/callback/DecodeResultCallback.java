/*
 * Takes the reply to the check request from DecodeActivity. On both success and failure it runs
 * the matching activity hook, reports code 10000 with the activity's decodeResult, and finishes
 * the activity.
 */
package zallero.callback;

import cn.obdavio.sdk.zallero.activities.DecodeActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDInfoCheckResp;
import http.HttpRequest;
import report.AuthReporter;
import request.RequestCallback;

public class DecodeResultCallback extends RequestCallback {

    private final DecodeActivity activity;

    public DecodeResultCallback(DecodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body, String getCode, int status) {
        IDInfoCheckResp checkResp = (IDInfoCheckResp) body;
        DecodeActivity.onCheckResponse(activity);
        AuthReporter.reportDecode(10000, null, activity.decodeResult);
        activity.finish();
    }

    @Override
    public void onFailure(HttpRequest call, Exception e) {
        DecodeActivity.onCheckError(activity);
        AuthReporter.reportDecode(10000, null, activity.decodeResult);
        activity.finish();
    }

}
