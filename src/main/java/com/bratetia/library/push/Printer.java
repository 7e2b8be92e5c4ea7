/*
 * The output that Logger uses instead of logcat once one is set.
 */
package com.bratetia.library.push;

/**
 * 推送日志输出
 */
public interface Printer {
    void log(String tag, String msg);

    void log(String tag, String msg, Throwable tr);
}
