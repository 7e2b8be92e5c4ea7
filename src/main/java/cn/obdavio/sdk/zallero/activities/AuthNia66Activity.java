/*
 * Runs the identity-authentication step that submits a captured photo and the earlier application
 * response, then hands the server's result to the inherited result handling. start() serializes an
 * NiaAuthApplResp to JSON for the intent, and parseExtras() rebuilds it and takes its certificate
 * token. The two submit hooks lead to one of two paths. Both paths show loading, send the request,
 * record the result code and message, set authPassed when the code is 0, and call onAuthResult, or
 * flag networkFailed and show an error dialog on failure.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import cn.obdavio.sdk.zallero.R;
import cn.obdavio.sdk.zallero.base.BaseLvdtAuthActivity;
import cn.obdavio.sdk.zallero.net.bean.SdkVerifyInfoBean;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthApplResp;
import cn.obdavio.sdk.zallero.net.bean.resp.NiaAuthDataResp;
import cn.obdavio.sdk.zallero.net.bean.resquest.NiaIdAuthDataBean;
import cn.obdavio.sdk.zallero.util.JManager;

import api.AuthReporter;
import callback.ApiCallback;
import auth.AuthUrls;
import dialog.LoadingDialog;
import network.ApiError;
import util.JsonHelper;

public class AuthNia66Activity extends BaseLvdtAuthActivity {
    /**
     * Request state read back in parseExtras; both submit hooks pass it on as the authInfo
     * argument.
     */
    public NiaAuthApplResp authResp;

    /**
     * Passes the response as a JSON string under "niaAuthAppResp", which parseExtras reads back,
     * and finishes the caller so this activity replaces it.
     */
    public static void start(Activity activity, NiaAuthApplResp resp) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("niaAuthAppResp", JsonHelper.getInstance().toJson(resp));
        intent.setClass(activity, AuthNia66Activity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public boolean parseExtras(Bundle extras) {
        String niaAuthAppResp = extras.getString("niaAuthAppResp");
        // A missing extra or JSON that parses to null makes this method return false and leaves
        // certToken unset.
        authResp = JsonHelper.getInstance().fromJson(niaAuthAppResp, NiaAuthApplResp.class);
        if (authResp != null) {
            certToken = authResp.getAuthorizInfo().getCertToken();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Single-photo path that builds the request body locally and posts it to the SDK auth
     * endpoint.
     */
    public final void submitAuth(NiaAuthApplResp authInfo, byte[] photo, String imageId) {
        showLoading(getString(R.string.wa_loading_default));
        String photoStr = null;
        // A null or empty photo leaves photoStr null; NO_WRAP keeps the Base64 text free of line
        // breaks so it sits on one line inside the posted body.
        if (photo != null && photo.length > 0) {
            photoStr = Base64.encodeToString(photo, Base64.NO_WRAP);
        }

        ApiCallback callback = new ApiCallback() {

            @Override
            public void onSuccess(Object object, String updateInfo, int cacheState) {
                NiaAuthDataResp niaAuthDataResp = (NiaAuthDataResp) object;
                hideLoading(AuthNia66Activity.this);
                // The callback's third argument is kept as the result code, and only the value 0
                // marks the authentication as passed.
                resultCode = cacheState;
                resultMessage = (niaAuthDataResp != null) ? niaAuthDataResp.getRetMessage() : null;

                if (cacheState == 0) {
                    authPassed = true;
                }

                // A null response still reaches onAuthResult, with null as its argument.
                onAuthResult(niaAuthDataResp != null ? niaAuthDataResp.getResStr() : null);
            }

            @Override
            public void onFailure(ApiError apiError, Exception e) {
                hideLoadingOnError(AuthNia66Activity.this);
                // Failure does not call onAuthResult; the dialog is shown with dialogListener so
                // the inherited code decides what follows.
                networkFailed = true;

                showDialog(getString(R.string.wa_network_error), null, null, dialogListener, null, false, false);
            }

        };

        // Fixed client metadata plus the collection info are wrapped with the application
        // response, photo and image id into one post string.
        NiaIdAuthDataBean authData = new NiaIdAuthDataBean();
        authData.setClientType("sdk");
        authData.setApiVersion("3.2.0");
        authData.setCollectionInfo(AuthReporter.getCollectionInfo());
        authData.setSdkVerifInfo(new SdkVerifyInfoBean());

        String authPost = JManager.getInstance().buildNiaAuthData(authData, authInfo, photoStr, imageId);

        AuthReporter.post(this, true, AuthUrls.niaSdkAuthUrl, authPost, NiaAuthDataResp.class, callback);
    }

    /**
     * Variant for submissions carrying an activity code; only the front photo is sent as bytes,
     * and the back image travels by id alone.
     */
    public final void submitAuthExtended(NiaAuthApplResp authInfo, byte[] frontPhoto, String frontImageId, String backImageId, String activityCode) {
        showLoading(getString(R.string.wa_loading_default));

        String photo0Str = null;
        if (frontPhoto != null && frontPhoto.length > 0) {
            photo0Str = Base64.encodeToString(frontPhoto, Base64.NO_WRAP);
        }

        // AuthReporter builds and sends this request itself, and the callback mirrors submitAuth's
        // handling of result code, message and network failure.
        AuthReporter.submitNiaAuthData(this, authInfo, photo0Str, frontImageId, backImageId, activityCode, new ApiCallback() {

            @Override
            public void onSuccess(Object object, String updateInfo, int cacheState) {
                NiaAuthDataResp niaAuthDataResp = (NiaAuthDataResp) object;
                hideExtendedLoading(AuthNia66Activity.this);
                resultCode = cacheState;
                resultMessage = (niaAuthDataResp != null) ? niaAuthDataResp.getRetMessage() : null;

                if (cacheState == 0) {
                    authPassed = true;
                }

                onAuthResult(niaAuthDataResp != null ? niaAuthDataResp.getResStr() : null);
            }

            @Override
            public void onFailure(ApiError apiError, Exception e) {
                hideExtendedLoadingOnError(AuthNia66Activity.this);
                networkFailed = true;

                showDialog(getString(R.string.wa_network_error), null, null, dialogListener, null, false, false);
            }
        });
    }

    @Override
    public void onSubmitWithBytes(byte[] photo, byte[] secondPhoto, String imageId) {
        showLoading(getString(R.string.wa_loading_default));
        // Uses the authResp parsed from the launch extras.
        submitAuth(authResp, photo, imageId);
    }

    @Override
    public void onSubmitWithCode(byte[] frontPhoto, String frontImageId, String backImageId, String activityCode) {
        submitAuthExtended(authResp, frontPhoto, frontImageId, backImageId, activityCode);
    }

    /**
     * Each hide helper calls the static LoadingDialog.dismiss(), so the loading dialog closes
     * whichever activity is passed in.
     */
    public static void hideExtendedLoading(AuthNia66Activity activity) {
        LoadingDialog.dismiss();
    }

    public static void hideLoading(AuthNia66Activity activity) {
        LoadingDialog.dismiss();
    }

    public static void hideExtendedLoadingOnError(AuthNia66Activity activity) {
        LoadingDialog.dismiss();
    }

    public static void hideLoadingOnError(AuthNia66Activity activity) {
        LoadingDialog.dismiss();
    }

}
