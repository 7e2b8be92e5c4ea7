/*
 * Reports memory figures in whole megabytes. Device-wide available and total RAM come from
 * ActivityManager.MemoryInfo, and this process's PSS comes from Debug.MemoryInfo. Any exception
 * yields 0 rather than propagating.
 */
package com.bratetia.function.system.impl;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Debug;

import com.blankj.utilcode.util.Utils;

public class MemoryUtils {
    public static int getAvailableMemoryMb() {
        try {
            ActivityManager activityManager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // availMem is in bytes, so it is divided by 1024 twice; for example, 2147483648 bytes
            // gives 2048 MB.
            return (int) ((memoryInfo.availMem / 1024.0f) / 1024.0f);
        } catch (Exception unused) {
            return 0;
        }
    }

    public static int getPssMemoryMb() {
        int totalPss = 0;
        try {
            Runtime.getRuntime().totalMemory();
            Debug.MemoryInfo memoryInfo;
            // Above API 28, the current process is read directly through Debug; otherwise
            // ActivityManager is asked for this pid's info, and an empty result leaves the value
            // at 0.
            if (Build.VERSION.SDK_INT > 28) {
                memoryInfo = new Debug.MemoryInfo();
                Debug.getMemoryInfo(memoryInfo);
            } else {
                Debug.MemoryInfo[] processMemoryInfo = ((ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE))
                        .getProcessMemoryInfo(new int[]{android.os.Process.myPid()});
                if (processMemoryInfo != null && processMemoryInfo.length > 0) {
                    memoryInfo = processMemoryInfo[0];
                } else {
                    memoryInfo = null;
                }
            }
            if (memoryInfo != null) {
                // getTotalPss reports kilobytes, so one division gives MB; for example, 307200 KB
                // gives 300.
                totalPss = (int) (memoryInfo.getTotalPss() / 1024.0f);
            }
        } catch (Exception unused) {
        }
        return totalPss;
    }

    public static int getTotalMemoryMb() {
        try {
            ActivityManager activityManager = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // The same byte-to-MB conversion as getAvailableMemoryMb, applied to totalMem.
            return (int) ((memoryInfo.totalMem / 1024.0f) / 1024.0f);
        } catch (Exception unused) {
            return 0;
        }
    }
}
