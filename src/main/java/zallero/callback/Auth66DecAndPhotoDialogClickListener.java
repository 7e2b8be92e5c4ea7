/*
 * Button listener for the result page shown after an Auth66DecAndPhoto request: it reports the
 * kept outcome against the activity's certToken and then finishes the activity. A result code of 0
 * goes to reportAuth with 10000. Any other code goes to reportAuthFailure with the response's
 * return message, or with null when no response was kept.
 */
package zallero.callback;

import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66DecAndPhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthBadgeResp;
import report.AuthReporter;

public class Auth66DecAndPhotoDialogClickListener implements View.OnClickListener {

    private final Auth66DecAndPhotoActivity activity;
    private final int resultCode;
    private final IDAuthBadgeResp response;

    public Auth66DecAndPhotoDialogClickListener(Auth66DecAndPhotoActivity activity, int resultCode, IDAuthBadgeResp response) {
        this.activity = activity;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        if (resultCode == 0) {
            AuthReporter.reportAuth(activity.certToken, 10000);
        } else {
            String cancelMessage = null;
            if (response != null) {
                cancelMessage = response.getRetMessage();
            }
            AuthReporter.reportAuthFailure(activity.certToken, resultCode, cancelMessage);
        }
        activity.finish();
    }
}
