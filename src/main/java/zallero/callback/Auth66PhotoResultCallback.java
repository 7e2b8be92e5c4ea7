/*
 * Takes the reply to the Auth66PhotoActivity request. Success stores the status and return message
 * on the activity and sets success for status 0. It then either reports and finishes at once in
 * lite mode, or shows an AuthResultPage whose button listener reports later. Failure sets the
 * network-error flag, dismisses the loading dialog and shows a network-error dialog.
 */
package zallero.callback;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.activities.Auth66PhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthDataResp;
import cn.obdavio.sdk.zallero.page.AuthResultPage;
import dialog.LoadingDialog;
import http.HttpRequest;
import report.AuthReporter;
import request.RequestCallback;

public class Auth66PhotoResultCallback extends RequestCallback {

    private final Auth66PhotoActivity activity;

    public Auth66PhotoResultCallback(Auth66PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resultObj, String getCode, int status) {
        IDAuthDataResp body = (IDAuthDataResp) resultObj;
        Auth66PhotoActivity.onResponseReceived(activity);
        activity.resultCode = status;
        activity.resultMessage = body != null ? body.getRetMessage() : null;
        if (status == 0) {
            Auth66PhotoActivity.setAuthSuccess(activity, true);
        }
        // The lite-mode report is chosen from the activity's flags: authSuccess wins, then
        // networkError. Otherwise the stored code and message are sent as a failure.
        if (ZalleRoConfig.isLiteMode()) {
            if (activity.authSuccess) {
                AuthReporter.reportAuth(activity.certToken, 10000);
            } else if (activity.networkError) {
                AuthReporter.reportAuth(activity.certToken, 10004);
            } else {
                AuthReporter.reportAuthFailure(activity.certToken, activity.resultCode, activity.resultMessage);
            }
            activity.finish();
        } else {
            AuthResultPage page = new AuthResultPage(activity);
            page.setAuth66InputAndPicture(body != null ? body.getResStr() : null);
            // A failure reason is added only for a non-zero status. The status and body go to the
            // button listener, so reporting waits for the user's tap.
            if (status != 0) {
                page.setAuthFailReason(body != null ? body.getRetMessage() : null);
            }
            page.setBtnListener(new Auth66PhotoDialogClickListener(activity, status, body));
            activity.switchPage(page, true);
        }
    }


    @Override
    public void onFailure(HttpRequest call, Exception e) {
        Auth66PhotoActivity.setNetworkError(activity, true);
        LoadingDialog.dismiss();
        activity.showDialog(activity.getString(R.string.wa_network_error),
                null,
                null,
                activity.dialogListener,
                null,
                false,
                false);
    }

}
