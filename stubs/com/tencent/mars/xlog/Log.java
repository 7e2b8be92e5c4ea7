/*
 * Stand-in for com.tencent.mars.xlog.Log (Tencent Mars xlog, whose native writer is not served here): the static facade
 * and the per-type LogInstance the app calls, writing through the LogImp set with setLogImp.
 */
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void logWrite(long instance, int level, String tag, String message);

        long openLogInstance(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays);

        void flush(long instance, boolean isSync);
    }

    private static LogImp logImp;

    private static boolean consoleLogOpen = true;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleLogOpen = open;
    }

    /**
     * Each call opens a new instance and file writer, even for a name prefix already open, whereas
     * Mars hands back the instance it already holds for that prefix.
     */
    public static LogInstance openLogInstance(int level, int mode, String cacheDir, String logDir, String nameprefix, int cacheDays) {
        return new LogInstance(logImp.openLogInstance(level, mode, cacheDir, logDir, nameprefix, cacheDays));
    }

    public static void appenderFlushSync(boolean isSync) {
        if (logImp != null) {
            logImp.flush(0, isSync);
        }
    }

    private static void write(long instance, boolean console, int level, String tag, String format, Object... args) {
        String message = args == null || args.length == 0 ? format : String.format(format, args);
        if (console) {
            android.util.Log.println(level, tag == null ? "" : tag, message == null ? "null" : message);
        }
        if (logImp != null) {
            logImp.logWrite(instance, level, tag, message);
        }
    }

    public static void v(String tag, String format, Object... args) {
        write(0, consoleLogOpen, android.util.Log.VERBOSE, tag, format, args);
    }

    public static void d(String tag, String format, Object... args) {
        write(0, consoleLogOpen, android.util.Log.DEBUG, tag, format, args);
    }

    public static void i(String tag, String format, Object... args) {
        write(0, consoleLogOpen, android.util.Log.INFO, tag, format, args);
    }

    public static void w(String tag, String format, Object... args) {
        write(0, consoleLogOpen, android.util.Log.WARN, tag, format, args);
    }

    public static void e(String tag, String format, Object... args) {
        write(0, consoleLogOpen, android.util.Log.ERROR, tag, format, args);
    }

    /**
     * Only info and error writers are offered here; the Mars instance also has verbose, debug and
     * warning ones.
     */
    public static class LogInstance {
        private final long instance;

        private boolean consoleLogOpen;

        LogInstance(long instance) {
            this.instance = instance;
        }

        public void setConsoleLogOpen(boolean open) {
            consoleLogOpen = open;
        }

        public void i(String tag, String format, Object... args) {
            write(instance, consoleLogOpen, android.util.Log.INFO, tag, format, args);
        }

        public void e(String tag, String format, Object... args) {
            write(instance, consoleLogOpen, android.util.Log.ERROR, tag, format, args);
        }
    }
}
