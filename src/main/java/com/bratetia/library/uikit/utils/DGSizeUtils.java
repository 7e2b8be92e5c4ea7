/*
 * Delegates dp conversion and screen width to DGResource and DGDisplayHelper, and adds an
 * aspect-ratio check.
 */
package com.bratetia.library.uikit.utils;

import android.content.Context;

public final class DGSizeUtils {

    private DGSizeUtils() {
    }

    public static int dp2px(float dp) {
        return DGResource.dip2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return DGDisplayHelper.getScreenWidth(context);
    }

    /**
     * True when the screen's height:width is nearer 19:9 than 16:9.
     */
    public static boolean isScreenBestAspectRatio19x9Or16x9(Context context) {
        float ratio = (float) DGDisplayHelper.getScreenHeight(context) / DGDisplayHelper.getScreenWidth(context);
        // A 1080x2340 screen gives 2.167, which is 0.056 from 19/9 and 0.389 from 16/9, so the
        // result is true. An exact tie, or any landscape ratio below 1, gives false.
        return Math.abs(ratio - 19f / 9f) < Math.abs(ratio - 16f / 9f);
    }
}
