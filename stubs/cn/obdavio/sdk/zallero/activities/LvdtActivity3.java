/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its third liveness screen, which AuthEntryLicenseCallback starts. No liveness engine is here: start()
 * answers the liveness as unavailable (10006) instead of opening a screen.
 */
package cn.obdavio.sdk.zallero.activities;

import android.app.Activity;

public final class LvdtActivity3 {
    private LvdtActivity3() {
    }

    public static void start(Activity activity, String certToken, String certTokenSignature) {
        report.AuthReporter.reportLiveness(certToken, 10006, "活体检测不可用");
    }
}
