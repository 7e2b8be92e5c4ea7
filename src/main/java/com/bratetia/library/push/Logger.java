/*
 * One shared instance sends push logs to the Printer set by setLogger, or to logcat when none is
 * set: plain messages at info level, and messages with a throwable at error level.
 */
package com.bratetia.library.push;

import android.util.Log;

/**
 * 推送日志：未设置输出时写到 logcat
 */
public class Logger {

    private static final Logger INSTANCE = new Logger();

    private Printer printer;

    public static Logger get() {
        return INSTANCE;
    }

    public void setLogger(Printer printer) {
        this.printer = printer;
    }

    public void log(String tag, String msg) {
        if (printer != null) {
            printer.log(tag, msg);
        } else {
            Log.i(tag, msg);
        }
    }

    public void log(String tag, String msg, Throwable tr) {
        if (printer != null) {
            printer.log(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }
}
