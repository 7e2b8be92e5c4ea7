/*
 * Reports the display width and height in pixels from a context's display metrics. The no-argument
 * forms use the DGUIKit context, and a null context falls back to the system resources.
 */
package com.bratetia.library.uikit.utils;

import android.content.Context;
import android.content.res.Resources;

import com.bratetia.library.uikit.DGUIKit;

public final class DGDisplayHelper {

    private DGDisplayHelper() {
    }

    public static int getScreenWidth() {
        return getScreenWidth(DGUIKit.getInstance().getContext());
    }

    public static int getScreenHeight() {
        return getScreenHeight(DGUIKit.getInstance().getContext());
    }

    public static int getScreenWidth(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().heightPixels;
    }
}
