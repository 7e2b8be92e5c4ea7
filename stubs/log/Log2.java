/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: its log (to logcat).
 */
package log;

import android.util.Log;

public final class Log2 {
    private Log2() {
    }

    public static void d(String msg) {
        Log.d("ZalleRo", msg);
    }

    public static void w(String msg) {
        Log.w("ZalleRo", msg);
    }

    public static void warn(String msg) {
        Log.w("ZalleRo", msg);
    }

    public static void e(String msg) {
        Log.e("ZalleRo", msg);
    }
}
