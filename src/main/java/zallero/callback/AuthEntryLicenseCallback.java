/*
 * Decides how authentication continues after the license request from AuthEntryActivity. A license
 * list sets the liveness type from its first entry and registers every entry. It then either opens
 * LvdtActivity3 for authType "lvdt" or calls startAuth. A single non-empty license goes to
 * applyLicense instead. Any other reply, or an unrecognised type, reports 10011 and finishes,
 * while a failed request reports 10004 and finishes.
 */
package zallero.callback;

import android.text.TextUtils;

import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;
import cn.obdavio.sdk.zallero.activities.LvdtActivity3;
import cn.obdavio.sdk.zallero.net.bean.resp.NewLicenseResp;
import cn.obdavio.sdk.zallero.util.controller.FaceDetectController;
import dialog.LoadingDialog;
import http.HttpRequest;
import report.AuthReporter;
import request.RequestCallback;

public class AuthEntryLicenseCallback extends RequestCallback {

    private final AuthEntryActivity activity;

    public AuthEntryLicenseCallback(AuthEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object body, String getCode, int status) {
        NewLicenseResp resp = (NewLicenseResp) body;
        // The list takes priority: the single-license branch is tried only when the list is null
        // or empty.
        if (status == 0 && resp.getLicenseList() != null && !resp.getLicenseList().isEmpty()) {
            //活体类型
            switch (resp.getLicenseList().get(0).getLvdtType()) {
                // Only the first entry's lvdt type selects the liveness type set on
                // FaceDetectController.
                case "drabelio":
                    FaceDetectController
                            .getInstance()
                            .setLivenessType("drabelio");
                    break;
                case "cloudWalk":
                    FaceDetectController
                            .getInstance()
                            .setLivenessType("cloudWalk");
                    break;
                // An unrecognised type stops the flow before any entry is registered. The lvdt
                // flow reports through reportLiveness with a null first argument, and other flows
                // report and notify against the cert token.
                default:
                    LoadingDialog.dismiss();
                    if (activity.authType.equals("lvdt")) {
                        AuthReporter.reportLiveness(null, 10011, AuthReporter.messageFor(10011));
                    } else {
                        AuthReporter.reportAuth(activity.authParams.getCertToken(), 10011);
                        AuthReporter.notifyAuthResult(activity.authParams.getCertToken(), 10011);
                    }
                    activity.finish();
                    return;
            }
            // Every entry, not only the first, is passed to addLicense under its own lvdt type.
            for (NewLicenseResp.LicenseListBean bean : resp.getLicenseList()) {
                AuthEntryActivity.addLicense(activity, bean.getLvdtType(), bean);
            }
            // Only the lvdt path dismisses the loading dialog here; the startAuth path leaves it
            // showing.
            if (activity.authType.equals("lvdt")) {
                LoadingDialog.dismiss();
                LvdtActivity3.start(activity, activity.certParams.getCertToken(), activity.certParams.getCertTokenSignature());
            } else {
                activity.startAuth();
            }
        } else if (status == 0 && resp.getLicense() != null && !TextUtils.isEmpty(resp.getLicense().getLicenseStr())) {
            // This branch neither dismisses the loading dialog nor finishes the activity.
            AuthEntryActivity.applyLicense(
                    activity,
                    resp.getLicense()
            );
        } else {
            LoadingDialog.dismiss();
            if (activity.authType.equals("lvdt")) {
                AuthReporter.reportLiveness(null, 10011, AuthReporter.messageFor(10011));
            } else {
                AuthReporter.reportAuth(activity.authParams.getCertToken(), 10011);
                AuthReporter.notifyAuthResult(activity.authParams.getCertToken(), 10011);
            }
            activity.finish();
        }
    }

    @Override
    public void onFailure(HttpRequest call, Exception e) {
        LoadingDialog.dismiss();
        AuthReporter.reportAuth(AuthEntryActivity.getAuthParams(activity).getCertToken(), 10004);
        AuthReporter.notifyAuthResult(activity.authParams.getCertToken(), 10004);
        activity.finish();
    }

}
