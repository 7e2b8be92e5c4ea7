/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the base of the pages that run liveness and then submit the auth. No liveness engine is here: the check
 * is answered failed (10006) under certToken and the page finishes, so no photo ever reaches onSubmitWithBytes or
 * onSubmitWithCode. An auth answer is shown on AuthResultActivity; the network error dialog's button reports the
 * failure and finishes.
 */
package cn.obdavio.sdk.zallero.base;

import android.os.Bundle;
import android.view.View;

import cn.obdavio.sdk.zallero.activities.AuthResultActivity;

import core.AuthReporter;

public abstract class BaseLvdtAuthActivity extends BasePageActivity {
    public String certToken = "";
    public int resultCode;
    public String resultMessage;
    public boolean authPassed;
    public boolean networkFailed;

    public final View.OnClickListener dialogListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (networkFailed) {
                AuthReporter.reportError(certToken, defaultErrorCode, cancelMessage);
            }
            finish();
        }
    };

    public abstract boolean parseExtras(Bundle extras);

    public abstract void onSubmitWithBytes(byte[] photo, byte[] secondPhoto, String imageId);

    public abstract void onSubmitWithCode(byte[] frontPhoto, String frontImageId, String backImageId, String activityCode);

    @Override
    public boolean validateArguments(Bundle args) {
        return args != null && parseExtras(args);
    }

    @Override
    public void onPageReady(BasePage page) {
    }

    @Override
    public void initData() {
        AuthReporter.reportError(certToken, 10006, "活体检测不可用");
        finish();
    }

    public void onAuthResult(String resStr) {
        AuthResultActivity.start(this, certToken, resStr, resultCode, resultMessage, 0);
        finish();
    }
}
