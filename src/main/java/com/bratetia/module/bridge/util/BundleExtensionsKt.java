package com.bratetia.module.bridge.util;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;

import kotlin.Metadata;

/**
 * Bundle 拓展函数
 */
@Metadata(d1 = {"\u0000\u0016\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\u000e\n\u0002\b\u0002\u001a(\u0010\u0000\u001a\u0004\u0018\u0001H\u0001\"\n\b\u0000\u0010\u0001\u0018\u0001*\u00020\u0002*\u00020\u00032\u0006\u0010\u0004\u001a\u00020\u0005H\u0086\b¢\u0006\u0002\u0010\u0006¨\u0006\u0007"}, d2 = {"getParcelableCompat", "T", "Landroid/os/Parcelable;", "Landroid/os/Bundle;", "key", "", "(Landroid/os/Bundle;Ljava/lang/String;)Landroid/os/Parcelable;", "common-web_release"}, k = 2, mv = {1, 7, 1}, xi = 48)
public final class BundleExtensionsKt {

    @SuppressWarnings("unchecked")
    public static final <T extends Parcelable> T getParcelableCompat(Bundle $this$getParcelableCompat, String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return (T) $this$getParcelableCompat.getParcelable(key, Parcelable.class);
        }
        return $this$getParcelableCompat.getParcelable(key);
    }
}
