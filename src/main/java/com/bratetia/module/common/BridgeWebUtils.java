/*
 * Static helpers that report the device's language tag and the running app's version code and
 * name. The language tag is computed once and cached; the version getters query the package
 * manager on every call and return fixed values when the context is null or the lookup throws.
 */
package com.bratetia.module.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.util.Locale;

import androidx.core.content.pm.PackageInfoCompat;

public class BridgeWebUtils {
    private static final String TAG = "BridgeWebUtils";

    private BridgeWebUtils() {
        throw new UnsupportedOperationException("u can't init me");
    }

    /**
     * Cache for getLanguage, filled on the first call and reused while non-empty, so a later
     * locale change is not picked up.
     */
    private static String sLanguage;

    public static String getLanguage() {
        if (TextUtils.isEmpty(sLanguage)) {
            // On API 24 and above the first entry of the locale list gives the tag, e.g. "zh-CN";
            // older versions use the single default locale.
            sLanguage = Build.VERSION.SDK_INT >= 24 ? LocaleList.getDefault().get(0).toLanguageTag() : Locale.getDefault().toLanguageTag();
        }
        return sLanguage;
    }

    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static long getVersionCode(Context context) {
        if (context == null) {
            return 0L;
        }
        long versionCode = 0L;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = PackageInfoCompat.getLongVersionCode(pi);
        } catch (Exception e) {
            LogUtils.eTag("getVersionCode", "获取版本号失败");
            // -1 marks a failed lookup, distinct from the 0 returned for a null context.
            versionCode = -1;
        }
        return versionCode;
    }


    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        if (context == null) {
            return "";
        }
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (Exception e) {
            LogUtils.eTag("getVersionName", "获取版本名称失败");
        }

        return versionName;
    }
}
