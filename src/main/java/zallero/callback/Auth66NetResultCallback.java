/*
 * Takes the reply to a network request from Auth66Activity, running onNetResponse or onNetError
 * first. On success it copies the status and return message into the activity, marks success for
 * status 0 and hands the response string to showResult. On failure it sets networkError and opens
 * a network-error dialog bound to dialogListener.
 */
package zallero.callback;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.activities.Auth66Activity;
import cn.obdavio.sdk.zallero.net.bean.resp.IDAuthDataResp;
import http.HttpRequest;
import request.RequestCallback;

public class Auth66NetResultCallback extends RequestCallback {

    private final Auth66Activity activity;

    public Auth66NetResultCallback(Auth66Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object resultObj, String getCode, int status) {
        IDAuthDataResp body = (IDAuthDataResp) resultObj;
        Auth66Activity.onNetResponse(activity);
        activity.resultCode = status;
        activity.resultMessage = body != null ? body.getRetMessage() : null;
        // A non-zero status leaves authSuccess unchanged rather than clearing it.
        if (status == 0) {
            activity.authSuccess = true;
        }
        activity.showResult(body != null ? body.getResStr() : null);
    }

    @Override
    public void onFailure(HttpRequest call, Exception e) {
        Auth66Activity.onNetError(activity);
        activity.networkError = true;
        activity.showDialog(activity.getString(R.string.wa_network_error),
                null,
                null,
                activity.dialogListener,
                null,
                false,
                false);
    }

}
