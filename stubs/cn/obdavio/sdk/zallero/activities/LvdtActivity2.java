/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its second liveness screen, whose server answer LvdtLivenessCallback handles. No liveness engine is
 * here, so no such screen is started.
 */
package cn.obdavio.sdk.zallero.activities;

import cn.obdavio.sdk.zallero.base.BaseActivity;

public abstract class LvdtActivity2 extends BaseActivity {
    public String pendingMessage;
    public int resultCode;

    public static void setResultCode(LvdtActivity2 activity, int code) {
        activity.resultCode = code;
    }

    public static int getFailureCode(LvdtActivity2 activity) {
        return activity.defaultErrorCode;
    }
}
