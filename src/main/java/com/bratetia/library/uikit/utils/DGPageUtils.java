/*
 * Adjusts an activity window's status bar and reports its height from the platform dimension.
 * Visibility uses the fullscreen window flag, while icon style and layout use system UI flags.
 * Each window method returns without effect on a null activity.
 */
package com.bratetia.library.uikit.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public final class DGPageUtils {

    private DGPageUtils() {
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform defines no status_bar_height dimension, since getIdentifier
        // returns 0 for an unknown name.
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    public static void showSystemStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static void hideSystemStatusBar(Activity activity) {
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Dark status bar icons when darkStyle; with fullScreen the page draws under the status bar.
     */
    public static void setStatusBarStyle(Activity activity, boolean darkStyle, boolean fullScreen) {
        if (activity == null) {
            return;
        }
        // LAYOUT_STABLE is always set so the layout does not shift as bars appear.
        // setSystemUiVisibility replaces the decor view's previous flags rather than adding to
        // them.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkStyle) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity != null) {
            // The window draws the status bar colour only while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // is set, so the flag is added before setting the colour.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
