/*
 * Logging facade with verbose, debug, info, warning and error overloads that take a tag, a message
 * and an optional Throwable. The bodies only build the "HDKit-" prefixed tag, and info also slices
 * long messages.
 */
package com.vivo.healthservice.kit;

import android.annotation.SuppressLint;

/**
 * 日志类，当前不输出日志，只保留标签拼接
 */
@SuppressLint("SecDev_TechGro_11")
public final class VLog {

    public final static boolean LOG_OPEN = false;

    private static final String TAG = "HDKit-";

    /**
     * Largest slice, in characters, that the info method cuts a long message into.
     */
    private static final int bufferSize = 3584;

    public static void e(String tag) {
    }

    public static void d(String tag, String msg) {
    }

    public static void d(String tag, String msg, Throwable throwable) {
    }

    public static void i(String tag, String msg) {
        // A message longer than the limit is cut into consecutive slices, and each tag gets the
        // slice's start offset appended. For example, 8000 characters give the slices 0–3584,
        // 3584–7168 and 7168–8000; the last slice ends at the length, so substring stays in range.
        if (msg.length() > bufferSize) {
            int length = msg.length();
            for (int i = 0; i < length; i = i + bufferSize) {
                int count = i + bufferSize;
                if (count < length) {
                    new StringBuilder().append(TAG).append(tag).append(i);
                    msg.substring(i, count);
                } else {
                    new StringBuilder().append(TAG).append(tag).append(i);
                    msg.substring(i, length);
                }
            }
        } else {
            new StringBuilder().append(TAG).append(tag);
        }
    }

    public static void v(String tag, String msg) {
    }

    public static void v(String tag, String msg, Throwable throwable) {
    }

    public static void w(String tag, String msg) {
        new StringBuilder().append(TAG).append(tag);
    }

    public static void w(String tag, String msg, Throwable throwable) {
        new StringBuilder().append(TAG).append(tag);
    }

    public static void e(String tag, String msg) {
        new StringBuilder().append(TAG).append(tag);
    }

    public static void e(String tag, String msg, Throwable throwable) {
        new StringBuilder().append(TAG).append(tag);
    }
}
