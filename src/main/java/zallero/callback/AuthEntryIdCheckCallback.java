/*
 * Handles the ID check made from AuthEntryActivity with the caller's extras. Status 0 starts
 * DecodeActivity with those same extras. Any other status reports a decode result with that status
 * and the server message, and a failed request reports 10004. Every path dismisses the loading
 * dialog and finishes the entry activity.
 */
package zallero.callback;

import android.os.Bundle;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.DecodeActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDInfoCheckResp;
import dialog.LoadingDialog;
import http.HttpRequest;
import report.AuthReporter;
import request.RequestCallback;

public class AuthEntryIdCheckCallback extends RequestCallback {

    private final AuthEntryActivity activity;
    private final Bundle extras;

    public AuthEntryIdCheckCallback(AuthEntryActivity activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
    }

    @Override
    public void onSuccess(Object body, String getCode, int status) {
        IDInfoCheckResp checkResp = (IDInfoCheckResp) body;
        LoadingDialog.dismiss();
        if (status == 0) {
            DecodeActivity.start(activity, extras);
        } else {
            // A null body only removes the message from the report.
            AuthReporter.reportDecode(status, checkResp != null ? checkResp.getRetMessage() : null, null);
        }
        activity.finish();
    }

    @Override
    public void onFailure(HttpRequest call, Exception e) {
        LoadingDialog.dismiss();
        AuthReporter.reportDecode(10004, null, null);
        activity.finish();
    }

}
