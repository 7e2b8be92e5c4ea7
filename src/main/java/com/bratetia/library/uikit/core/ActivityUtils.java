/*
 * Static helper that finds the Activity behind a context by unwrapping ContextWrapper layers.
 */
package com.bratetia.library.uikit.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity a (possibly wrapped) context belongs to, or null.
     */
    public static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Unwraps one layer per pass; a null context, or a base context that is not a
            // ContextWrapper, ends the walk with null.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
