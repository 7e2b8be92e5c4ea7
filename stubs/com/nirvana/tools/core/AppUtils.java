/*
 * Stand-in for the helper of the Aliyun phone-number auth SDK's tool library (com.nirvana.tools.core, not served by
 * Maven Central) that the custom views of the one-tap sign-in page call: dp to pixels.
 */
package com.nirvana.tools.core;

import android.content.Context;

public final class AppUtils {
    private AppUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
