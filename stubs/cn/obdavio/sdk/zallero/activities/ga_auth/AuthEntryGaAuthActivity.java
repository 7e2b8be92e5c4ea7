/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: the entry of the GA check. No check can be made here: every launch is answered as cancelled by the user
 * (10005) through core.AuthReporter's result broadcast.
 */
package cn.obdavio.sdk.zallero.activities.ga_auth;

import android.content.Context;

public final class AuthEntryGaAuthActivity {
    private AuthEntryGaAuthActivity() {
    }

    public static void launch(Context context, String certToken) {
        wdoa(context, certToken);
    }

    public static void wdoa(Context context, String certToken) {
        core.AuthReporter.reportError(certToken, 10005, "用户主动退出，流程中断");
    }
}
