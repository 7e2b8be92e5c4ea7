/*
 * Tells which device vendor a phone belongs to by comparing Build.BRAND and Build.MANUFACTURER
 * with fixed names, ignoring case.
 */
package com.bratetia.library.push.core;

import android.os.Build;

/**
 * 设备厂商判断，决定取哪家厂商通道的 token
 */
public class BrandUtil {

    public static boolean isBrandXiaoMi() {
        // The third name is matched against Build.BRAND only.
        return "xiaomi".equalsIgnoreCase(Build.BRAND) || "xiaomi".equalsIgnoreCase(Build.MANUFACTURER)
                || "redmi".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandOppo() {
        // The last two names are also matched on Build.BRAND alone, so those devices count for
        // this check too.
        return "oppo".equalsIgnoreCase(Build.BRAND) || "oppo".equalsIgnoreCase(Build.MANUFACTURER)
                || "realme".equalsIgnoreCase(Build.BRAND) || "oneplus".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isBrandVivo() {
        return "vivo".equalsIgnoreCase(Build.BRAND) || "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandHuawei() {
        // The extra name here is matched only on Build.BRAND.
        return "huawei".equalsIgnoreCase(Build.BRAND) || "huawei".equalsIgnoreCase(Build.MANUFACTURER)
                || "honor".equalsIgnoreCase(Build.BRAND);
    }
}
