/*
 * Takes the reply to the Auth66DecAndPhotoActivity request. On success it stores the status and
 * return message on the activity and marks success for status 0. In lite mode it then reports and
 * finishes at once. Otherwise it shows an AuthResultPage whose button listener reports and
 * finishes after the user taps. On failure it logs the exception message, sets the network-error
 * flag, dismisses the loading dialog and shows a network-error dialog.
 */
package zallero.callback;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.ZalleRoConfig;
import cn.obdavio.sdk.zallero.activities.Auth66DecAndPhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;
import cn.obdavio.sdk.zallero.page.AuthResultPage;
import dialog.LoadingDialog;
import http.HttpRequest;
import log.Log2;
import report.AuthReporter;
import request.RequestCallback;

public class Auth66DecAndPhotoResultCallback extends RequestCallback {

    private final Auth66DecAndPhotoActivity activity;

    public Auth66DecAndPhotoResultCallback(Auth66DecAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resultObj, String getCode, int status) {
        IDAuthBadgeResp body = (IDAuthBadgeResp) resultObj;
        Auth66DecAndPhotoActivity.onResponseReceived(activity);
        activity.resultCode = status;
        activity.resultMessage = body != null ? body.getRetMessage() : null;
        if (status == 0) {
            Auth66DecAndPhotoActivity.setAuthSuccess(activity, true);
        }
        // Lite mode checks the activity's flags in a fixed order: authSuccess first, then
        // networkError. Only when neither is set does it report the stored resultCode and
        // resultMessage as a failure.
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
            page.setAuth66DecAndPicture(body != null ? body.getResStr() : null);
            // Only a non-zero status adds a failure reason. The listener keeps the status and the
            // body, so no report is sent until the button is tapped.
            if (status != 0) {
                page.setAuthFailReason(body != null ? body.getRetMessage() : null);
            }
            page.setBtnListener(new Auth66DecAndPhotoDialogClickListener(activity, status, body));
            activity.switchPage(page, true);
        }
    }


    @Override
    public void onFailure(HttpRequest call, Exception e) {
        Log2.e(e.getMessage());
        Auth66DecAndPhotoActivity.setNetworkError(activity, true);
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
