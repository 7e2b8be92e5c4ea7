package com.bratetia.function.system.impl;


import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.RomUtils;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class MarketIntentFactory {

    public static final MarketIntentFactory INSTANCE = new MarketIntentFactory();

    private MarketIntentFactory() {
    }

    /**
     * Bit 2 of defaultsMask replaces marketPackageName with "" and bit 4 replaces clazzName with
     * ""; scheme has no default, and the trailing Object is ignored.
     */
    public static Intent createViewIntent$default(MarketIntentFactory factory, String scheme, String marketPackageName, String clazzName, int defaultsMask, Object unused) {
        if ((defaultsMask & 2) != 0) {
            marketPackageName = "";
        }
        if ((defaultsMask & 4) != 0) {
            clazzName = "";
        }
        return factory.createViewIntent(scheme, marketPackageName, clazzName);
    }

    public final Intent createMarketIntent(Context context, String pkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        String scheme = (RomUtils.isSamsung() ? "http://apps.samsung.com/appquery/appDetail.as?appId=" : "market://details?id=") + pkg;
        String marketPackageName = "";
        if (!RomUtils.isHuawei()) {
            String manufacturer = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(manufacturer, "MANUFACTURER");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            // The name is lowercased with the default locale so that "HONOR" or "Honor" still
            // matches "honor".
            String lowerCase = manufacturer.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            if (Intrinsics.areEqual(lowerCase, "honor")) {
                marketPackageName = "";
            } else if (RomUtils.isXiaomi()) {
                marketPackageName = "";
            } else if (RomUtils.isOppo()) {
                marketPackageName = "";
            }
        }
        // Mask 4 sets clazzName to "", so the intent can be tied to a package but never to a
        // specific activity.
        return createViewIntent$default(this, scheme, marketPackageName, null, 4, null);
    }

    public final Intent createViewIntent(String scheme, String marketPackageName, String clazzName) {
        Uri uri = Uri.parse(scheme);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // FLAG_ACTIVITY_NEW_TASK is needed when the intent is started from a Context that is not
        // an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With an empty package name, the intent stays implicit and the system picks any app that
        // handles the URI.
        if ((marketPackageName.length() > 0) == true) {
            intent.setPackage(marketPackageName);
        }
        // Both names must be non-empty; setClassName also sets the package, overriding the earlier
        // setPackage.
        if (((marketPackageName.length() > 0) == true) && (clazzName.length() > 0) == true) {
            intent.setClassName(marketPackageName, clazzName);
        }
        return intent;
    }
}
