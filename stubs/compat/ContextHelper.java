/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: checks a permission.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ContextHelper {
    private ContextHelper() {
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
