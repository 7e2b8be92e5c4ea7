/*
 * Stand-in for a part of the ZalleRo identity SDK (cn.obdavio.sdk.zallero, closed, not served by Maven Central) that
 * the repo's copy of the SDK lacks: reads a colour resource.
 */
package res;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorHelper {
    private ColorHelper() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
