/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its ID-card decode screen, whose server check DecodeResultCallback handles. No card reader is here, so
 * no such screen is started and no card is decoded: start() answers the decode as unavailable (10006).
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;
import android.os.Bundle;

import cn.obdavio.sdk.zallero.base.BaseActivity;
import cn.obdavio.sdk.zallero.entities.DecodeResultContent;

import loading.LoadingDialog;

public abstract class DecodeActivity extends BaseActivity {
    public DecodeResultContent decodeResult;

    public static void start(Activity activity, Bundle extras) {
        report.AuthReporter.reportDecode(10006, "读卡不可用", null);
    }

    public static void onCheckResponse(DecodeActivity activity) {
        LoadingDialog.dismiss();
    }

    public static void onCheckError(DecodeActivity activity) {
        LoadingDialog.dismiss();
    }
}
