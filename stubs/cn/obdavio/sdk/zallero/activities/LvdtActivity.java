/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its liveness screen, whose server answer LvdtResultCallback handles. No liveness engine is here, so no
 * such screen is started.
 */
package cn.obdavio.sdk.zallero.activities;

import cn.obdavio.sdk.zallero.base.BaseActivity;

import loading.LoadingDialog;

public abstract class LvdtActivity extends BaseActivity {
    public int resultCode;
    public String resultMessage;

    public static void onLivenessResponse(LvdtActivity activity) {
        LoadingDialog.dismiss();
    }

    public static void onLivenessError(LvdtActivity activity) {
        LoadingDialog.dismiss();
    }
}
