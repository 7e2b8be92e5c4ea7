/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its ID auth screen with an input and a photo, whose camera button, server answer and result button the Auth66Photo* callbacks handle. No
 * camera, card reader or auth server is here, so no such screen is started.
 */
package cn.obdavio.sdk.zallero.activities;

import android.view.View;

import cn.obdavio.sdk.zallero.base.BasePageActivity;

import loading.LoadingDialog;
import query.ContactQuery;

public abstract class Auth66PhotoActivity extends BasePageActivity implements ContactQuery.Callback {
    public String certToken;
    public int resultCode;
    public String resultMessage;
    public boolean authSuccess;
    public boolean networkError;
    public View.OnClickListener dialogListener;
    public ContactQuery contactQuery;

    public static void onResponseReceived(Auth66PhotoActivity activity) {
        LoadingDialog.dismiss();
    }

    public static void setAuthSuccess(Auth66PhotoActivity activity, boolean success) {
        activity.authSuccess = success;
    }

    public static void setNetworkError(Auth66PhotoActivity activity, boolean error) {
        activity.networkError = error;
    }
}
