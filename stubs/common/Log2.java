/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its log (to logcat; no log file is written).
 */
package common;

import android.util.Log;

public final class Log2 {
    private Log2() {
    }

    public static void log(String msg) {
        Log.d("ZalleRo", msg);
    }

    public static void setFileLogging(boolean enable) {
    }
}
