/*
 * Result-page button listener for Auth66PhotoActivity that reports the kept outcome under the
 * activity's certToken and then finishes the activity. Code 0 is sent through reportAuth as 10000.
 * Other codes go to reportAuthFailure along with the response's return message, or null when no
 * response was stored.
 */
package zallero.callback;

import android.view.View;

import cn.obdavio.sdk.zallero.activities.Auth66PhotoActivity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthDataResp;
import report.AuthReporter;

public class Auth66PhotoDialogClickListener implements View.OnClickListener {

    private final Auth66PhotoActivity activity;
    private final int resultCode;
    private final IDAuthDataResp response;

    public Auth66PhotoDialogClickListener(Auth66PhotoActivity activity, int resultCode, IDAuthDataResp response) {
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
