/*
 * Stand-in for com.tencent.bugly.crashreport.CrashReport (Tencent Bugly crash reporting, whose SDK reports to Tencent's
 * servers): keeps the app id and user strategy it is given, logs caught exceptions locally and uploads nothing.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {

    private static final String TAG = "CrashReport";

    private static String appId;

    private static UserStrategy strategy;

    public static class UserStrategy {
        String deviceId;
        String deviceModel;
        String appChannel;
        String appPackageName;
        String appVersion;

        public UserStrategy(Context context) {
        }

        public UserStrategy setDeviceID(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public UserStrategy setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setAppPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public UserStrategy setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }
    }

    /**
     * isDebug is ignored and no handler for uncaught exceptions is installed, unlike Bugly, so a
     * crash here goes unrecorded.
     */
    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy != null ? strategy : new UserStrategy(context);
    }

    public static void setDeviceId(Context context, String deviceId) {
        current(context).deviceId = deviceId;
    }

    public static void setDeviceModel(Context context, String deviceModel) {
        current(context).deviceModel = deviceModel;
    }

    public static void setAppChannel(Context context, String appChannel) {
        current(context).appChannel = appChannel;
    }

    public static void setAppPackage(Context context, String appPackage) {
        current(context).appPackageName = appPackage;
    }

    public static void setAppVersion(Context context, String appVersion) {
        current(context).appVersion = appVersion;
    }

    private static UserStrategy current(Context context) {
        if (strategy == null) {
            strategy = new UserStrategy(context);
        }
        return strategy;
    }

    /**
     * Bugly uploads the exception; here it only goes to logcat, and not at all until
     * initCrashReport has been given a non-null app id.
     */
    public static void postCatchedException(Throwable throwable) {
        if (appId != null) {
            Log.w(TAG, "caught exception (not uploaded)", throwable);
        }
    }

    public static void testJavaCrash() {
        throw new RuntimeException("This Crash create for Test!");
    }
}
