/*
 * Typed readers for route parameters stored as extras.
 */
package com.bratetia.library.router.support;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

/**
 * Reads route parameters from an Intent's or request's extras.
 */
public class ParameterSupport {

    public static Boolean getBoolean(Intent intent, String key) {
        Bundle bundle = intent.getExtras();
        // When the Intent has no extras, the result is null instead of an exception.
        return bundle == null ? null : getBoolean(bundle, key);
    }

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        Boolean value = getBoolean(bundle, key);
        // The default is used both when the key is absent and when its value is not a Boolean.
        return value == null ? defaultValue : value;
    }

    private static Boolean getBoolean(Bundle bundle, String key) {
        Object value = bundle.get(key);
        // Values are not converted. A String "true" under the key yields null, and so does the
        // default in the three-argument form.
        return value instanceof Boolean ? (Boolean) value : null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Parcelable> T getParcelable(Intent intent, String key) {
        Bundle bundle = intent.getExtras();
        // The cast is unchecked, so a Parcelable of another type fails only where the caller uses
        // the result as T.
        return bundle == null ? null : (T) bundle.getParcelable(key);
    }
}
