/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its ID auth screen, whose server answer Auth66ActivityResultCallback and Auth66NetResultCallback handle.
 * No liveness engine or auth server is here, so no such screen is started.
 */
package cn.obdavio.sdk.zallero.activities;

import android.view.View;

import cn.obdavio.sdk.zallero.base.BaseActivity;

import loading.LoadingDialog;

public abstract class Auth66Activity extends BaseActivity {
    public int resultCode;
    public String resultMessage;
    public boolean authSuccess;
    public boolean networkError;
    public View.OnClickListener dialogListener;

    public abstract void showResult(String resStr);

    public static void onRequestResponse(Auth66Activity activity) {
        LoadingDialog.dismiss();
    }

    public static void onRequestError(Auth66Activity activity) {
        LoadingDialog.dismiss();
    }

    public static void onNetResponse(Auth66Activity activity) {
        LoadingDialog.dismiss();
    }

    public static void onNetError(Auth66Activity activity) {
        LoadingDialog.dismiss();
    }
}
