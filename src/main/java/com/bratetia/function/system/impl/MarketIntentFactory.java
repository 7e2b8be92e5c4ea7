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

    public static Intent createViewIntent$default(MarketIntentFactory marketIntentFactory, String str, String str2, String str3, int i10, Object obj) {
        if ((i10 & 2) != 0) {
            str2 = "";
        }
        if ((i10 & 4) != 0) {
            str3 = "";
        }
        return marketIntentFactory.createViewIntent(str, str2, str3);
    }

    public final Intent createMarketIntent(Context context, String pkg) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(pkg, "pkg");
        String str = (RomUtils.isSamsung() ? "http://apps.samsung.com/appquery/appDetail.as?appId=" : "market://details?id=") + pkg;
        String str2 = "";
        if (!RomUtils.isHuawei()) {
            String str3 = Build.MANUFACTURER;
            Intrinsics.checkNotNullExpressionValue(str3, "MANUFACTURER");
            Locale locale = Locale.getDefault();
            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
            String lowerCase = str3.toLowerCase(locale);
            Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase(locale)");
            if (Intrinsics.areEqual(lowerCase, "honor")) {
                str2 = "";
            } else if (RomUtils.isXiaomi()) {
                str2 = "";
            } else if (RomUtils.isOppo()) {
                str2 = "";
            }
        }
        return createViewIntent$default(this, str, str2, null, 4, null);
    }

    public final Intent createViewIntent(String scheme, String marketPackageName, String clazzName) {
        Uri uri = Uri.parse(scheme);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.addFlags(268435456);
        if ((marketPackageName.length() > 0) == true) {
            intent.setPackage(marketPackageName);
        }
        if (((marketPackageName.length() > 0) == true) && (clazzName.length() > 0) == true) {
            intent.setClassName(marketPackageName, clazzName);
        }
        return intent;
    }
}
