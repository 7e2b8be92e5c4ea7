/*
 * Reads a Parcelable from a Bundle by key. It uses the class-checked getParcelable overload on
 * Android 13 and later, and the older untyped one before that.
 */
package com.bratetia.module.bridge.util;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;


/**
 * Bundle 拓展函数
 */
public final class BundleExtensionsKt {

    @SuppressWarnings("unchecked")
    public static final <T extends Parcelable> T getParcelableCompat(Bundle $this$getParcelableCompat, String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (T) $this$getParcelableCompat.getParcelable(key, Parcelable.class);
        }
        return $this$getParcelableCompat.getParcelable(key);
    }
}
